/*
 * Robolectric tests of the Trakt collection screen against the stub server. Each test sets the
 * token, seeds the server's collection through TeaMoviesApi, starts the screen and reads back the
 * grid. titles polls until the adapter holds the expected count, then renders each cell to read
 * its name. click presses a view and drains the main looper. The main test depends on order: the
 * sort, the selection and the deletion each act on the grid as the previous step left it.
 */
package com.gallelor.lotus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.gallelor.lotus.network.TeaMoviesApi;
import com.gallelor.lotus.preferences.MoviesPreferences;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CollectionTraktActivityTest {

    @org.junit.Before
    public void openClickGuard() {
        butterknife.internal.ClickGuard.reset();
    }
    /**
     * start sets this field and the helpers use it, so start must run before them.
     */
    private CollectionTraktActivity activity;

    @Before
    public void pointAtStandIns() throws Exception {
        MoviesPreferences.getInstance().setServer(StubServer.start());
    }

    /**
     * This builds an item list holding only TMDB ids; for example, items(124) gives
     * [{"ids":{"tmdb":124}}].
     */
    private static JsonArray items(int... tmdbIds) {
        JsonArray items = new JsonArray();
        for (int id : tmdbIds) {
            JsonObject ids = new JsonObject();
            ids.addProperty("tmdb", id);
            JsonObject item = new JsonObject();
            item.add("ids", ids);
            items.add(item);
        }
        return items;
    }

    private void start() {
        activity = Robolectric.buildActivity(CollectionTraktActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CollectionTraktActivity.class)).setup().get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Draining the looper lets work posted by the click run before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The titles the grid shows, once it shows count of them. */
    private List<String> titles(int count) throws InterruptedException {
        GridView grid = activity.findViewById(R.id.gridView);
        // This polls at most 100 times 50 ms, about five seconds, and then reads whatever is
        // there, so a wrong count shows up in the assertion. The grid is looked up again on each
        // round.
        for (int i = 0; i < 100 && grid.getAdapter().getCount() != count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            grid = activity.findViewById(R.id.gridView);
        }
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each cell is built fresh by the adapter with no recycled view, so its text comes
            // straight from binding.
            titles.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tvName)).getText().toString());
        }
        return titles;
    }

    @Test
    public void listsSortsRefreshesDeletesAndSwitchesToShows() throws Exception {
        MoviesPreferences.getInstance().setTrakToken("token-collection");
        // blockingFirst waits for the server's answer, so the collection exists before the screen
        // loads it. Movies are added in the order 125, 101, 127, 130.
        TeaMoviesApi.addCollection(items(125, 101, 127, 130), "movies", "token-collection").blockingFirst();
        TeaMoviesApi.addCollection(items(205, 202), "shows", "token-collection").blockingFirst();
        start();
        // At first the grid shows the collection in the order the items were added.
        assertEquals(Arrays.asList("The Paper Orchard", "The Lantern Keeper", "Salt and Thunder", "Clockwork Meadow"), titles(4));

        click(R.id.imgSortAlpha);
        assertEquals(Arrays.asList("Clockwork Meadow", "Salt and Thunder", "The Lantern Keeper", "The Paper Orchard"), titles(4));

        click(R.id.imgSelect);
        GridView grid = activity.findViewById(R.id.gridView);
        // In select mode, grid positions 0 and 2 of the sorted list are marked: the first and
        // third titles alphabetically.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        click(R.id.imgDelete);
        // The two titles left keep their sorted order on screen.
        assertEquals(Arrays.asList("Salt and Thunder", "The Paper Orchard"), titles(2));
        List<String> left = new ArrayList<>();
        for (JsonElement e : TeaMoviesApi.getCollection("movies", "token-collection").blockingFirst().getAsJsonArray()) {
            left.add(e.getAsJsonObject().getAsJsonObject("movie").get("title").getAsString());
        }
        // The server still holds the remaining titles in the order they were added.
        assertEquals(Arrays.asList("The Paper Orchard", "Salt and Thunder"), left);

        TeaMoviesApi.addCollection(items(124), "movies", "token-collection").blockingFirst();
        click(R.id.imgRefresh);
        // After a refresh the grid shows the server's order again, with the new title last, so the
        // earlier sort is not kept.
        assertEquals(Arrays.asList("The Paper Orchard", "Salt and Thunder", "Harbor of Glass"), titles(3));

        click(R.id.vChooseTab);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's click listener, exposed by the shadow, is called directly with the TV shows
        // item instead of tapping the menu.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.tv_shows));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("TV Show", ((TextView) activity.findViewById(R.id.tvTitleTab)).getText().toString());
        assertEquals(Arrays.asList("Harbor Lights", "Northwind Station"), titles(2));
    }

    @Test
    public void withoutATokenAsksToLogIn() throws Exception {
        // An empty token counts as signed out.
        MoviesPreferences.getInstance().setTrakToken("");
        start();
        shadowOf(Looper.getMainLooper()).idle();
        // titles(0) stops polling at once, because the empty grid already has that count.
        assertEquals(0, titles(0).size());
        assertEquals("Log in to Trakt to see your collection",
                ((TextView) activity.findViewById(R.id.tvEmty)).getText().toString());
    }
}
