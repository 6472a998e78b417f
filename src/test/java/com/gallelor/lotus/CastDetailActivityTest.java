/*
 * Robolectric tests of the cast member screen. Each test starts the screen for one person against
 * the stub server and compares the titles its list shows with those derived from the stub data
 * file. start builds the Cast extra with Gson. shown waits for the adapter, lays the list out tall
 * enough to bind every row, and keys the rows by their shown name. titlesOf reads the expected
 * names from stubs/data/tmdb.json.
 */
package com.gallelor.lotus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallelor.lotus.model.credit.Cast;
import com.gallelor.lotus.preferences.MoviesPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class CastDetailActivityTest {

    @org.junit.Before
    public void openClickGuard() {
        butterknife.internal.ClickGuard.reset();
    }

    @Before
    public void pointAtStandIns() throws Exception {
        MoviesPreferences.getInstance().setServer(StubServer.start());
    }

    private static CastDetailActivity start(int id, String name) {
        // Only id and name are set, and the name is inserted unescaped, so names used here must
        // hold no quotes.
        Cast cast = new Gson().fromJson("{\"id\":" + id + ",\"name\":\"" + name + "\"}", Cast.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CastDetailActivity.class).putExtra("cast", cast);
        return Robolectric.buildActivity(CastDetailActivity.class, intent).setup().get();
    }

    /** The titles on the page, by name, with the row that shows each. */
    private static Map<String, RecyclerView.ViewHolder> shown(CastDetailActivity activity, int expected) throws Exception {
        RecyclerView list = activity.findViewById(R.id.rcFilm);
        // This waits up to five seconds for at least the expected number of items; with an
        // expected count of 0 it returns at once.
        DetailActivityTest.waitFor(() -> list.getAdapter().getItemCount() >= expected);
        list.measure(0, 0);
        // A layout 100000 px tall binds every item as a child, so the child count equals the item
        // count.
        list.layout(0, 0, 480, 100000);
        Map<String, RecyclerView.ViewHolder> rows = new HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(i));
            // Rows are keyed by their shown name, so two rows with the same name collapse into one
            // key.
            rows.put(((TextView) row.itemView.findViewById(R.id.nameGrid)).getText().toString(), row);
        }
        // The assertion fails if some item was not laid out, or if two titles share a name.
        assertEquals(list.getAdapter().getItemCount(), rows.size());
        return rows;
    }

    /** The names of the titles whose cast holds the person in the stand-in data. */
    private static TreeSet<String> titlesOf(int person) throws Exception {
        // The path is relative to the working directory the tests run in.
        JsonObject data = new JsonParser().parse(new FileReader("stubs/data/tmdb.json")).getAsJsonObject();
        TreeSet<String> names = new TreeSet<>();
        for (String type : new String[]{"movie", "tv"}) {
            for (JsonElement title : data.getAsJsonArray(type)) {
                for (JsonElement cast : title.getAsJsonObject().getAsJsonArray("cast")) {
                    if (cast.getAsJsonObject().get("id").getAsInt() == person) {
                        // Movies carry their name in "title" and TV entries in "name". The TreeSet
                        // sorts and drops duplicates, so a person listed twice in one title counts
                        // once.
                        names.add(title.getAsJsonObject().get(type.equals("movie") ? "title" : "name").getAsString());
                    }
                }
            }
        }
        return names;
    }

    @Test
    public void eachPersonShowsTheirNameAndExactlyTheirTitles() throws Exception {
        // Two people are checked in turn, each on a fresh screen.
        for (int person : new int[]{301, 303}) {
            CastDetailActivity activity = start(person, "P" + person);
            TreeSet<String> expected = titlesOf(person);
            assertEquals("P" + person, ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
            // Both sides are compared as sorted sets, so the order on screen does not matter.
            assertEquals(expected, new TreeSet<>(shown(activity, expected.size()).keySet()));
        }
    }

    @Test
    public void aPersonWithNoTitlesShowsAnEmptyList() throws Exception {
        CastDetailActivity activity = start(307, "Wren Ashdown");
        // shown with zero returns without waiting, so the test sleeps and idles the main looper to
        // let the load post its empty result first.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shown(activity, 0).size());
    }

    @Test
    public void aTapOpensTheTitleWithItsType() throws Exception {
        CastDetailActivity activity = start(301, "Mara Quill");
        // The row is found by its shown name among all of person 301's titles.
        RecyclerView.ViewHolder show = shown(activity, titlesOf(301).size()).get("Lantern Street");
        show.itemView.findViewById(R.id.vOption).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivityMobile.class.getName(), detail.getComponent().getClassName());
        assertEquals(201, detail.getIntExtra("id", 0));
        // The tapped title is the TV entry with id 201, so the detail screen receives type 1.
        assertEquals(1, detail.getIntExtra("type", -1));
    }
}
