/*
 * Stores received push notifications in a SQLite table. insert saves a PushModel with the current
 * time in milliseconds as its stamp. queryLatest returns the newest rows by that stamp, converting
 * them to PushModel objects through fromCursor. exists reports whether any row has a given id. The
 * stamp is written on insert but never copied back into PushModel.
 */
package com.gallelor.lotus.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gallelor.lotus.model.PushModel;

import java.util.ArrayList;

public class NotificationTable {
    public static final String TABLE_NAME = "table_notification";

    public static void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + "(" +
                NotificationColumns.PRIMARY_KEY_COLUMN + " INTEGER PRIMARY KEY" + " AUTOINCREMENT," +
                NotificationColumns.ID_COLUMN + " TEXT," +
                NotificationColumns.TITLE_COLUMN + " TEXT," +
                NotificationColumns.CONTENT_COLUMN + " TEXT," +
                NotificationColumns.YEAR_COLUMN + " TEXT," +
                NotificationColumns.TIME_STAMP_COLUMN + " TEXT," +
                NotificationColumns.TYPE_COLUMN + " INTEGER )");
    }

    public static ArrayList<PushModel> queryLatest(SQLiteDatabase sqLiteDatabase, int count) {
        // count is concatenated into the SQL, and SQLite treats a negative LIMIT as no limit.
        // time_stamp is TEXT, so DESC compares strings. Two 13-digit millisecond stamps order the
        // same as their numbers would.
        String query = "select * from " + TABLE_NAME + " ORDER BY " + NotificationColumns.TIME_STAMP_COLUMN + " DESC LIMIT " + count;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        try {
            return fromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * A null or empty cursor yields an empty list. getColumnIndexOrThrow throws
     * IllegalArgumentException if a column is absent from the result. The cursor is not closed
     * here; queryLatest closes it.
     */
    public static ArrayList<PushModel> fromCursor(Cursor cursor) {
        ArrayList<PushModel> pushes = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    String id = cursor.getString(cursor.getColumnIndexOrThrow(NotificationColumns.ID_COLUMN));
                    String title = cursor.getString(cursor.getColumnIndexOrThrow(NotificationColumns.TITLE_COLUMN));
                    String content = cursor.getString(cursor.getColumnIndexOrThrow(NotificationColumns.CONTENT_COLUMN));
                    int typeData = cursor.getInt(cursor.getColumnIndexOrThrow(NotificationColumns.TYPE_COLUMN));
                    String year = cursor.getString(cursor.getColumnIndexOrThrow(NotificationColumns.YEAR_COLUMN));
                    PushModel push = new PushModel();
                    push.setId(id);
                    push.setTitle(title);
                    push.setContent(content);
                    push.setYear(year);
                    push.setType(typeData);
                    pushes.add(push);
                } while (cursor.moveToNext());
            }
        }
        return pushes;
    }

    public static boolean exists(String mID, SQLiteDatabase sqLiteDatabase) {
        String query = "select * from " + TABLE_NAME + " where " + NotificationColumns.ID_COLUMN + "=?";
        Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(mID)});
        try {
            // Any number of matching rows above zero counts as present.
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * No existence check is made, so saving two pushes with the same id stores two rows, each with
     * its own stamp.
     */
    public static void insert(PushModel mPush, SQLiteDatabase sqLiteDatabase) {
        /*....Adding new records to the table...*/
        ContentValues contentValues = new ContentValues();
        contentValues.put(NotificationColumns.ID_COLUMN, mPush.getId());
        contentValues.put(NotificationColumns.TITLE_COLUMN, mPush.getTitle());
        contentValues.put(NotificationColumns.CONTENT_COLUMN, mPush.getContent());
        contentValues.put(NotificationColumns.TYPE_COLUMN, mPush.getType());
        contentValues.put(NotificationColumns.YEAR_COLUMN, mPush.getYear());
        // The epoch milliseconds are stored as a string, which is why queryLatest's ordering is a
        // text comparison.
        contentValues.put(NotificationColumns.TIME_STAMP_COLUMN, String.valueOf(System.currentTimeMillis()));
        sqLiteDatabase.insert(TABLE_NAME, null, contentValues);
    }

    /**
     * create, insert and fromCursor all refer to columns through these names.
     */
    public class NotificationColumns {
        public static final String PRIMARY_KEY_COLUMN = "idp";
        public static final String ID_COLUMN = "id";
        public static final String TITLE_COLUMN = "notif_title";
        public static final String CONTENT_COLUMN = "notif_content";
        public static final String YEAR_COLUMN = "notif_year";
        public static final String TYPE_COLUMN = "type_data";
        public static final String TIME_STAMP_COLUMN = "time_stamp";
    }
}
