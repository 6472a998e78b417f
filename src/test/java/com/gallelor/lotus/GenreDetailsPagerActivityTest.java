/*
 * Runs the genre pager against a StubServer; start points MoviesPreferences at it, then builds the
 * activity with genre_id and genre_name. The pager holds one GenreDetailsFragment per type, found
 * by its type argument: 0 for movies and 1 for shows, as used here. Tests wait with
 * SearchDetailsActivityTest.waitFor while the grids fill. They then drive paging, refresh, the
 * year filter dialog and item clicks, checking grid counts and the started Intent.
 */
package com.gallelor.lotus;

import static com.gallelor.lotus.SearchDetailsActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gallelor.lotus.model.Movies;
import com.gallelor.lotus.preferences.MoviesPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GenreDetailsPagerActivityTest {

    @org.junit.Before
    public void openClickGuard() {
        butterknife.internal.ClickGuard.reset();
    }

    private static GenreDetailsPagerActivity start(int genreId) throws Exception {
        // The server is set before the activity is built, so its fragments load from it.
        MoviesPreferences.getInstance().setServer(StubServer.start());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenreDetailsPagerActivity.class)
                .putExtra("genre_id", genreId).putExtra("genre_name", "Drama");
        return Robolectric.buildActivity(GenreDetailsPagerActivity.class, intent).setup().get();
    }

    private static GenreDetailsFragment list(GenreDetailsPagerActivity activity, int type) {
        // Idles first so the pager's fragments are attached before the fragment manager is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Matches on the type argument each fragment was created with; the first match wins.
            if (f.getArguments().getInt("type") == type) return (GenreDetailsFragment) f;
        }
        throw new AssertionError("no list of type " + type);
    }

    private static String yearOf(GridView grid, int i) {
        return ((Movies) grid.getItemAtPosition(i)).getYearSplit();
    }

    /**
     * Depth-first search that checks the view itself first and returns the first view of the class
     * found, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void browsesPagesRefreshesNarrowsToAYearAndOpensATitle() throws Exception {
        GenreDetailsPagerActivity activity = start(18);
        GridView movies = list(activity, 0).gridView;
        GridView shows = list(activity, 1).gridView;
        // The first page gives 20 movies and 4 shows for genre 18.
        waitFor(() -> movies.getCount() == 20 && shows.getCount() == 4);
        assertEquals("The Lantern Keeper", ((Movies) movies.getItemAtPosition(0)).getTitle());
        // Selecting the last of the 20 items reaches the end of the grid, which fetches the next
        // page: 20 + 3 = 23 items.
        movies.setSelection(19);
        waitFor(() -> movies.getCount() == 23);

        // SwipeRefreshLayout has no public getter for its listener, so the private mListener field
        // is read by reflection and called directly, as a pull gesture would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list(activity, 0).refreshLayout)).onRefresh();
        // The refresh empties the grid at once, before the first page is fetched again.
        assertEquals(0, movies.getCount());
        waitFor(() -> movies.getCount() == 20);

        activity.findViewById(R.id.imgFilter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The year picker is the RecyclerView inside the latest dialog, found by searching its
        // decor view.
        RecyclerView years = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        // Row views exist only after measure and layout, so the 2017 row is scrolled into range
        // and given a tall 2000 pixel layout to become a clickable child.
        years.scrollToPosition(activity.years.indexOf("2017"));
        years.measure(0, 0);
        years.layout(0, 0, 300, 2000);
        for (int i = 0; i < years.getChildCount(); i++) {
            View row = years.getChildAt(i);
            if (((TextView) row.findViewById(R.id.host)).getText().equals("2017")) row.findViewById(R.id.imgFocus).performClick();
        }
        // With 2017 picked, genre 18 narrows to 4 movies and 1 show.
        waitFor(() -> movies.getCount() == 4 && shows.getCount() == 1);
        for (int i = 0; i < 4; i++) assertEquals("2017", yearOf(movies, i));
        assertEquals("2017", yearOf(shows, 0));

        // A null view is passed, so the click listener must work from the position alone.
        shows.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivityMobile.class.getName(), detail.getComponent().getClassName());
        assertEquals(207, detail.getIntExtra("id", 0));
        assertEquals("The Long Tide", detail.getStringExtra("title"));
        // type 1 in the detail Intent marks the title as a show.
        assertEquals(1, detail.getIntExtra("type", -1));
        assertTrue(detail.hasExtra("year") && detail.hasExtra("thumb") && detail.hasExtra("cover"));
    }

    @Test
    public void aNewYearReplacesTheResultsOfTheQueryBefore() throws Exception {
        GenreDetailsFragment movies = list(start(18), 0);
        // Two queries in a row; the extra second of idling lets a late reply to the first query
        // arrive, and the count must still be exactly 4 for 2017.
        movies.onQueryChanged("");
        movies.onQueryChanged("2017");
        waitFor(() -> movies.gridView.getCount() >= 4);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4, movies.gridView.getCount());
    }

    @Test
    public void aFailedLoadShowsTheEmptyTextAndEndsTheRefresh() throws Exception {
        GenreDetailsFragment movies = list(start(500), 0);
        waitFor(() -> movies.tvEmpty.getVisibility() == View.VISIBLE);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The indicator is switched on first, so the wait below shows that the refresh after the
        // failed load turns it off.
        movies.refreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(movies.refreshLayout)).onRefresh();
        waitFor(() -> !movies.refreshLayout.isRefreshing());
    }

    @Test
    public void aGenreWithNoTitlesShowsTheEmptyText() throws Exception {
        GenreDetailsFragment movies = list(start(99), 0);
        waitFor(() -> movies.tvEmpty.getVisibility() == View.VISIBLE);
        // An empty genre hides the grid as well as showing the empty text.
        assertEquals(View.GONE, movies.gridView.getVisibility());
    }
}
