/*
 * Keeps download records in a SQLite table. create builds the schema, and insertIfAbsent writes a
 * DownloadItem's fields as one row. queryAll reads every row back through fromCursor. delete and
 * exists address rows by the text id column, not by the autoincrement idp key. insertIfAbsent
 * calls exists first, so an item whose id is already stored is dropped rather than merged. The
 * cover column carries the item's file path in both directions.
 */
package com.gallelor.lotus.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gallelor.lotus.model.DownloadItem;

import java.util.ArrayList;

public class DownloadTable {

    /**
     * The same name is hard-coded in FilmDatabaseHelper.onUpgrade's DROP statement, so a rename
     * has to change both places.
     */
    public static final String TABLE_NAME = "table_download";

    public static void create(SQLiteDatabase db) {
        // SQLite assigns idp itself, and fromCursor never copies it into DownloadItem. Ids, names,
        // year and urls are stored as TEXT; state, season, episode and type are stored as INTEGER.
        db.execSQL("CREATE TABLE " + TABLE_NAME + "(" +
                DownloadColumns.PRIMARY_KEY_COLUMN + " INTEGER PRIMARY KEY" + " AUTOINCREMENT," +
                DownloadColumns.ID_COLUMN + " TEXT," + DownloadColumns.NAME_COLUMN + " TEXT," +
                DownloadColumns.YEAR_COLUMN + " TEXT," + DownloadColumns.STATE_COLUMN + " INTEGER," +
                DownloadColumns.SEASON_COLUMN + " INTEGER," + DownloadColumns.EPISODE_COLUMN + " INTEGER," +
                DownloadColumns.TYPE_COLUMN + " INTEGER," + DownloadColumns.COVER_COLUMN + " TEXT," +
                DownloadColumns.URL_COLUMN + " TEXT," +
                DownloadColumns.THUMB_COLUMN + " TEXT" + " )");
    }

    /**
     * create, fromCursor and insertIfAbsent all share these names. An installed database keeps its
     * old column names until a DATABASE_VERSION bump makes onUpgrade rebuild the table.
     */
    public class DownloadColumns {
        public static final String PRIMARY_KEY_COLUMN = "idp";
        public static final String ID_COLUMN = "id";
        public static final String NAME_COLUMN = "name";
        public static final String THUMB_COLUMN = "img_215_311";
        public static final String YEAR_COLUMN = "year";
        public static final String STATE_COLUMN = "state";
        public static final String SEASON_COLUMN = "season";
        public static final String EPISODE_COLUMN = "episode";
        public static final String TYPE_COLUMN = "type";
        public static final String COVER_COLUMN = "cover";
        public static final String URL_COLUMN = "url";
    }

    public static ArrayList<DownloadItem> queryAll(SQLiteDatabase sqLiteDatabase) {
        String GET_ALL_DOWNLOAD = "select * from " + TABLE_NAME;
        // This method owns the cursor, and the finally block closes it once fromCursor has copied
        // the rows, even if reading throws.
        Cursor cursor = sqLiteDatabase.rawQuery(GET_ALL_DOWNLOAD, null);
        try {
            return fromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * Walks the cursor from its first row to its last and builds one DownloadItem per row. Columns
     * are looked up by name, so the order of the selected columns does not matter. A cursor with
     * no rows yields an empty list. The cursor is left open, so the caller must close it.
     */
    public static ArrayList<DownloadItem> fromCursor(Cursor cursor) {
        ArrayList<DownloadItem> downloads = new ArrayList<>();
        // With zero rows moveToFirst would also return false, so the count check only
        // short-circuits that case.
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    String id = cursor.getString(cursor.getColumnIndex(DownloadColumns.ID_COLUMN));
                    String movieName = cursor.getString(cursor.getColumnIndex(DownloadColumns.NAME_COLUMN));
                    String thumb = cursor.getString(cursor.getColumnIndex(DownloadColumns.THUMB_COLUMN));
                    String movieYear = cursor.getString(cursor.getColumnIndex(DownloadColumns.YEAR_COLUMN));
                    String cover = cursor.getString(cursor.getColumnIndex(DownloadColumns.COVER_COLUMN));
                    String url = cursor.getString(cursor.getColumnIndex(DownloadColumns.URL_COLUMN));
                    int state = cursor.getInt(cursor.getColumnIndex(DownloadColumns.STATE_COLUMN));
                    int season = cursor.getInt(cursor.getColumnIndex(DownloadColumns.SEASON_COLUMN));
                    int episode = cursor.getInt(cursor.getColumnIndex(DownloadColumns.EPISODE_COLUMN));
                    int type = cursor.getInt(cursor.getColumnIndex(DownloadColumns.TYPE_COLUMN));
                    DownloadItem download = new DownloadItem();
                    download.setId(id);
                    download.setName(movieName);
                    download.setYear(movieYear);
                    download.setState(state);
                    download.setCurrentEpisode(episode);
                    download.setCurrentSeason(season);
                    download.setThumb(thumb);
                    // The cover column is read into filePath, matching what insertIfAbsent writes
                    // there.
                    download.setFilePath(cover);
                    download.setUrl(url);
                    download.setType(type);
                    downloads.add(download);
                } while (cursor.moveToNext());
            }
        }
        return downloads;
    }


    public static void delete(String movieId, SQLiteDatabase database) {
        // Removes every row carrying this id, not just one. A null id is bound as the text "null"
        // by String.valueOf.
        database.delete(TABLE_NAME, DownloadColumns.ID_COLUMN + "=?", new String[]{String.valueOf(movieId)});
    }

    public static boolean exists(String id, SQLiteDatabase sqLiteDatabase) {
        // Any matching row makes getCount positive, so duplicate ids also report true.
        String CHECK_ITEM = "select * from " + TABLE_NAME + " where " + DownloadColumns.ID_COLUMN + "=?";
        Cursor cursor = sqLiteDatabase.rawQuery(CHECK_ITEM, new String[]{String.valueOf(id)});
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    public static void insertIfAbsent(DownloadItem download, SQLiteDatabase sqLiteDatabase) {
        // The existence check and the insert run as separate statements, with no transaction
        // opened here.
        if (!exists(download.getId(), sqLiteDatabase)) {
            ContentValues contentValues = new ContentValues();
            // Each field goes to the same column that fromCursor reads back, with getFilePath
            // stored under cover.
            contentValues.put(DownloadColumns.ID_COLUMN, download.getId());
            contentValues.put(DownloadColumns.NAME_COLUMN, download.getName());
            contentValues.put(DownloadColumns.YEAR_COLUMN, download.getYear());
            contentValues.put(DownloadColumns.THUMB_COLUMN, download.getThumb());
            contentValues.put(DownloadColumns.COVER_COLUMN, download.getFilePath());
            contentValues.put(DownloadColumns.URL_COLUMN, download.getUrl());
            contentValues.put(DownloadColumns.STATE_COLUMN, download.getState());
            contentValues.put(DownloadColumns.SEASON_COLUMN, download.getCurrentSeason());
            contentValues.put(DownloadColumns.EPISODE_COLUMN, download.getCurrentEpisode());
            contentValues.put(DownloadColumns.TYPE_COLUMN, download.getType());
            sqLiteDatabase.insert(TABLE_NAME, null, contentValues);
        }
    }
}
