/*
 * Robolectric test of StreamActivity: it copies an m3u playlist from the repository's stubs into
 * the app cache and opens the activity with the playlist's name and path. It then checks the
 * channel list in file order, the case-insensitive filter, the player Intent and the recent-stream
 * entry that a click produces, and that back restores the full list. channels() reads the
 * adapter's items through toString.
 */
package com.gallelor.lotus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gallelor.lotus.database.FilmDatabaseHelper;
import com.gallelor.lotus.preferences.MoviesPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StreamActivityTest {

    @org.junit.Before
    public void openClickGuard() {
        butterknife.internal.ClickGuard.reset();
    }

    private static List<String> channels(ListView list) {
        // Reads the adapter rather than the child views, so rows that are not laid out are counted
        // too.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(list.getAdapter().getItem(i).toString());
        }
        return names;
    }

    @Test
    public void listsTheChannelsFiltersThemAndPlaysOne() throws Exception {
        String server = StubServer.start();
        MoviesPreferences.getInstance().setServer(server);
        File playlist = new File(RuntimeEnvironment.getApplication().getCacheDir(), "news.m3u");
        // The source path is relative to the test's working directory.
        Files.copy(Paths.get("stubs/data/playlists/news.m3u"), playlist.toPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StreamActivity.class)
                .putExtra("name", "news").putExtra("path", playlist.getAbsolutePath());
        StreamActivity activity = Robolectric.buildActivity(StreamActivity.class, intent).setup().get();
        // Idling lets the parsed playlist reach the list.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.lvChannel);
        assertEquals("news", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(Arrays.asList("Harbor News 24", "Copper Valley Today", "Northwind Weather, Live", "Signal Hill Evening"),
                channels(list));

        activity.findViewById(R.id.imgSearch).performClick();
        EditText filter = activity.findViewById(R.id.edtFilter);
        assertEquals(View.VISIBLE, filter.getVisibility());
        // The uppercase "HILL" must still match "Signal Hill Evening".
        filter.setText("HILL");
        assertEquals(Arrays.asList("Signal Hill Evening"), channels(list));

        // Position 0 of the filtered list is the Signal Hill channel, not the first channel of the
        // file.
        list.performItemClick(null, 0, 0);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The stream URL must be built on the configured server.
        assertEquals(server + "/media/signal-hill-evening/sample.mp4", player.getStringExtra("url"));
        // Playing a channel also stores it first among the recent streams.
        assertEquals("Signal Hill Evening", new FilmDatabaseHelper(activity).getStreamRecent("stream_recent").get(0).getItemName());

        // Back closes the filter and shows the whole list and title again, rather than finishing
        // the activity.
        activity.onBackPressed();
        assertEquals(4, channels(list).size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvTitle).getVisibility());
    }
}
