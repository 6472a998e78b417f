// Stand-in for AdBlocksWebViewActivity of AdBlockedWebView (a fork the app uses, not served): the
// stand-in blocks nothing and loads no page, so the listener given to init is never called.
package com.amnix.adblockwebview.ui;

import android.content.Context;

public class AdBlocksWebViewActivity {

    public static void init(Context context, WebLoadListener listener) {
    }
}
