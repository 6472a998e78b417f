/*
 * An AsyncTask that makes one HTTP request off the main thread. It hands the result to its
 * GetLinkCallback on the main thread in onPostExecute.
 */
package com.gallelor.lotus.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.gallelor.lotus.callback.GetLinkCallback;
import com.gallelor.lotus.preferences.MoviesPreferences;

import org.jsoup.Jsoup;

/**
 * Makes the one more request a get_video link needs: it answers with a redirect whose target is
 * the stream, read from the Location header without following it. No target ends in timeout.
 */
public class VideoLinkTask extends AsyncTask<String, Void, String> {
    private GetLinkCallback callback;

    @Override
    protected String doInBackground(String... strings) {
        try {
            // strings[0] goes through MoviesPreferences.url first. Jsoup's header lookup ignores
            // case, so a "Location" header is found.
            return Jsoup.connect(MoviesPreferences.url(strings[0])).followRedirects(false).execute().header("location");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String link) {
        // isEmpty covers both a failed request, which returns null, and a response without the
        // header.
        if (TextUtils.isEmpty(link)) {
            callback.timeout(0);
        } else {
            callback.getLinkSuccess(link, "");
        }
    }

    /**
     * Must be called before execute, because onPostExecute uses the callback without a null check.
     */
    public void setCallback(GetLinkCallback callback) {
        this.callback = callback;
    }
}
