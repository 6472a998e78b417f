/*
 * Opens its own SQLite file holding one table of past search keywords. addKeyword is the only
 * write, and the timestamp it stores is what orders the keywords.
 */
package com.gallelor.lotus.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The search history: each keyword searched, once, with the time it was last searched.
 */
public class SearchHistoryDb extends SQLiteOpenHelper {
    public static final String TABLE_NAME = "search_history";
    public static final String KEYWORD_COLUMN = "keyword";
    public static final String TIMESTAMP_COLUMN = "timestamp";

    public SearchHistoryDb(Context context) {
        super(context, "SearchHistory", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With keyword as the primary key, each keyword appears once; the comparison is
        // case-sensitive, so the same word in differing case gives two rows.
        db.execSQL("CREATE TABLE " + TABLE_NAME + "(" + KEYWORD_COLUMN + " TEXT PRIMARY KEY,"
                + TIMESTAMP_COLUMN + " INTEGER )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // A keyword searched again moves to the front.
    public void addKeyword(String keyword) {
        ContentValues values = new ContentValues();
        values.put(KEYWORD_COLUMN, keyword);
        values.put(TIMESTAMP_COLUMN, System.currentTimeMillis());
        // REPLACE deletes the clashing row and inserts the new one, which refreshes its timestamp.
        getWritableDatabase().insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
