/*
 * A started Service that, on each start, takes a Recent from the intent and writes it through
 * FilmDatabaseHelper.
 */
package com.gallelor.lotus.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.gallelor.lotus.database.FilmDatabaseHelper;
import com.gallelor.lotus.model.Recent;

/**
 * Saves the Recent entry the player sends (extra "recent") to the recent list.
 */
public class SaveRecentService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra means nothing is saved.
        Recent recent = intent == null ? null : intent.getParcelableExtra("recent");
        if (recent != null) {
            // onStartCommand runs on the main thread, so this database write happens there.
            new FilmDatabaseHelper(getApplicationContext()).saveRecent(recent);
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service to
        // redeliver the intent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
