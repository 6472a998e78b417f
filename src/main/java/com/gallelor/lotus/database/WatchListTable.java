/*
 * Stores the watch list in SQLite through static methods that take the open database. Rows go in
 * through insert or save, change type through update, and come out through queryAll or
 * queryByType. Both queries hand their cursor to fromCursor, which maps the rows and closes it;
 * lists come back in reverse insert order.
 */
package com.gallelor.lotus.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gallelor.lotus.model.WatchList;

import java.util.ArrayList;

/**
 * The watch list. id is the title's own ID; type tells a movie (0) from a show (1).
 */
public class WatchListTable {
    public static final String TABLE_NAME = "table_bookmark";

    public static void create(SQLiteDatabase db) {
        // idp is SQLite's row number; id has no unique constraint.
        db.execSQL("CREATE TABLE " + TABLE_NAME + "(" +
                WatchListColumns.PRIMARY_KEY_COLUMN + " INTEGER PRIMARY KEY" + " AUTOINCREMENT," +
                WatchListColumns.ID_COLUMN + " TEXT," +
                WatchListColumns.NAME_COLUMN + " TEXT," +
                WatchListColumns.THUMB_COLUMN + " TEXT," +
                WatchListColumns.YEAR_COLUMN + " TEXT," +
                WatchListColumns.DES_COLUMN + " TEXT," +
                WatchListColumns.BACKDROP_COLUMN + " TEXT," +
                WatchListColumns.TYPE_COLUMN + " INTEGER )");
    }

    /**
     * Never checks for an existing id; each call adds a row, so the same title can appear twice.
     */
    public static void insert(String id, String name, String thumb, String year, String des,
                              String backdrop, int type, SQLiteDatabase db) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(WatchListColumns.ID_COLUMN, id);
        contentValues.put(WatchListColumns.NAME_COLUMN, name);
        contentValues.put(WatchListColumns.THUMB_COLUMN, thumb);
        contentValues.put(WatchListColumns.YEAR_COLUMN, year);
        contentValues.put(WatchListColumns.DES_COLUMN, des);
        contentValues.put(WatchListColumns.BACKDROP_COLUMN, backdrop);
        contentValues.put(WatchListColumns.TYPE_COLUMN, type);
        db.insert(TABLE_NAME, null, contentValues);
    }

    public static void save(WatchList watchList, SQLiteDatabase db) {
        // getTrakt_type goes to the type column, which fromCursor reads back through
        // setTrakt_type.
        insert(watchList.getMovieID(), watchList.getMovieName(), watchList.getMovieThumb(),
                watchList.getMovieYear(), watchList.getMovieDes(), watchList.getBackdrop(),
                watchList.getTrakt_type(), db);
    }

    public static void update(String id, int type, SQLiteDatabase db) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(WatchListColumns.TYPE_COLUMN, type);
        // Changes the type of every row with this id; with no such row, nothing is written or
        // added.
        db.update(TABLE_NAME, contentValues, WatchListColumns.ID_COLUMN + "=?", new String[]{String.valueOf(id)});
    }

    // True when a row was removed.
    public static boolean remove(String id, SQLiteDatabase db) {
        // Deletes all rows with this id, of any type.
        return db.delete(TABLE_NAME, WatchListColumns.ID_COLUMN + "=?", new String[]{String.valueOf(id)}) > 0;
    }

    public static boolean exists(String id, SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + WatchListColumns.ID_COLUMN + "=?",
                new String[]{String.valueOf(id)});
        // getCount runs the query; any row with this id counts, of any type.
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }

    public static boolean existsWithType(String id, int type, SQLiteDatabase db) {
        // type goes in as text, and SQLite converts it to a number before comparing it with the
        // INTEGER column, so 1 still matches.
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + WatchListColumns.ID_COLUMN
                + "=? AND " + WatchListColumns.TYPE_COLUMN + "=?", new String[]{String.valueOf(id), String.valueOf(type)});
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }

    // Newest first.
    public static ArrayList<WatchList> queryAll(SQLiteDatabase db) {
        // There is no timestamp column, so the growing idp stands for the insert order.
        return fromCursor(db.rawQuery("select * from " + TABLE_NAME + " order by "
                + WatchListColumns.PRIMARY_KEY_COLUMN + " desc", null));
    }

    public static ArrayList<WatchList> queryByType(SQLiteDatabase db, int type) {
        return fromCursor(db.rawQuery("select * from " + TABLE_NAME + " where " + WatchListColumns.TYPE_COLUMN
                + "=? order by " + WatchListColumns.PRIMARY_KEY_COLUMN + " desc", new String[]{String.valueOf(type)}));
    }

    /**
     * Consumes and closes the cursor it is given, so a caller must not read it afterwards; an
     * empty cursor gives an empty list.
     */
    public static ArrayList<WatchList> fromCursor(Cursor cursor) {
        ArrayList<WatchList> watchLists = new ArrayList<>();
        while (cursor.moveToNext()) {
            WatchList watchList = new WatchList();
            watchList.setMovieID(cursor.getString(cursor.getColumnIndex(WatchListColumns.ID_COLUMN)));
            watchList.setMovieName(cursor.getString(cursor.getColumnIndex(WatchListColumns.NAME_COLUMN)));
            watchList.setMovieThumb(cursor.getString(cursor.getColumnIndex(WatchListColumns.THUMB_COLUMN)));
            watchList.setMovieYear(cursor.getString(cursor.getColumnIndex(WatchListColumns.YEAR_COLUMN)));
            watchList.setMovieDes(cursor.getString(cursor.getColumnIndex(WatchListColumns.DES_COLUMN)));
            watchList.setBackdrop(cursor.getString(cursor.getColumnIndex(WatchListColumns.BACKDROP_COLUMN)));
            watchList.setTrakt_type(cursor.getInt(cursor.getColumnIndex(WatchListColumns.TYPE_COLUMN)));
            watchLists.add(watchList);
        }
        cursor.close();
        return watchLists;
    }

    public class WatchListColumns {
        public static final String PRIMARY_KEY_COLUMN = "idp";
        public static final String ID_COLUMN = "id";
        public static final String NAME_COLUMN = "name";
        public static final String THUMB_COLUMN = "thumb";
        public static final String YEAR_COLUMN = "year";
        public static final String DES_COLUMN = "des";
        public static final String BACKDROP_COLUMN = "backdrop";
        public static final String TYPE_COLUMN = "type";
    }
}
