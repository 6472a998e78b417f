package com.gallelor.lotus.network;

import static org.junit.Assert.assertEquals;

import com.gallelor.lotus.preferences.MoviesPreferences;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The facade through the TMDB and Trakt stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class TeaMoviesApiTest {

    @Before
    public void pointAtStandIns() throws Exception {
        MoviesPreferences.getInstance().setServer(StubServer.start());
    }

    private static JsonObject first(io.reactivex.Observable<JsonElement> call) {
        return call.blockingFirst().getAsJsonObject();
    }

    @Test
    public void searchPagesTwentyAtATime() {
        JsonObject page1 = first(TeaMoviesApi.getPagedSearch("lantern", 1, 0));
        JsonObject page2 = first(TeaMoviesApi.getPagedSearch("lantern", 2, 0));
        assertEquals(20, page1.getAsJsonArray("results").size());
        assertEquals(3, page2.getAsJsonArray("results").size());
        assertEquals(23, page1.get("total_results").getAsInt());
        assertEquals(2, page2.get("total_pages").getAsInt());
        assertEquals("Lantern Street", first(TeaMoviesApi.getPagedSearch("lantern", 1, 1))
                .getAsJsonArray("results").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(0, first(TeaMoviesApi.getPagedSearch("qwxz", 1, 0)).getAsJsonArray("results").size());
    }

    @Test
    public void discoverNarrowsToTheYear() {
        assertEquals(23, first(TeaMoviesApi.discoverByGenre("18", 1, "", 0)).get("total_results").getAsInt());
        JsonArray year = first(TeaMoviesApi.discoverByGenre("18", 1, "2019", 0)).getAsJsonArray("results");
        assertEquals(4, year.size());
        for (JsonElement movie : year) {
            assertEquals("2019", movie.getAsJsonObject().get("release_date").getAsString().substring(0, 4));
        }
        assertEquals(1, first(TeaMoviesApi.discoverByGenre("18", 1, "2017", 1)).get("total_results").getAsInt());
    }

    @Test
    public void traktCollectionBelongsToItsToken() {
        JsonArray movies = new JsonParser().parse("[{\"ids\":{\"tmdb\":101}}]").getAsJsonArray();
        TeaMoviesApi.addCollection(movies, "movies", "token-a").blockingFirst();
        JsonArray listA = TeaMoviesApi.getCollection("movies", "token-a").blockingFirst().getAsJsonArray();
        assertEquals("The Lantern Keeper", listA.get(0).getAsJsonObject().getAsJsonObject("movie").get("title").getAsString());
        assertEquals(0, TeaMoviesApi.getCollection("movies", "token-b").blockingFirst().getAsJsonArray().size());
        TeaMoviesApi.removeCollection(movies, "movies", "token-a").blockingFirst();
        assertEquals(0, TeaMoviesApi.getCollection("movies", "token-a").blockingFirst().getAsJsonArray().size());
    }
}
