package com.gallelor.lotus.task;

import android.content.Context;
import android.text.TextUtils;

import com.gallelor.lotus.callback.OnGetVideoCallback;
import com.gallelor.lotus.model.Video;

import d.d.a.a.c_2;

import e.a.a.a.f_2;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class GetLinkYoutubeTask {

    private d.d.a.a.a_2 asyncHttpClient;
    private OnGetVideoCallback onGetVideoCallback;
    private Context context;

    public GetLinkYoutubeTask(Context context) {
        asyncHttpClient = new d.d.a.a.a_2();
        this.context = context;
    }

    public void destroy() {
        if (asyncHttpClient != null) {
            asyncHttpClient.a(true);
        }
    }

    public void getData(final String url) {
        asyncHttpClient.b(context, url, new c_2() {

            @Override
            public void onSuccess(int statusCode, f_2[] headers, byte[] responseBody) {
                Document doc = Jsoup.parse(new String(responseBody));
                Elements elements = doc.getElementsByClass("downloadBtn");
                if (elements != null && elements.size() > 0) {
                    for (int i = 0; i < elements.size(); i++) {
                        String size = elements.get(i).attr("download");
                        if (!TextUtils.isEmpty(size) && size.endsWith(".mp4")) {
                            String href = elements.get(i).attr("href");
                            if (!TextUtils.isEmpty(href)) {
                                if (href.contains("googlevideo")) {
                                    asyncHttpClient.a(true);
                                    Video video = new Video();
                                    video.setUrl(href);
                                    onGetVideoCallback.onGetVideoSuccess(video);
                                    break;
                                }
                            }
                        } else {
                            if (i == elements.size() - 1) {
                                onGetVideoCallback.onGetVideoError();
                            }
                        }
                    }
                } else {
                    onGetVideoCallback.onGetVideoError();
                }
            }

            @Override
            public void onFailure(int statusCode, f_2[] headers, byte[] responseBody, Throwable error) {
                onGetVideoCallback.onGetVideoError();
            }
        });
    }

    public void setOnGetVideoCallback(OnGetVideoCallback onGetVideoCallback) {
        this.onGetVideoCallback = onGetVideoCallback;
    }
}
