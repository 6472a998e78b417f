/*
 * Stores stream entries (name, url, logo, channel path and channel name) in one SQLite table
 * shared by several lists. Each row is tagged with a stream type string such as "stream_recent" or
 * "stream_favorite". save inserts or updates by url plus type and stamps the row with the current
 * time in seconds. getAllByType returns one type's rows newest first, and delete and exists also
 * match on url plus type. getByUrl matches the url alone, so it can return a row of any type.
 */
package com.gallelor.lotus.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gallelor.lotus.model.stream.M3UItem;

import java.util.ArrayList;

public class StreamRecentTable {
    /**
     * The same name is dropped by FilmDatabaseHelper.onUpgrade, so a rename must change both
     * places.
     */
    public static final String TABLE_NAME = "table_stream_recent";

    public static void create(SQLiteDatabase sqLiteDatabase) {
        // Here the autoincrement key is the column named id. timestamp holds epoch seconds as an
        // INTEGER, which makes the newest-first ordering numeric.
        sqLiteDatabase.execSQL("CREATE TABLE " + TABLE_NAME + "(" +
                StreamRecentColumns.ID_COLUMN + " INTEGER PRIMARY KEY" + " AUTOINCREMENT," +
                StreamRecentColumns.NAME_COLUMN + " TEXT," +
                StreamRecentColumns.URL_COLUMN + " TEXT," +
                StreamRecentColumns.CHANEL_COLUMN + " TEXT," +
                StreamRecentColumns.NAME_CHANEL_COLUMN + " TEXT," +
                StreamRecentColumns.STREAM_TYPE_COLUMN + " TEXT," +
                StreamRecentColumns.LOGO_COLUMN + " TEXT," +
                StreamRecentColumns.TIMESTAMP_COLUMN + " INTEGER )");
    }

    public static M3UItem getByUrl(String url, SQLiteDatabase db) {
        // The stream type is not part of this filter. When one url is saved under several types,
        // fromCursor returns whichever row comes first.
        String SELECT_STREAM_BY_URL = "select * from " + TABLE_NAME + " where " + StreamRecentColumns.URL_COLUMN + "=?";
        Cursor cursor = db.rawQuery(SELECT_STREAM_BY_URL, new String[]{String.valueOf(url)});
        try {
            return fromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    public static ArrayList<M3UItem> getAllByType(String type, SQLiteDatabase sqLiteDatabase) {
        // Newest-first order matters because fromCursorList's four-item cap for recent streams
        // keeps the leading rows.
        String QUERY_ALL = "select * from " + TABLE_NAME + " where " + StreamRecentColumns.STREAM_TYPE_COLUMN + "=? order by " + StreamRecentColumns.TIMESTAMP_COLUMN + " desc";
        Cursor cursor = sqLiteDatabase.rawQuery(QUERY_ALL, new String[]{String.valueOf(type)});
        try {
            return fromCursorList(cursor, type);
        } finally {
            cursor.close();
        }
    }

    public static void delete(String url, String type, SQLiteDatabase sqLiteDatabase) {
        // A row goes only when both url and type match. The same url saved under another type
        // stays.
        sqLiteDatabase.delete(TABLE_NAME, StreamRecentColumns.URL_COLUMN + "=? AND " + StreamRecentColumns.STREAM_TYPE_COLUMN + "=?",
                new String[]{String.valueOf(url), String.valueOf(type)});
    }

    /**
     * Reads only the first row and returns null when the cursor is null or empty. The stream type
     * and timestamp are not copied into the item.
     */
    public static M3UItem fromCursor(Cursor cursor) {
        M3UItem M3UItem = null;
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                String name = cursor.getString(cursor.getColumnIndex(StreamRecentColumns.NAME_COLUMN));
                String url = cursor.getString(cursor.getColumnIndex(StreamRecentColumns.URL_COLUMN));
                String logoUrl = cursor.getString(cursor.getColumnIndex(StreamRecentColumns.LOGO_COLUMN));
                String chanelUrl = cursor.getString(cursor.getColumnIndex(StreamRecentColumns.CHANEL_COLUMN));
                String chanelName = cursor.getString(cursor.getColumnIndex(StreamRecentColumns.NAME_CHANEL_COLUMN));
                M3UItem = new M3UItem();
                M3UItem.setChanel_path(chanelUrl);
                M3UItem.setChanel_name(chanelName);
                M3UItem.setItemName(name);
                M3UItem.setItemUrl(url);
                M3UItem.setItemIcon(logoUrl);
            }
        }
        return M3UItem;
    }

