// Stand-in for the page-load listener of AdBlockedWebView (a fork the app uses, not served).
package com.amnix.adblockwebview.ui;

public interface WebLoadListener {

    void onError(String url, int code, String description, String failingUrl);

    void onLoaded(String url, String content);

    void timeout(int time);
}
