/*
 * Keeps the recently played list in SQLite through static methods that each take the open
 * database, so this class owns no connection. Every save goes through one update-or-insert step
 * that also stamps the time, and that stamp is what moves a title to the front. Reads come back
 * through first or queryAll, which both map rows with fromCursor and close their cursor.
 */
package com.gallelor.lotus.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gallelor.lotus.model.Recent;

import java.util.ArrayList;

/**
 * Where playback stopped. A movie has one row, keyed by its id; a show has one row per played
 * episode, keyed by the show's id and the episode's id. timestamp orders the rows newest first.
 */
public class RecentTable {
    public static final String TABLE_NAME = "table_recent";

    public static void create(SQLiteDatabase db) {
        // idp is SQLite's own row number and is distinct from id, the title's id. No column is
        // unique, so keeping one row per key rests on save.
        db.execSQL("CREATE TABLE " + TABLE_NAME + "(" +
                RecentColumns.PRIMARY_KEY_COLUMN + " INTEGER PRIMARY KEY" + " AUTOINCREMENT," +
                RecentColumns.ID_COLUMN + " TEXT," + RecentColumns.EPISODE_ID_COLUMN + " TEXT," +
                RecentColumns.NAME_COLUMN + " TEXT," + RecentColumns.YEAR_COLUMN + " TEXT," +
                RecentColumns.TYPE_COLUMN + " INTEGER," + RecentColumns.SEASON_COLUMN + " INTEGER," +
                RecentColumns.TOTAL_SEASON_COLUMN + " INTEGER," + RecentColumns.EPISODE_COLUMN + " INTEGER," +
                RecentColumns.TOTAL_EPISODE_COLUMN + " INTEGER," + RecentColumns.PLAY_POS_COLUMN + " INTEGER," +
                RecentColumns.DURATION_COLUMN + " INTEGER," + RecentColumns.THUMB_COLUMN + " TEXT," +
                RecentColumns.COVER_COLUMN + " TEXT," + RecentColumns.IMDB_COLUMN + " TEXT," +
                RecentColumns.TVDB_COLUMN + " INTEGER," + RecentColumns.TIMESTAMP_COLUMN + " INTEGER )");
    }

    /**
     * Rows saved in the same millisecond tie on timestamp, and the later idp then comes first.
     */
    private static final String ORDER = " order by " + RecentColumns.TIMESTAMP_COLUMN + " desc, "
            + RecentColumns.PRIMARY_KEY_COLUMN + " desc";

    // The row of one episode, by the episode's id.
    public static Recent get(String episodeId, SQLiteDatabase db) {
        // String.valueOf turns a null id into the text null, which matches no NULL column.
        return first(db.rawQuery("select * from " + TABLE_NAME + " where " + RecentColumns.EPISODE_ID_COLUMN
                + "=?" + ORDER, new String[]{String.valueOf(episodeId)}));
    }

    // The newest row of a movie or show, by its id.
    public static Recent find(String movieId, SQLiteDatabase db) {
        // For a show this returns its most recently saved episode, since every episode row shares
        // the show's id.
        return first(db.rawQuery("select * from " + TABLE_NAME + " where " + RecentColumns.ID_COLUMN
                + "=?" + ORDER, new String[]{String.valueOf(movieId)}));
    }