    /**
     * Builds one item per row. For type "stream_recent", only the first four rows are kept; after
     * getAllByType's ordering these are the four newest. With six rows, for example, rows one to
     * four are returned, but the loop still visits all six. Every other type keeps all of its
     * rows.
     */
    public static ArrayList<M3UItem> fromCursorList(Cursor cursor, String type) {
        ArrayList<M3UItem> m3UItems = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(cursor.getColumnIndex(StreamRecentColumns.NAME_COLUMN));
                    String url = cursor.getString(cursor.getColumnIndex(StreamRecentColumns.URL_COLUMN));
                    String logoUrl = cursor.getString(cursor.getColumnIndex(StreamRecentColumns.LOGO_COLUMN));
                    String chanelUrl = cursor.getString(cursor.getColumnIndex(StreamRecentColumns.CHANEL_COLUMN));
                    String chanelName = cursor.getString(cursor.getColumnIndex(StreamRecentColumns.NAME_CHANEL_COLUMN));
                    M3UItem M3UItem = new M3UItem();
                    M3UItem.setItemName(name);
                    M3UItem.setItemUrl(url);
                    M3UItem.setChanel_path(chanelUrl);
                    M3UItem.setChanel_name(chanelName);
                    M3UItem.setItemIcon(logoUrl);
                    // The recent list keeps at most four entries
                    if (type.equals("stream_recent")) {
                        if (m3UItems.size() < 4) {
                            m3UItems.add(M3UItem);
                        }
                    } else {
                        m3UItems.add(M3UItem);
                    }
                } while (cursor.moveToNext());
            }
        }
        return m3UItems;
    }

    /**
     * A row counts only when both the url and the type match. The same url under another type does
     * not.
     */
    public static boolean exists(String url, String type, SQLiteDatabase sqLiteDatabase) {
        String QUERY_ALL = "select * from " + TABLE_NAME + " where " + StreamRecentColumns.URL_COLUMN
                + "=? AND " + StreamRecentColumns.STREAM_TYPE_COLUMN + "=?";
        Cursor cursor = sqLiteDatabase.rawQuery(QUERY_ALL, new String[]{String.valueOf(url), String.valueOf(type)});
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Works as an upsert keyed on url plus type. The timestamp is refreshed on every save, so
     * re-saving an older entry moves it to the front of getAllByType. That can push another entry
     * out of the four-item recent list.
     */
    public static void save(M3UItem item, String type, SQLiteDatabase SQLiteDatabase) {
        ContentValues recentContent = new ContentValues();
        recentContent.put(StreamRecentColumns.NAME_COLUMN, item.getItemName());
        recentContent.put(StreamRecentColumns.URL_COLUMN, item.getItemUrl());
        recentContent.put(StreamRecentColumns.LOGO_COLUMN, item.getItemIcon());
        recentContent.put(StreamRecentColumns.CHANEL_COLUMN, item.getChanel_path());
        recentContent.put(StreamRecentColumns.NAME_CHANEL_COLUMN, item.getChanel_name());
        recentContent.put(StreamRecentColumns.STREAM_TYPE_COLUMN, type);
        // Dividing by 1000 gives whole seconds, unlike NotificationTable, which stores
        // milliseconds.
        recentContent.put(StreamRecentColumns.TIMESTAMP_COLUMN, System.currentTimeMillis() / 1000L);
        // The existence check and the write are separate statements, with no transaction opened
        // here.
        if (!exists(item.getItemUrl(), type, SQLiteDatabase)) {
            SQLiteDatabase.insert(TABLE_NAME, null, recentContent);
        } else {
            // The update rewrites every stored field, including name and logo, with the item's
            // current values, not just the timestamp.
            SQLiteDatabase.update(TABLE_NAME, recentContent, StreamRecentColumns.URL_COLUMN + "=? AND "
                    + StreamRecentColumns.STREAM_TYPE_COLUMN + "=?",
                    new String[]{String.valueOf(item.getItemUrl()), String.valueOf(type)});
        }
    }

    /**
     * create, save, the two cursor readers and the delete and exists filters all share these
     * names.
     */
    public class StreamRecentColumns {

        public static final String ID_COLUMN = "id";
        public static final String NAME_COLUMN = "name";
        public static final String URL_COLUMN = "url";
        public static final String LOGO_COLUMN = "logo";
        public static final String CHANEL_COLUMN = "chanel";
        public static final String NAME_CHANEL_COLUMN = "name_chanel";
        public static final String STREAM_TYPE_COLUMN = "stream_type";
        public static final String TIMESTAMP_COLUMN = "timestamp";
    }
}
