/*
 * Logs a select-content event to Firebase Analytics through the tracker that a BaseActivity
 * supplies, with the category and season as item fields.
 */
package com.gallelor.lotus.commons;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.gallelor.lotus.base.BaseActivity;

public class AnalyticsUtils {

    public static void sendEventWithLabel(String category, Activity activity, String tvShow, String season) {
        // Nothing is logged when season is null or empty, or when the activity is not a
        // BaseActivity, because only that class provides the tracker.
        if (!TextUtils.isEmpty(season) && activity instanceof BaseActivity) {
            FirebaseAnalytics mTracker = ((BaseActivity) activity).getDefaultTracker();

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, season);
            mTracker.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }
    }
}