    public static ArrayList<Recent> queryAll(SQLiteDatabase db) {
        ArrayList<Recent> recents = new ArrayList<>();
        // The selection args are null because the query has no placeholders.
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + ORDER, null);
        // The cursor starts before the first row, so the first moveToNext lands on row one, and an
        // empty table yields an empty list.
        while (cursor.moveToNext()) {
            recents.add(fromCursor(cursor));
        }
        cursor.close();
        return recents;
    }

    public static void saveMovie(Recent recent, SQLiteDatabase db) {
        // The where clause ignores episode_id, so every row with this id is overwritten.
        save(recent, RecentColumns.ID_COLUMN + "=?", new String[]{String.valueOf(recent.getId())}, db);
    }

    public static void saveEpisode(Recent recent, SQLiteDatabase db) {
        // Matching both ids keeps one row per episode; another episode of the same show gets its
        // own row.
        save(recent, RecentColumns.ID_COLUMN + "=? AND " + RecentColumns.EPISODE_ID_COLUMN + "=?",
                new String[]{String.valueOf(recent.getId()), String.valueOf(recent.getEpisode_id())}, db);
    }

    // Updates the row the where clause picks, or adds one.
    private static void save(Recent recent, String where, String[] args, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(RecentColumns.ID_COLUMN, recent.getId());
        values.put(RecentColumns.EPISODE_ID_COLUMN, recent.getEpisode_id());
        values.put(RecentColumns.NAME_COLUMN, recent.getName());
        values.put(RecentColumns.YEAR_COLUMN, recent.getYear());
        values.put(RecentColumns.TYPE_COLUMN, recent.getType());
        values.put(RecentColumns.SEASON_COLUMN, recent.getCurrentSeason());
        values.put(RecentColumns.TOTAL_SEASON_COLUMN, recent.getTotalSeason());
        values.put(RecentColumns.EPISODE_COLUMN, recent.getEpisodePos());
        values.put(RecentColumns.TOTAL_EPISODE_COLUMN, recent.getEpisodeTotalPos());
        values.put(RecentColumns.PLAY_POS_COLUMN, recent.getPlayPos());
        values.put(RecentColumns.DURATION_COLUMN, recent.getDuration());
        values.put(RecentColumns.THUMB_COLUMN, recent.getThumbnail());
        values.put(RecentColumns.COVER_COLUMN, recent.getCover());
        values.put(RecentColumns.IMDB_COLUMN, recent.getImdb());
        values.put(RecentColumns.TVDB_COLUMN, recent.getTvdb_id());
        // Every save restamps the row, which lifts it to the top of ORDER.
        values.put(RecentColumns.TIMESTAMP_COLUMN, System.currentTimeMillis());
        // update returns the number of rows it changed; 0 means no row matched yet, so one is
        // inserted with the same values.
        if (db.update(TABLE_NAME, values, where, args) == 0) {
            db.insert(TABLE_NAME, null, values);
        }
    }

    /**
     * Writes only id, name, type and timestamp; read back, the other text columns give null and
     * the numeric ones give 0. Returns the new idp, or -1 when the insert fails.
     */
    public static long insert(String id, String name, int type, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(RecentColumns.ID_COLUMN, id);
        values.put(RecentColumns.NAME_COLUMN, name);
        values.put(RecentColumns.TYPE_COLUMN, type);
        values.put(RecentColumns.TIMESTAMP_COLUMN, System.currentTimeMillis());
        return db.insert(TABLE_NAME, null, values);
    }

    // True when a row was removed.
    public static boolean remove(String id, SQLiteDatabase db) {
        // Deletes every row with this id, so for a show all its episode rows go at once.
        return db.delete(TABLE_NAME, RecentColumns.ID_COLUMN + "=?", new String[]{String.valueOf(id)}) > 0;
    }

    public static void delete(String id, SQLiteDatabase db) {
        // Same delete as remove, but the count is thrown away.
        db.delete(TABLE_NAME, RecentColumns.ID_COLUMN + "=?", new String[]{String.valueOf(id)});
    }

    private static Recent first(Cursor cursor) {
        // moveToFirst is false on an empty result, giving null; the cursor is closed either way.
        Recent recent = cursor.moveToFirst() ? fromCursor(cursor) : null;
        cursor.close();
        return recent;
    }

    private static Recent fromCursor(Cursor cursor) {
        Recent recent = new Recent();
        // Columns are found by name, so the column order in create does not matter here.
        recent.setId(cursor.getString(cursor.getColumnIndex(RecentColumns.ID_COLUMN)));
        recent.setEpisode_id(cursor.getString(cursor.getColumnIndex(RecentColumns.EPISODE_ID_COLUMN)));
        recent.setName(cursor.getString(cursor.getColumnIndex(RecentColumns.NAME_COLUMN)));
        recent.setYear(cursor.getString(cursor.getColumnIndex(RecentColumns.YEAR_COLUMN)));
        recent.setType(cursor.getInt(cursor.getColumnIndex(RecentColumns.TYPE_COLUMN)));
        recent.setCurrentSeason(cursor.getInt(cursor.getColumnIndex(RecentColumns.SEASON_COLUMN)));
        recent.setTotalSeason(cursor.getInt(cursor.getColumnIndex(RecentColumns.TOTAL_SEASON_COLUMN)));
        recent.setEpisodePos(cursor.getInt(cursor.getColumnIndex(RecentColumns.EPISODE_COLUMN)));
        recent.setEpisodeTotalPos(cursor.getInt(cursor.getColumnIndex(RecentColumns.TOTAL_EPISODE_COLUMN)));
        // play_pos, duration and tvdb_id are read as long, so values beyond the int range survive.
        recent.setPlayPos(cursor.getLong(cursor.getColumnIndex(RecentColumns.PLAY_POS_COLUMN)));
        recent.setDuration(cursor.getLong(cursor.getColumnIndex(RecentColumns.DURATION_COLUMN)));
        recent.setThumbnail(cursor.getString(cursor.getColumnIndex(RecentColumns.THUMB_COLUMN)));
        recent.setCover(cursor.getString(cursor.getColumnIndex(RecentColumns.COVER_COLUMN)));
        recent.setImdb(cursor.getString(cursor.getColumnIndex(RecentColumns.IMDB_COLUMN)));
        recent.setTvdb_id(cursor.getLong(cursor.getColumnIndex(RecentColumns.TVDB_COLUMN)));
        return recent;
    }

    public class RecentColumns {
        public static final String PRIMARY_KEY_COLUMN = "idp";
        public static final String ID_COLUMN = "id";
        public static final String EPISODE_ID_COLUMN = "episode_id";
        public static final String NAME_COLUMN = "name";
        public static final String YEAR_COLUMN = "year";
        public static final String TYPE_COLUMN = "type";
        public static final String SEASON_COLUMN = "season";
        public static final String TOTAL_SEASON_COLUMN = "total_season";
        public static final String EPISODE_COLUMN = "episode";
        public static final String TOTAL_EPISODE_COLUMN = "total_episode";
        public static final String PLAY_POS_COLUMN = "play_pos";
        public static final String DURATION_COLUMN = "duration";
        public static final String THUMB_COLUMN = "thumb";
        public static final String COVER_COLUMN = "cover";
        public static final String IMDB_COLUMN = "imdb";
        public static final String TVDB_COLUMN = "tvdb_id";
        public static final String TIMESTAMP_COLUMN = "timestamp";
    }
}
