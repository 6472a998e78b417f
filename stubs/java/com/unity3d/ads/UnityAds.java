// Plain stand-in for Unity Ads 3.x (not served): it never initializes, never has an ad ready and
// never calls a listener back.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {
    /**
     * Has no constants, unlike the library's ERROR, SKIPPED and COMPLETED.
     */
    public enum FinishState {
    }

    public enum UnityAdsError {
    }

    public static void addListener(IUnityAdsListener listener) {
    }

    public static void removeListener(IUnityAdsListener listener) {
    }

    public static void initialize(Activity activity, String gameId) {
    }

    public static boolean isInitialized() {
        return false;
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity) {
    }
}
