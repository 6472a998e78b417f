/*
 * Turns a subtitle page URL into its download link on a background thread and reports the result
 * to a callback. doInBackground reads the page's downloadButton href and prefixes it with the site
 * base. onPostExecute then calls the success method with a non-empty link, or the error method
 * otherwise.
 */
package com.gallelor.lotus.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.gallelor.lotus.callback.GetSubsceneDirectCallback;
import com.gallelor.lotus.preferences.MoviesPreferences;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Node;

public class GetLinkDirectSubscene extends AsyncTask<String, Void, String> {
    /**
     * Must be set, directly or through the setter, before the task finishes, because onPostExecute
     * calls it without a null check.
     */
    public GetSubsceneDirectCallback getSubsceneDirectCallback;
    String getLinkDownload(String url){
        String linkLoadDownload = "";
        try {
            // ignoreHttpErrors makes 4xx and 5xx pages parse instead of throwing; such a page
            // without the button just yields an empty link.
            Connection connection = Jsoup.connect(url).ignoreHttpErrors(true).method(Connection.Method.GET);
            Connection.Response response = connection.execute();
            Document document = response.parse();
            Node node = document.getElementById("downloadButton");
            if (node != null) {
                String urlDownload = node.attr("href");
                if (!TextUtils.isEmpty(urlDownload)){
                    // The href is expected to be site-relative, since it is appended to the site
                    // base.
                    linkLoadDownload = MoviesPreferences.url("https://subscene.com"+urlDownload);
                }
            }
        } catch (Exception e) {
        }
        // Any exception is swallowed and leaves the empty string, which onPostExecute reports as
        // an error.
        return linkLoadDownload;
    }

    @Override
    protected String doInBackground(String... params) {
        // Only the first argument is used, so the task must be executed with at least one URL.
        return getLinkDownload(params[0]);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Runs on the main thread, after doInBackground returns.
        if (!TextUtils.isEmpty(s)){
            getSubsceneDirectCallback.getSubSceneDirectSuccess(s);
        }else {
            getSubsceneDirectCallback.getSubSceneDirectError();
        }
    }

    public void setGetSubsceneDirectCallback(GetSubsceneDirectCallback getSubsceneDirectCallback) {
        this.getSubsceneDirectCallback = getSubsceneDirectCallback;
    }
}
