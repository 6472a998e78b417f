/*
 * Typed getters and setters over one shared preferences store, with each getter taking a fallback
 * for a missing key.
 */
package com.gallelor.lotus.commons;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's small key-value store for the remote config and the UI flags (hide_poster,
 * hide_episode, auto_play_next_episode, time_delay_subtitle, the opensubtitles token ...), kept in
 * the app's default SharedPreferences. Built wherever it is needed; every instance reads and
 * writes the same store. A missing key reads as false, "" or the given default.
 */
public class TinDB {
    private final SharedPreferences preferences;

    public TinDB(Context context) {
        // Using the application context keeps a TinDB from holding on to the calling activity.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBooleanWithDefaultValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getIntWithDefaultValute(String key, int defaultValue) {
        // Throws ClassCastException if the key holds a value of another type; the same holds for
        // the other getters.
        return preferences.getInt(key, defaultValue);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public String getStringWithDefaultValue(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        // apply updates memory at once, so a read right after sees the value, and it writes to
        // disk in the background with no result reported.
        preferences.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
