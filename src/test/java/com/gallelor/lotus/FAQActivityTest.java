/*
 * Checks in Robolectric that the application object is created with its singleton set and Hawk
 * storage usable, and that the FAQ screen shows its numbered questions and finishes when back is
 * pressed.
 */
package com.gallelor.lotus;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FAQActivityTest {

    @org.junit.Before
    public void openClickGuard() {
        butterknife.internal.ClickGuard.reset();
    }

    @Test
    public void applicationStartsAndKeepsSettings() {
        // The cast also checks that Robolectric created the app's own application class.
        TeaMovieApplication app = (TeaMovieApplication) RuntimeEnvironment.getApplication();
        assertNotNull(TeaMovieApplication.getInstance());
        // Hawk is built at start, so a value put is kept.
        com.orhanobut.hawk.Hawk.put("probe", "kept");
        assertTrue("kept".equals(com.orhanobut.hawk.Hawk.get("probe")));
        assertNotNull(app);
    }

    @Test
    public void showsTheFaqAndBackFinishes() {
        FAQActivity activity = Robolectric.buildActivity(FAQActivity.class).setup().get();
        String text = ((TextView) activity.findViewById(R.id.tvContent)).getText().toString();
        // Checks both the first and the tenth question, so a text cut short after the first entry
        // would fail.
        assertTrue(text.contains("1. What is TeaTV"));
        assertTrue(text.contains("10. Can i delete my watchlist, recent, search history?"));
        activity.findViewById(R.id.imgBack).performClick();
        // ButterKnife blocks further clicks until the main looper runs.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // isFinishing is true only if the back click reached the listener and called finish.
        assertTrue(activity.isFinishing());
    }
}
