/*
 * Drives the two episode screens and the season screen in Robolectric, with MoviesPreferences
 * pointed at a StubServer before each test. Each test builds an activity from an Intent carrying
 * the seasons parsed from show 201's details. It then polls with await, which idles the main
 * looper, until the episode list's adapter reaches the expected count. A watched mark is checked
 * twice: on the row's activated icon, and later in the Trakt history read for the token the test
 * stored. Row clicks are checked through the Intent the screen starts or the toast it shows.
 */
package com.gallelor.lotus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gallelor.lotus.model.tv_details.Season;
import com.gallelor.lotus.network.TeaMoviesApi;
import com.gallelor.lotus.preferences.MoviesPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** The season and episode screens on show 201 of the stand-in data, with the Trakt stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EpisodeScreensTest {

    @org.junit.Before
    public void openClickGuard() {
        // Clears ButterKnife's click guard before each test so a guard left set by an earlier
        // click cannot swallow this test's first click.
        butterknife.internal.ClickGuard.reset();
    }

    @Before
    public void pointAtStandIns() throws Exception {
        // StubServer.start() gives the base address, and it is stored before any activity is
        // built, so every screen made in the test reads the same server.
        MoviesPreferences.getInstance().setServer(StubServer.start());
    }

    /**
     * Polls every 50 ms for up to 10 seconds, idling the main looper between checks so results
     * posted from background work get delivered. A condition that is already true returns at once
     * without idling.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long until = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < until);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Both episode screens read this Intent: the parcelled seasons, the show id under movieId, the
     * picked season index under pos, and a fixed title and year. With show 201, pos 1 is the
     * second season, whose first row reads "Lantern Street 2.1".
     */
    private static Intent intent(Class<?> screen, int show, ArrayList<Season> seasons, int pos) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putParcelableArrayListExtra("seasons", seasons)
                .putExtra("movieId", show).putExtra("pos", pos).putExtra("title", "Lantern Street").putExtra("year", "2016");
    }

    private static ArrayList<Season> seasons() {
        // Blocks on the first emission of the app's own details call and keeps only the seasons
        // array, so the Intent carries the same data the app receives.
        JsonElement details = TeaMoviesApi.getDetails("tv", 201).blockingFirst().getAsJsonObject().get("seasons");
        // The TypeToken keeps the generic ArrayList<Season> type, which Gson needs to build Season
        // objects rather than maps.
        return new Gson().fromJson(details, new TypeToken<ArrayList<Season>>() {}.getType());
    }

    /**
     * The adapter must already be set when this is called, because getAdapter() is read on every
     * poll; it waits for exactly count rows, not at least count.
     */
    private static ListView rows(Activity screen, int id, int count) throws InterruptedException {
        ListView list = screen.findViewById(id);
        await(() -> list.getAdapter().getCount() == count);
        return list;
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row with no recycled view, so what is read comes from the adapter's
        // current data rather than from a stale view on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static String name(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tvName)).getText().toString();
    }

    private static boolean watched(ListView list, int position) {
        return row(list, position).findViewById(R.id.imgWatched).isActivated();
    }

    /** "season:episode" of each episode in the token's Trakt history. */
    private static String traktHistory(String token) throws Exception {
        // For a history holding season 2 episode 1 and then season 1 episode 3, this returns "2:1
        // 1:3" in the order served; an empty history gives "" once trimmed.
        HttpURLConnection connection = (HttpURLConnection) new URL(
                MoviesPreferences.url("https://api.trakt.tv/sync/history/episodes")).openConnection();
        connection.setRequestProperty("trakt-api-key", "test");
        // Sends the same token the test stored with setTrakToken, so the history read is the one
        // written under that token.
        connection.setRequestProperty("Authorization", "Bearer " + token);
        StringBuilder out = new StringBuilder();
        for (JsonElement e : new JsonParser().parse(new InputStreamReader(connection.getInputStream())).getAsJsonArray()) {
            JsonElement episode = e.getAsJsonObject().get("episode");
            out.append(episode.getAsJsonObject().get("season")).append(':').append(episode.getAsJsonObject().get("number")).append(' ');
        }
        return out.toString().trim();
    }

    /**
     * Waits for an exact match with expected. A failed read becomes an AssertionError because a
     * BooleanSupplier cannot throw checked exceptions.
     */
    private static void awaitTrakt(String token, String expected) throws InterruptedException {
        await(() -> {
            try {
                return traktHistory(token).equals(expected);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void phoneScreenMarksWatchedRefusesTodaysEpisodeAndOpensLinks() throws Exception {
        // The token is set before the screen is built, so the marks it sends are recorded under
        // "phone-token".
        MoviesPreferences.getInstance().setTrakToken("phone-token");
        Intent start = intent(EpisodeMobileActivity.class, 201, seasons(), 1);
        ListView list = rows(Robolectric.buildActivity(EpisodeMobileActivity.class, start).setup().get(), R.id.lvEpisode, 3);
        assertEquals("1. Lantern Street 2.1", name(list, 0));
        row(list, 0).findViewById(R.id.imgWatched).performClick();
        assertTrue(watched(list, 0));
        awaitTrakt("phone-token", "2:1");

        // A second activity built from the same Intent still shows row 0 as watched, so the mark
        // outlives the first screen instead of living only in its views.
        EpisodeMobileActivity screen = Robolectric.buildActivity(EpisodeMobileActivity.class, start).setup().get();
        list = rows(screen, R.id.lvEpisode, 3);
        assertTrue(watched(list, 0));
        row(list, 0).findViewById(R.id.imgWatched).performClick();
        assertTrue(!watched(list, 0));
        awaitTrakt("phone-token", "");

        // Row 2 is the episode that is not out yet: the click shows episode_not_ready and starts
        // no activity.
        list.performItemClick(row(list, 2), 2, 0);
        assertEquals(screen.getString(R.string.episode_not_ready), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Row 1 opens LinkActivity with one-based positions: row 1 of the season at pos 1 gives
        // episodePos 2 and seasonPos 2, and episode_total is that season's three rows.
        list.performItemClick(row(list, 1), 1, 0);
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(201, link.getIntExtra("id", 0));
        assertEquals(2, link.getIntExtra("episodePos", 0));
        assertEquals(5005L, link.getLongExtra("episodeId", 0));
        assertEquals(2, link.getIntExtra("seasonPos", 0));
        assertEquals(3, link.getIntExtra("episode_total", 0));
        assertEquals("Lantern Street", link.getStringExtra("title"));
    }

    @Test
    public void tvScreenSwitchesSeasonAndMarksInCheckMode() throws Exception {
        MoviesPreferences.getInstance().setTrakToken("tv-token");
        EpisodeActivity screen = Robolectric.buildActivity(EpisodeActivity.class,
                intent(EpisodeActivity.class, 201, seasons(), 0)).setup().get();
        ListView list = rows(screen, R.id.lvEpisode, 3);
        // With pos 0 the first season is shown, so row 1 is "Lantern Street 1.2".
        assertEquals("2. Lantern Street 1.2", name(list, 1));
        list.performItemClick(row(list, 1), 1, 0);
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(2, link.getIntExtra("episodePos", 0));
        // year_season carries the season's air date, not the "2016" passed in the Intent.
        assertEquals("2016-04-10", link.getStringExtra("year_season"));

        // imgCheck switches to check mode, where a row click toggles its watched mark; the null
        // next activity shows that the links screen was not opened.
        screen.findViewById(R.id.imgCheck).performClick();
        list.performItemClick(row(list, 0), 0, 0);
        assertTrue(watched(list, 0));
        assertNull(shadowOf(screen).getNextStartedActivity());
        awaitTrakt("tv-token", "1:1");
        list.performItemClick(row(list, 0), 0, 0);
        assertTrue(!watched(list, 0));
        awaitTrakt("tv-token", "");

        ListView seasonList = screen.findViewById(R.id.lvSeason);
        seasonList.performItemClick(seasonList.getAdapter().getView(1, null, seasonList), 1, 0);
        // The count is 3 both before and after the switch, so the first row's name is also awaited
        // to prove season 2's episodes replaced season 1's.
        await(() -> list.getAdapter().getCount() == 3 && name(list, 0).equals("1. Lantern Street 2.1"));
    }

    @Test
    public void tvScreenShowsOnlyTheSeasonPickedLast() throws Exception {
        EpisodeActivity screen = Robolectric.buildActivity(EpisodeActivity.class,
                intent(EpisodeActivity.class, 201, seasons(), 0)).setup().get();
        ListView seasonList = screen.findViewById(R.id.lvSeason);
        ListView list = screen.findViewById(R.id.lvEpisode);
        // season 2 is picked before season 1's episodes arrive
        seasonList.performItemClick(seasonList.getAdapter().getView(0, null, seasonList), 0, 0);
        // Season 2 is picked right after season 1, before season 1's reply can arrive.
        seasonList.performItemClick(seasonList.getAdapter().getView(1, null, seasonList), 1, 0);
        await(() -> list.getAdapter().getCount() >= 3);
        // After the count first reaches 3, the looper keeps running for about a second. A late
        // reply for season 1 would have time to add or replace rows, yet the list must still hold
        // exactly season 2's three.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("1. Lantern Street 2.1", name(list, 0));
    }

    @Test
    public void phoneScreenEndsItsLoadingWhenTheSeasonFails() throws Exception {
        // Season 9 is not among show 201's seasons, so the test expects its episode load to fail.
        JsonArray missing = new JsonParser().parse("[{\"name\":\"Season 9\",\"season_number\":9,\"episode_count\":3}]").getAsJsonArray();
        ArrayList<Season> seasons = new Gson().fromJson(missing, new TypeToken<ArrayList<Season>>() {}.getType());
        EpisodeMobileActivity screen = Robolectric.buildActivity(EpisodeMobileActivity.class,
                intent(EpisodeMobileActivity.class, 201, seasons, 0)).setup().get();
        // The loading view has to reach GONE even though the load failed, and the list is left
        // empty.
        await(() -> screen.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(0, ((ListView) screen.findViewById(R.id.lvEpisode)).getAdapter().getCount());
    }

    @Test
    public void seasonScreenListsTheSeasonInTvMode() throws Exception {
        MoviesPreferences.getInstance().setTvshows(1);
        SeasonDetailsActivity screen = Robolectric.buildActivity(SeasonDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SeasonDetailsActivity.class)
                        .putExtra("movieid", 201).putExtra("number_season", 2)).setup().get();
        ListView list = rows(screen, R.id.rcSeason, 3);
        assertEquals("3. Lantern Street 2.3", name(list, 2));
        // The heading shows "Season 2", taken from number_season.
        assertEquals("Season 2", ((TextView) screen.findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void showBuiltLocallyGetsItsSeasonsEpisodeCount() throws Exception {
        // Only this season is handed over, with episode_count 2; the list must settle at exactly
        // two rows, the second named "2. Episode 2".
        JsonArray part = new JsonParser().parse("[{\"name\":\"Part 1\",\"season_number\":1,\"air_date\":\"2017-05-02\",\"episode_count\":2}]").getAsJsonArray();
        ArrayList<Season> seasons = new Gson().fromJson(part, new TypeToken<ArrayList<Season>>() {}.getType());
        ListView list = rows(Robolectric.buildActivity(EpisodeMobileActivity.class,
                intent(EpisodeMobileActivity.class, 71446, seasons, 0)).setup().get(), R.id.lvEpisode, 2);
        assertEquals("2. Episode 2", name(list, 1));
    }
}
