/*
 * Loads one of three bundled JavaScript assets on a background thread, picked by source, and
 * Base64-encodes it. It then passes a non-empty result to the callback on the UI thread. setSource
 * and setOnAddJSCallback must both be called before execute.
 */
package com.gallelor.lotus.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.gallelor.lotus.callback.OnAddJsCallback;
import com.gallelor.lotus.commons.TinDB;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class AddJStoWebTask extends AsyncTask<Void, Void, String> {

    private WeakReference<Activity> mWeakReference;

    private OnAddJsCallback onAddJSCallback;

    private TinDB tinDB;

    /**
     * Any value other than "videobin" or "vidoza" also loads mixdrop.js.
     */
    private String source = "mixdrop";

    public AddJStoWebTask(WeakReference<Activity> mWeakReference, TinDB tinDB) {
        this.mWeakReference = mWeakReference;
        this.tinDB = tinDB;
    }

    @Override
    protected String doInBackground(Void... voids) {

        InputStream input;
        String base64 = "";

        try {
            // The activity is held weakly; if it has already been collected, no asset is read and
            // the empty result skips the callback.
            Activity activity = mWeakReference.get();
            if(activity != null) {

                if (source.equals("videobin"))
                    input = activity.getAssets().open("videobin.js");
                else if (source.equals("vidoza"))
                    input = activity.getAssets().open("vidoza.js");
                else
                    input = activity.getAssets().open("mixdrop.js");

                byte[] buffer = new byte[input.available()];
                input.read(buffer);
                input.close();

                // NO_WRAP keeps the encoded script on one line with no embedded newlines.
                base64 = Base64.encodeToString(buffer, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException ignored) {

        }

        // The result is empty on any failure, and onPostExecute treats empty as nothing to report.
        return base64;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // No error callback exists, so a missing activity or a read failure ends silently.
        if (!TextUtils.isEmpty(result))
            onAddJSCallback.onAddJsSuccess(result);
    }

    public void setOnAddJSCallback(OnAddJsCallback onAddJSCallback) {
        this.onAddJSCallback = onAddJSCallback;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
