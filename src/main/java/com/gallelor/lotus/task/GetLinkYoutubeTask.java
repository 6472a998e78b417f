/*
 * Downloads a page with AsyncHttpClient and scans its downloadBtn elements for the first one whose
 * download name ends in .mp4 and whose href contains "googlevideo". It passes that href to
 * OnGetVideoCallback as a Video, or reports an error. The callback must be set before getData.
 * destroy cancels any request still running on the shared client.
 */
package com.gallelor.lotus.task;

import android.content.Context;
import android.text.TextUtils;

import com.gallelor.lotus.callback.OnGetVideoCallback;
import com.gallelor.lotus.model.Video;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class GetLinkYoutubeTask {

    private AsyncHttpClient asyncHttpClient;
    private OnGetVideoCallback onGetVideoCallback;
    private Context context;

    public GetLinkYoutubeTask(Context context) {
        asyncHttpClient = new AsyncHttpClient();
        this.context = context;
    }

    /**
     * cancelAllRequests(true) also interrupts requests already in progress; the owner calls this
     * when it no longer wants a result.
     */
    public void destroy() {
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelAllRequests(true);
        }
    }

    public void getData(final String url) {
        asyncHttpClient.get(context, url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The response bytes are decoded with the platform default charset.
                Document doc = Jsoup.parse(new String(responseBody));
                Elements elements = doc.getElementsByClass("downloadBtn");
                if (elements != null && elements.size() > 0) {
                    // Example: with buttons [a.webm, b.mp4 with a matching href], i=0 is skipped
                    // and is not last, then i=1 reports success and breaks before the last-index
                    // check. If no button matches, only the last index reports the error, and it
                    // does so exactly once.
                    for (int i = 0; i < elements.size(); i++) {
                        String fileName = elements.get(i).attr("download");
                        if (!TextUtils.isEmpty(fileName) && fileName.endsWith(".mp4")) {
                            String href = elements.get(i).attr("href");
                            if (!TextUtils.isEmpty(href)) {
                                if (href.contains("googlevideo")) {
                                    // Cancels anything else on this client before reporting, so
                                    // only this one success is delivered.
                                    asyncHttpClient.cancelAllRequests(true);
                                    Video video = new Video();
                                    video.setUrl(href);
                                    onGetVideoCallback.onGetVideoSuccess(video);
                                    break;
                                }
                            }
                        }
                        // No button up to the last one gave a video.
                        if (i == elements.size() - 1) {
                            onGetVideoCallback.onGetVideoError();
                        }
                    }
                } else {
                    onGetVideoCallback.onGetVideoError();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Any HTTP failure or non-success status ends in the same error callback.
                onGetVideoCallback.onGetVideoError();
            }
        });
    }

    public void setOnGetVideoCallback(OnGetVideoCallback onGetVideoCallback) {
        this.onGetVideoCallback = onGetVideoCallback;
    }
}
