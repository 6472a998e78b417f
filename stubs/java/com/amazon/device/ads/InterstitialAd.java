// Plain stand-in for Amazon Mobile Ads' InterstitialAd (not served): it never loads an ad and
// never calls its listener back.
package com.amazon.device.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setListener(AdListener listener) {
    }

    public void loadAd() {
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }
}
