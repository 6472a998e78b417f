/*
 * Stores and reads watch marks in one SQLite table through static helpers that each take the open
 * database. Episode calls (update, refresh, isWatched) match a row by the three-part key in
 * EPISODE_WHERE, while movie calls (mark, exists, delete) match on the id alone, so delete and
 * exists also see a show's episode rows. The table has no unique constraint; one row per key is
 * kept only by update trying an UPDATE before it inserts and by mark checking exists first.
 * queryAll hands every row back as Watched objects, whatever their state.
 */
package com.gallelor.lotus.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gallelor.lotus.model.Watched;

import java.util.ArrayList;

/**
 * Watched marks. A movie is one row with season and episode 0; a show has one row per watched
 * episode, keyed by the show's id, the season number and the episode number.
 */
public class WatchedTable {
    public static final String TABLE_NAME = "watched_table_teatv";

    public static void create(SQLiteDatabase db) {
        // Schema: idp is an autoincrement row key that no query here uses; id is text, so numeric
        // ids are compared as strings.
        db.execSQL("CREATE TABLE " + TABLE_NAME + "(" +
                WatchedColumns.PRIMARY_KEY_COLUMN + " INTEGER PRIMARY KEY" + " AUTOINCREMENT," +
                WatchedColumns.ID_COLUMN + " TEXT," +
                WatchedColumns.SEASON_COLUMN + " INTEGER," +
                WatchedColumns.EPISODE_COLUMN + " INTEGER," +
                WatchedColumns.STATE_COLUMN + " INTEGER," +
                WatchedColumns.TYPE_COLUMN + " INTEGER )");
    }

    /**
     * The three placeholders are filled, in this order, by episodeArgs.
     */
    private static final String EPISODE_WHERE = WatchedColumns.ID_COLUMN + "=? AND "
            + WatchedColumns.SEASON_COLUMN + "=? AND " + WatchedColumns.EPISODE_COLUMN + "=?";

    private static String[] episodeArgs(String filmId, int season, int episode) {
        return new String[]{String.valueOf(filmId), String.valueOf(season), String.valueOf(episode)};
    }

    /**
     * Sets the state of one episode (1 = watched), adding its row when there is none.
     */
    public static void update(String filmId, int season, int episode, int state, SQLiteDatabase db) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(WatchedColumns.STATE_COLUMN, state);
        // update returns the number of rows changed, and 0 means no row for this key yet. For
        // example, update("42", 2, 5, 1) inserts a row the first time, and a later update("42", 2,
        // 5, 0) rewrites that row's state, after which isWatched returns false.
        if (db.update(TABLE_NAME, contentValues, EPISODE_WHERE, episodeArgs(filmId, season, episode)) == 0) {
            // The insert reuses contentValues, which already holds the state, and adds the key
            // columns; the type column is not set on this path.
            contentValues.put(WatchedColumns.ID_COLUMN, filmId);
            contentValues.put(WatchedColumns.SEASON_COLUMN, season);
            contentValues.put(WatchedColumns.EPISODE_COLUMN, episode);
            db.insert(TABLE_NAME, null, contentValues);
        }
    }

    // Unmarks one episode.
    public static void refresh(String filmId, int season, int episode, SQLiteDatabase db) {
        db.delete(TABLE_NAME, EPISODE_WHERE, episodeArgs(filmId, season, episode));
    }

    public static boolean isWatched(String filmId, int season, int episode, SQLiteDatabase db) {
        // A row counts only when its state is 1, so a row kept with any other state reads as
        // unwatched.
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + EPISODE_WHERE + " AND "
                + WatchedColumns.STATE_COLUMN + "=1", episodeArgs(filmId, season, episode));
        boolean watched = cursor.getCount() > 0;
        cursor.close();
        return watched;
    }

    // Marks a movie watched; a second mark for the same id adds nothing.
    public static void mark(String movieId, int type, SQLiteDatabase db) {
        // exists matches on id only, so an id that already has episode rows gets no movie row here
        // either.
        if (!exists(movieId, db)) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(WatchedColumns.ID_COLUMN, movieId);
            contentValues.put(WatchedColumns.SEASON_COLUMN, 0);
            contentValues.put(WatchedColumns.EPISODE_COLUMN, 0);
            contentValues.put(WatchedColumns.STATE_COLUMN, 1);
            contentValues.put(WatchedColumns.TYPE_COLUMN, type);
            db.insert(TABLE_NAME, null, contentValues);
        }
    }

    public static boolean exists(String id, SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + WatchedColumns.ID_COLUMN + "=?",
                new String[]{String.valueOf(id)});
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }

    // Removes every mark of this id, a movie's or all of a show's episodes.
    public static void delete(String movieId, SQLiteDatabase db) {
        db.delete(TABLE_NAME, WatchedColumns.ID_COLUMN + "=?", new String[]{String.valueOf(movieId)});
    }

    public static ArrayList<Watched> queryAll(SQLiteDatabase db) {
        ArrayList<Watched> watchedList = new ArrayList<>();
        // Reads every row, movie and episode alike; state is not read, so rows whose state is not
        // 1 are returned too.
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);
        while (cursor.moveToNext()) {
            watchedList.add(new Watched(cursor.getString(cursor.getColumnIndex(WatchedColumns.ID_COLUMN)),
                    cursor.getInt(cursor.getColumnIndex(WatchedColumns.SEASON_COLUMN)),
                    cursor.getInt(cursor.getColumnIndex(WatchedColumns.EPISODE_COLUMN)),
                    cursor.getInt(cursor.getColumnIndex(WatchedColumns.TYPE_COLUMN))));
        }
        cursor.close();
        return watchedList;
    }

    public class WatchedColumns {
        public static final String PRIMARY_KEY_COLUMN = "idp";
        public static final String ID_COLUMN = "id";
        public static final String SEASON_COLUMN = "season";
        public static final String EPISODE_COLUMN = "episode";
        public static final String STATE_COLUMN = "state";
        public static final String TYPE_COLUMN = "type";
    }
}
