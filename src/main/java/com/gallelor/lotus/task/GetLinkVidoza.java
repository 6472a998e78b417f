/*
 * Loads a video host page in an offscreen WebView and, each time a page finishes, injects a script
 * fetched by AddJStoWebTask. It then calls a page function chosen by source, and that function
 * reports back through the "Android" JavaScript bridge. Callers run init first, which stores the
 * callback, activity reference, page URL and source and builds the TinDB. They then run setUpView
 * to create and configure the WebView, and callUrl to load it. A returned link or a timeout goes
 * to the GetLinkCallback. A returned link also tears the WebView down on the UI thread. The
 * activity is held weakly, and every step that needs it does nothing once it is gone.
 */
package com.gallelor.lotus.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.gallelor.lotus.callback.GetLinkCallback;
import com.gallelor.lotus.callback.OnAddJsCallback;
import com.gallelor.lotus.commons.TinDB;

import java.lang.ref.WeakReference;

public class GetLinkVidoza {
    private String TAG = GetLinkVidoza.class.getSimpleName();
    private GetLinkCallback mGetlinkCallback;

    private String linkPlay;
    private TinDB tinDB;
    private String source;

    private WebView mWebView;
    private WeakReference<Activity> weakReference;

    /**
     * Does nothing when the activity has been collected, and relies on setUpView having created
     * mWebView while the activity was alive.
     */
    public void callUrl() {
        Activity activity = weakReference.get();
        if (activity != null) {
            mWebView.loadUrl(linkPlay);
        }
    }

    /**
     * Drops the WebView, the activity reference and the callback, so a later timeout() from the
     * page finds no callback and reports nothing.
     */
    public void destroyActivity() {
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        if (weakReference != null) {
            weakReference = null;
        }
        mGetlinkCallback = null;
    }

    /**
     * tinDB is created only if the activity is alive at this moment; otherwise it stays null and
     * is handed to AddJStoWebTask as null.
     */
    public void init(GetLinkCallback mGetlinkCallback, WeakReference<Activity> weakReference, String linkPlay, String source) {
        this.linkPlay = linkPlay;
        this.weakReference = weakReference;
        this.mGetlinkCallback = mGetlinkCallback;
        this.source = source;
        Activity activity = weakReference.get();
        if (activity != null) {
            this.tinDB = new TinDB(activity);
        }
    }

    /**
     * Builds and configures the WebView only while the activity is alive; if it is gone, mWebView
     * stays null.
     */
    public void setUpView() {
        Activity activity = weakReference.get();
        if (activity != null) {
            mWebView = new WebView(activity);
            mWebView.getSettings().setBlockNetworkImage(false);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setAllowFileAccess(false);
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            mWebView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/79.0.3945.130 Mobile Safari/537.36");
            mWebView.getSettings().setLoadsImagesAutomatically(true);
            // Exposes timeout and returnLink to page scripts under the name Android; these calls
            // arrive on a WebView background thread, not the UI thread.
            mWebView.addJavascriptInterface(new MyJavaScriptInterface(), "Android");
            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            mWebView.getSettings().setDisplayZoomControls(true);
            // LOAD_NO_CACHE makes every load go to the network instead of reusing cached
            // responses.
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            // Uses a hardware layer from KitKat up and a software layer below it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            mWebView.getSettings().setAppCacheEnabled(true);
            mWebView.getSettings().setSaveFormData(false);
            mWebView.getSettings().setBuiltInZoomControls(false);
            mWebView.getSettings().setSupportZoom(false);
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setSupportMultipleWindows(true);
            mWebView.setWebViewClient(new MyWebViewClient());
            // Third-party cookie acceptance can only be set from Lollipop up, so older devices
            // keep the WebView default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
            }
        }
    }


    /**
     * onPageFinished runs for every page load that finishes in this WebView, so each navigation
     * starts its own AddJStoWebTask and its own injection.
     */
    public class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(final WebView view, String url) {
            AddJStoWebTask mAsyncAddJstoWebview = new AddJStoWebTask(weakReference, tinDB);
            // The script is always requested under "vidoza", whatever the source field holds; only
            // the entry function called afterwards depends on source.
            mAsyncAddJstoWebview.setSource("vidoza");
            mAsyncAddJstoWebview.setOnAddJSCallback(new OnAddJsCallback() {
                @Override
                public void onAddJsSuccess(final String encodedScript) {
                    // The script arrives base64 encoded. window.atob decodes it inside the page,
                    // and it is appended to head as a script element, so its functions exist
                    // before the following loadUrl calls one of them.
                    view.loadUrl("javascript:(function() {" +
                            "var parent = document.getElementsByTagName('head').item(0);" +
                            "var script = document.createElement('script');" +
                            "script.type = 'text/javascript';" +
                            "script.innerHTML = window.atob('" + encodedScript + "');" +
                            "parent.appendChild(script)" +
                            "})()");

                    // Picks the entry function by source: "clipwatching" and "aparat" have their
                    // own, and every other value falls through to getvidoza.
                    if (source.equals("clipwatching")) {
                        view.loadUrl("javascript:getclipwatch()");
                    } else if (source.equals("aparat")) {
                        view.loadUrl("javascript:getAparat()");
                    } else {
                        view.loadUrl("javascript:getvidoza()");
                    }
                }
            });
            // Uses the thread pool so the script fetch does not queue behind other AsyncTasks on
            // the default serial executor.
            mAsyncAddJstoWebview.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

    }

    /**
     * Methods the injected page script calls through the "Android" bridge; they run on a WebView
     * background thread.
     */
    class MyJavaScriptInterface {

        @JavascriptInterface
        public void timeout() {
            if (mGetlinkCallback != null) {
                // A timeout reports error code 0 but, unlike returnLink, leaves the WebView alive.
                mGetlinkCallback.timeout(0);
            }
        }

        @JavascriptInterface
        public void returnLink(String link) {
            // A copy of the field, which destroyActivity (posted below) nulls on the UI thread.
            GetLinkCallback mGetlinkCallback = GetLinkVidoza.this.mGetlinkCallback;
            // The teardown is posted to the UI thread because the WebView must be destroyed there.
            // The callback below then runs on this bridge thread, possibly before destroyActivity
            // has run. If the activity is already gone, no teardown is scheduled.
            Activity activity = weakReference.get();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        destroyActivity();
                    }
                });
            }
            if (mGetlinkCallback != null) {
                // A null or empty link is reported as timeout(0); otherwise the link goes to
                // getLinkSuccess with a fixed second argument.
                if (!TextUtils.isEmpty(link)) {
                    mGetlinkCallback.getLinkSuccess(link, "ahihi");
                } else {
                    mGetlinkCallback.timeout(0);
                }
            }
        }

    }

}
