/*
 * An Android Service with no work of its own. onBind returns null, so binding to it yields no
 * interface.
 */
package com.gallelor.lotus.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The subtitle service the player stops when it closes; nothing in the app starts it.
 */
public class GetSubService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
