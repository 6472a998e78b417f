/*
 * Robolectric tests of SearchDetailsActivity against StubServer: each test reaches the search
 * screen through the Intent that MainActivityVer2 starts, types a keyword and fires the editor's
 * search action. The results are read from the GridView of the fragment tagged "s_movies" or
 * "s_tvshow". Because the answers come from background threads, waitFor sleeps and idles the main
 * looper until a condition holds. The tests cover results in both tabs, the saved history, the
 * detail Intent's extras, single searches, stale answers, failures, paging and empty keywords.
 */
package com.gallelor.lotus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;

import com.gallelor.lotus.database.SearchHistoryDb;
import com.gallelor.lotus.model.Movies;
import com.gallelor.lotus.preferences.MoviesPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchDetailsActivityTest {

    @org.junit.Before
    public void openClickGuard() {
        butterknife.internal.ClickGuard.reset();
    }
    private SearchDetailsActivity activity;

    @Before
    public void start() throws Exception {
        MoviesPreferences.getInstance().setServer(StubServer.start());
        // The Intent that the launcher starts is reused, so the search screen gets exactly the
        // extras the app gives it.
        MainActivityVer2 launcher = Robolectric.buildActivity(MainActivityVer2.class).setup().get();
        Intent search = shadowOf(launcher).getNextStartedActivity();
        activity = (SearchDetailsActivity) Robolectric.buildActivity(SearchDetailsActivity.class, search).setup().get();
    }

    /**
     * Up to 100 turns of 50 ms of real time (about 5 s), idling the main looper each turn so
     * results posted from network threads are applied; the final assert fails the test if the
     * condition never holds.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void search(String keyword) {
        activity.edtKeySearch.setText(keyword);
        // IME_ACTION_SEARCH runs the same path as the keyboard's search key.
        activity.edtKeySearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private GridView grid(String tag) {
        // Idling first lets the fragment transactions committed during setup run before the tag
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return ((SearchDetailsFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).grFilm;
    }

    /** The titles once the first results show and a late answer has had time to come. */
    private static List<String> titlesOnceSettled(GridView grid) throws InterruptedException {
        waitFor(() -> grid.getCount() > 0);
        // The extra 500 ms gives a second or stale answer time to arrive, so an overwrite or
        // duplicate shows up in the returned titles.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        return titles(grid);
    }

    private static List<String> titles(GridView grid) {
        List<String> titles = new ArrayList<>();
        // Every item is expected to be a Movies; any other type would throw ClassCastException
        // here.
        for (int i = 0; i < grid.getCount(); i++) titles.add(((Movies) grid.getItemAtPosition(i)).getTitle());
        return titles;
    }

    private static List<String> history() {
        List<String> keywords = new ArrayList<>();
        // Reads the app's own history table directly; try-with-resources closes the cursor even if
        // a read fails.
        try (Cursor c = new SearchHistoryDb(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT keyword FROM search_history", null)) {
            while (c.moveToNext()) keywords.add(c.getString(0));
        }
        return keywords;
    }

    @Test
    public void searchesBothTabsKeepsTheKeywordAndOpensATitle() throws Exception {
        GridView movies = grid("s_movies");
        search("Lantern");
        // 20 is a full first page of movie results.
        waitFor(() -> movies.getCount() == 20);
        assertEquals("The Lantern Keeper", titles(movies).get(0));
        // Switching tabs brings in the fragment tagged "s_tvshow".
        activity.tvTvshow.performClick();
        GridView shows = grid("s_tvshow");
        waitFor(() -> shows.getCount() == 1);
        assertEquals("[Lantern Street]", titles(shows).toString());

        search("Harbor");
        // The second keyword must also refresh the TV tab that is already open, not only the
        // visible movies tab.
        waitFor(() -> movies.getCount() == 1 && titles(shows).toString().equals("[Harbor Lights]"));
        assertEquals("[Harbor of Glass]", titles(movies).toString());
        assertTrue(history().contains("Lantern") && history().contains("Harbor"));

        // The view is null and the position and id are both 0, which is all the click handler
        // needs to pick the first show.
        shows.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivityMobile.class.getName(), detail.getComponent().getClassName());
        assertEquals(205, detail.getIntExtra("id", 0));
        assertEquals("Harbor Lights", detail.getStringExtra("title"));
        assertEquals("2020-04-10", detail.getStringExtra("year"));
        // type 1 marks a TV show, as opposed to 0 for a movie.
        assertEquals(1, detail.getIntExtra("type", -1));
        // The thumbnail and cover URLs must use different image widths.
        assertTrue(detail.getStringExtra("thumb").contains("/w342/"));
        assertTrue(detail.getStringExtra("cover").contains("/w780/"));
    }

    @Test
    public void oneEnterKeyPressSearchesOnce() throws Exception {
        GridView movies = grid("s_movies");
        activity.edtKeySearch.setText("Harbor");
        // Both the key-down and the key-up are sent; the settled list must still hold the one
        // Harbor title, with no repeat from a second search.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("[Harbor of Glass]", titlesOnceSettled(movies).toString());
    }

    @Test
    public void aNewSearchDropsTheResultsOfThePendingOne() throws Exception {
        GridView movies = grid("s_movies");
        search("Lantern");
        // The second search starts before the first answers, so late Lantern results must neither
        // replace nor join the Harbor list.
        search("Harbor");
        assertEquals("[Harbor of Glass]", titlesOnceSettled(movies).toString());
    }

    @Test
    public void aFailedSearchStopsTheSpinner() throws Exception {
        GridView movies = grid("s_movies");
        MoviesPreferences.getInstance().setTMDBKey(""); // the stand-in refuses the request
        search("Lantern");
        SearchDetailsFragment fragment = (SearchDetailsFragment) activity.getSupportFragmentManager().findFragmentByTag("s_movies");
        // The spinner must stop even though no results arrive.
        waitFor(() -> !fragment.refreshLayout.isRefreshing());
        assertEquals(0, movies.getCount());
    }

    @Test
    public void theAppStartsWhenNoRunningProcessEntryMatchesIt() {
        // No process in the list carries the app's package name; calling Application.onCreate
        // again must then complete without throwing, which is the whole check.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("other.app", 1, null);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setProcesses(Arrays.asList(other));
        RuntimeEnvironment.getApplication().onCreate();
    }

    @Test
    public void scrollingLoadsTheNextPageAndAnEmptyKeywordSearchesNothing() throws Exception {
        GridView movies = grid("s_movies");
        search("Lantern");
        waitFor(() -> movies.getCount() == 20);
        // Selecting the last of the 20 rows reaches the end of the grid and triggers the next
        // page, which adds 3 titles for 23 in all.
        movies.setSelection(19);
        waitFor(() -> movies.getCount() == 23);
        assertEquals("Winter Lantern", titles(movies).get(22));

        // An empty keyword sends no request, keeps the 23 titles and adds nothing to the history.
        search("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(23, movies.getCount());
        assertEquals("[Lantern]", history().toString());
    }
}
