/*
 * Keeps interstitial ad state in static fields and shows a full-screen ad from one of three
 * networks, falling back in a fixed order. handleAmzAds creates and preloads the single shared
 * Amazon ad. A failed Amazon load starts Unity initialisation, and a Unity error starts an
 * IronSource load. showInterstitial picks the first network that reports ready, and each network's
 * close or finish callback finishes the activity, so an ad is shown as the last step before
 * leaving the screen. destroyInterstitial detaches the Unity and IronSource listeners.
 */
package com.gallelor.lotus.ads_manager;

import android.app.Activity;
import android.text.TextUtils;

import com.PinkiePie;
import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.InterstitialAd;
import com.amazon.device.ads.InterstitialAdListener;
import com.gallelor.lotus.commons.Constants;
import com.gallelor.lotus.commons.TinDB;
import com.gallelor.lotus.commons.Utils;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.lang.ref.WeakReference;

public class InterstitialManager {
    /**
     * Shared across the whole process; handleAmzAds creates it once and later calls reuse it,
     * including calls made for other activities.
     */
    private static InterstitialAd amazonAds;
    /**
     * Kept so that destroyInterstitial can remove the most recently added Unity listener.
     */
    private static IUnityAdsListener unityAdsListener;

    public static void destroyInterstitial() {
        if (unityAdsListener != null) UnityAds.removeListener(unityAdsListener);
        IronSource.removeInterstitialListener();
    }

    /**
     * Does nothing when an Amazon ad already exists. The listener set here passes a load failure
     * on to loadFullUnity and finishes the activity when the ad is dismissed.
     */
    public static void handleAmzAds(WeakReference<Activity> context) {
        if (context != null) {
            final Activity activity = context.get();
            // The activity is read from the weak reference once and captured by the listeners
            // below.
            if (amazonAds == null) {
                amazonAds = new InterstitialAd(activity);
                amazonAds.setListener(new InterstitialAdListener() {
                    @Override
                    public void onAdLoaded(Ad ad, AdProperties adProperties) {

                    }

                    @Override
                    public void onAdFailedToLoad(Ad ad, AdError adError) {
                        loadFullUnity(activity);
                    }

                    @Override
                    public void onAdExpanded(Ad ad) {

                    }

                    @Override
                    public void onAdCollapsed(Ad ad) {

                    }

                    @Override
                    public void onAdDismissed(Ad ad) {
                        if (activity != null && !activity.isFinishing()) {
                            activity.finish();
                        }
                    }
                });
                // Starts the first load; requestNewAmz skips the load if the ad is already ready.
                requestNewAmz();
            }
        }
    }

    private static void loadFullIronSource(Activity activity) {
        // Skipped entirely when Utils.isDirectToTV returns true, so on that path there is no
        // IronSource fallback.
        if (!Utils.isDirectToTV(activity)) {
            IronSource.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdReady() {

                }

                @Override
                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

                }

                @Override
                public void onInterstitialAdOpened() {

                }

                @Override
                public void onInterstitialAdClosed() {
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }

                @Override
                public void onInterstitialAdShowSucceeded() {

                }

                @Override
                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

                }

                @Override
                public void onInterstitialAdClicked() {

                }
            });
            // This only loads; showInterstitial shows the ad later, once IronSource reports it
            // ready.
            IronSource.loadInterstitial();
        }
    }

    private static void loadFullUnity(Activity activity) {
        // Runs only before Unity is initialised, so a second Amazon failure adds no further
        // listener and no second initialisation.
        if (!UnityAds.isInitialized()) {
            TinDB tinDB = new TinDB(activity);
            String config = tinDB.getStringWithDefaultValue(Constants.CONFIG_UNT_KEY, "");
            // Uses the key stored under CONFIG_UNT_KEY when it is present and non-empty, and
            // otherwise the built-in Constants.UNTKEY.
            String unt = TextUtils.isEmpty(config) ? Constants.UNTKEY : config;
            unityAdsListener = new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String placementId) {

                }

                @Override
                public void onUnityAdsStart(String placementId) {

                }

                @Override
                public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                    // A Unity error moves the fallback chain on to IronSource.
                    loadFullIronSource(activity);
                }
            };
            UnityAds.addListener(unityAdsListener);
            UnityAds.initialize(activity, unt);
        }
    }

    /**
     * Public so callers can ask for another Amazon load. It does nothing when no Amazon ad exists
     * or when one is already loaded.
     */
    public static void requestNewAmz() {
        if (amazonAds != null && !amazonAds.isReady()) amazonAds.loadAd();
    }

    // Tries Amazon, then Unity, then IronSource; finishes the activity when none is ready.
    public static void showInterstitial(WeakReference<Activity> context) {
        if (context != null) {
            final Activity activity = context.get();
            if (amazonAds != null && amazonAds.isReady()) {
                // Replaces the listener set in handleAmzAds with one that captures this call's
                // activity, so dismissal finishes the activity passed here.
                amazonAds.setListener(new InterstitialAdListener() {
                    @Override
                    public void onAdLoaded(Ad ad, AdProperties adProperties) {

                    }

                    @Override
                    public void onAdFailedToLoad(Ad ad, AdError adError) {
                        loadFullUnity(activity);
                    }

                    @Override
                    public void onAdExpanded(Ad ad) {

                    }

                    @Override
                    public void onAdCollapsed(Ad ad) {

                    }

                    @Override
                    public void onAdDismissed(Ad ad) {
                        if (activity != null && !activity.isFinishing()) {
                            activity.finish();
                        }
                    }
                });
                amazonAds.showAd();
            } else if (UnityAds.isReady("fullads")) {
                unityAdsListener = new IUnityAdsListener() {
                    @Override
                    public void onUnityAdsReady(String placementId) {

                    }

                    @Override
                    public void onUnityAdsStart(String placementId) {

                    }

                    @Override
                    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                        if (activity != null && !activity.isFinishing()) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {

                    }
                };
                // Adds rather than replaces, so earlier Unity listeners stay registered; the field
                // only remembers the latest one for destroyInterstitial.
                UnityAds.addListener(unityAdsListener);
                PinkiePie.DianePie();
            } else if (IronSource.isInterstitialReady()) {
                IronSource.setInterstitialListener(new InterstitialListener() {
                    @Override
                    public void onInterstitialAdReady() {

                    }

                    @Override
                    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

                    }

                    @Override
                    public void onInterstitialAdOpened() {

                    }

                    @Override
                    public void onInterstitialAdClosed() {
                        if (activity != null && !activity.isFinishing()) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onInterstitialAdShowSucceeded() {

                    }

                    @Override
                    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

                    }

                    @Override
                    public void onInterstitialAdClicked() {

                    }
                });
                // Shows the placement named by Constants.IRS_FULL; the listener above finishes the
                // activity when the ad closes.
                IronSource.showInterstitial(Constants.IRS_FULL);
            } else {
                // With no network ready, the activity finishes at once without an ad.
                activity.finish();
            }
        }
    }
}
