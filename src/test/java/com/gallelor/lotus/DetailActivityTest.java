/*
 * Robolectric tests of the phone and landscape title detail screens against the stub server,
 * signed out unless a test sets a token. start builds a screen with id, title, year and type
 * extras (0 for a movie, 1 for a show). It then blocks in waitFor until the caller's predicate
 * says the loads have landed. waitFor is shared with CastDetailActivityTest. Marks persist, so a
 * fresh screen built later in the same test reads them back.
 */
package com.gallelor.lotus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallelor.lotus.model.credit.Cast;
import com.gallelor.lotus.preferences.MoviesPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import it.sephiroth.android.library.widget.HListView;
import stubserver.StubServer;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    @org.junit.Before
    public void openClickGuard() {
        butterknife.internal.ClickGuard.reset();
    }

    @Before
    public void pointAtStandIns() throws Exception {
        MoviesPreferences.getInstance().setServer(StubServer.start());
        // The token is cleared for every test, so only a test that sets one runs signed in.
        MoviesPreferences.getInstance().setTrakToken("");
    }

    static <T extends DetailActivity> T start(Class<T> screen, int id, int type, Predicate<T> loaded) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id)
                .putExtra("title", "T" + id).putExtra("year", "2015-01-01").putExtra("type", type);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        waitFor(() -> loaded.test(activity));
        return activity;
    }

    static void waitFor(BooleanSupplier done) throws Exception {
        // waitFor gives up silently after five seconds, and the caller's assertions then report
        // what did not load.
        long until = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < until) {
            // The condition is checked before each round. A real sleep lets background threads
            // run, then idle runs what they posted to the main thread.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static DetailActivityMobile movie() throws Exception {
        // A movie counts as loaded only once its IMDb id, its cast and its description are all
        // set.
        return start(DetailActivityMobile.class, 101, 0, a -> a.imdbId != null && a.casts.size() > 0
                && a.tvDescription.length() > 0);
    }

    private static void click(View view) {
        view.performClick();
        // Idling runs the work the click posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void movieShowsDetailsTogglesMarksAndOpensLinksAndCast() throws Exception {
        DetailActivityMobile activity = movie();
        assertEquals("5.0", activity.tvRate.getText().toString());
        assertEquals("90 min", activity.tvDuration.getText().toString());
        assertEquals("Action, Drama", activity.tvCategory.getText().toString());
        // Movies hide the season section.
        assertEquals(View.GONE, activity.vSeason.getVisibility());
        assertEquals("Mara Quill", ((TextView) activity.rcSimilar.getChildAt(0).findViewById(R.id.tvNameCast)).getText());
        assertEquals(3, activity.rcSimilar.getChildCount());

        // Favorite is checked through the watchlist mark: after one click on favorite and one on
        // watched, a fresh screen for the same movie shows the watchlist mark set.
        click(activity.findViewById(R.id.vFavorite));
        click(activity.imgWatched);
        assertTrue(movie().imgWatchlist.isSelected());
        DetailActivityMobile again = movie();
        assertTrue(again.imgWatched.isSelected());
        // A second click on favorite clears the watchlist mark again, which a third fresh screen
        // confirms, while the watched mark survives between screens.
        click(again.findViewById(R.id.vFavorite));
        assertFalse(movie().imgWatchlist.isSelected());

        click(again.findViewById(R.id.vWatchNow));
        // getNextStartedActivity removes and returns the oldest started intent, so each check
        // reads the intent from the click just made.
        Intent link = shadowOf(again).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(101, link.getIntExtra("id", 0));
        assertEquals(0, link.getIntExtra("type", -1));
        assertEquals("tt9000101", link.getStringExtra("imdbid"));

        // Item 1 of the cast list opens the second cast member.
        again.rcSimilar.performItemClick(again.rcSimilar.getChildAt(1), 1, 1);
        Intent cast = shadowOf(again).getNextStartedActivity();
        assertEquals(CastDetailActivity.class.getName(), cast.getComponent().getClassName());
        assertEquals("Teodor Vance", ((Cast) cast.getParcelableExtra("cast")).getName());
        click(again.findViewById(R.id.imgSearch));
        assertEquals(SearchDetailsActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showOpensItsSeasonsAndAddsToTheTraktCollection() throws Exception {
        // A token is needed so that the collection button can act.
        MoviesPreferences.getInstance().setTrakToken("token-details");
        DetailActivityLand activity = start(DetailActivityLand.class, 201, 1,
                a -> a.casts.size() > 0 && a.seasons.size() > 0 && a.imdbId != null);
        assertEquals("Returning Series", activity.tvStatus.getText().toString());
        assertEquals("42 min", activity.tvDuration.getText().toString());
        // The landscape cast list holds two entries for this show.
        assertEquals(2, activity.lvCast.getChildCount());
        assertEquals(View.GONE, activity.tvPlay.getVisibility());
        assertFalse(activity.imgCollection.isSelected());
        click(activity.tvChooseSeason);
        Intent season = shadowOf(activity).getNextStartedActivity();
        assertEquals(EpisodeActivity.class.getName(), season.getComponent().getClassName());
        // All seasons are passed to the episode screen, together with the show id and the IMDb id.
        assertEquals(2, season.getParcelableArrayListExtra("seasons").size());
        assertEquals(201, season.getIntExtra("movieId", 0));
        assertEquals("tt9000201", season.getStringExtra("imdbid"));

        DetailActivityMobile mobile = start(DetailActivityMobile.class, 201, 1, a -> a.seasons.size() > 0);
        // The list is measured and laid out by hand so that it has child views to click.
        mobile.rcEpisode.measure(0, 0);
        mobile.rcEpisode.layout(0, 0, 480, 300);
        click(mobile.rcEpisode.getChildAt(1));
        season = shadowOf(mobile).getNextStartedActivity();
        assertEquals(EpisodeMobileActivity.class.getName(), season.getComponent().getClassName());
        // The second season card passes position 1.
        assertEquals(1, season.getIntExtra("pos", -1));

        click(activity.imgCollection);
        // The add finishes in the background, so the test waits for the mark before checking the
        // toast.
        waitFor(activity.imgCollection::isSelected);
        assertEquals("Added to your Trakt collection", ShadowToast.getTextOfLatestToast());
        // A fresh screen must read the mark back; if it never sets, waitFor times out and the
        // assertion fails.
        assertTrue(start(DetailActivityLand.class, 201, 1, a -> a.imgCollection.isSelected()).imgCollection.isSelected());
    }

    @Test
    public void showWithoutARuntimeShowsAllButTheDuration() throws Exception {
        // Title 209 has one season and no runtime.
        DetailActivityMobile activity = start(DetailActivityMobile.class, 209, 1, a -> a.seasons.size() > 0);
        assertEquals(1, activity.seasons.size());
        assertEquals("Sci-Fi & Fantasy", activity.tvCategory.getText().toString());
        // The duration field must not show a minutes value when there is no runtime.
        assertFalse(activity.tvDuration.getText().toString().endsWith(" min"));
        // No error toast may appear during the load.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecycledSeasonCardShowsNoDateForASeasonWithout() throws Exception {
        DetailActivityMobile activity = start(DetailActivityMobile.class, 203, 1, a -> a.seasons.size() > 0);
        RecyclerView.Adapter adapter = activity.rcEpisode.getAdapter();
        // One holder is made by hand and bound twice to imitate recycling.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(activity.rcEpisode, 0);
        adapter.bindViewHolder(holder, 1);
        TextView date = holder.itemView.findViewById(R.id.tvYear);
        // Position 1 has a date and position 2 has none, so the date left over from position 1
        // must be cleared rather than kept.
        assertEquals("2019-04-10", date.getText().toString());
        adapter.bindViewHolder(holder, 2);
        assertEquals("Season 3", ((TextView) holder.itemView.findViewById(R.id.tvName)).getText().toString());
        assertEquals("", date.getText().toString());
    }

    @Test
    public void unknownIdTellsTheDetailsFailed() throws Exception {
        // Id 999 is unknown to the stub server, and the wait ends as soon as any toast appears.
        DetailActivityMobile activity = start(DetailActivityMobile.class, 999, 0, a -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Could not load this title", ShadowToast.getTextOfLatestToast());
        // The loading indicator must be hidden after the failure.
        assertEquals(View.GONE, activity.loading.getVisibility());
    }
}
