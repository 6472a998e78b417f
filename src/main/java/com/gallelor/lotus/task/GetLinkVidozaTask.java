/*
 * Fetches a player page with Jsoup in the background. For source "vidoza" it takes the src of the
 * first source element inside the element with id vplayer. onPostExecute then passes the result to
 * the GetLinkCallback. For any other source nothing is parsed and the result stays empty.
 * setGetLinkCallback must be called before execute.
 */
package com.gallelor.lotus.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.gallelor.lotus.callback.GetLinkCallback;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

public class GetLinkVidozaTask extends AsyncTask<String, Void, String> {

    /**
     * Stays "" unless a source tag is found, so any network or parse failure ends as an empty
     * result.
     */
    private String urlVideo = "";
    private String source = "vidoza";
    private GetLinkCallback getLinkCallback;

    public GetLinkVidozaTask(String source) {
        this.source = source;
    }

    @Override
    protected String doInBackground(String... strings) {
        String urlPlay = strings[0];
        try {
            Document doc = Jsoup.connect(urlPlay).get();
            if (source.equals("vidoza")) {
                Element vplayer = doc.getElementById("vplayer");
                if (vplayer != null) {
                    Node sourceTag = vplayer.select("source").first();
                    if (sourceTag != null) {
                        // attr gives "" when src is missing, which onPostExecute also reports as
                        // timeout.
                        urlVideo = sourceTag.attr("src");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlVideo;
    }

    @Override
    protected void onPostExecute(String linkPlay) {
        super.onPostExecute(linkPlay);
        // No link (the page failed or has no player) is reported as the error it is.
        if (TextUtils.isEmpty(linkPlay)) {
            getLinkCallback.timeout(0);
        } else {
            getLinkCallback.getLinkSuccess(linkPlay, "");
        }
    }

    public void setGetLinkCallback(GetLinkCallback getLinkCallback) {
        this.getLinkCallback = getLinkCallback;
    }
}
