/*
 * Exercises LinkActivity against a StubServer. start builds the screen with the title's id, name,
 * year, type and positions, plus a fixed episode id and totals. It then idles the looper until the
 * loading view leaves VISIBLE or 20 seconds pass. pick clicks a row and polls for the activity
 * started once the link is read, which must be SubtitleActivity. Tests count the links found for a
 * movie and an episode, check the extras handed on, and check the toast and dialog when a host
 * page fails.
 */
package com.gallelor.lotus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.gallelor.lotus.model.Video;
import com.gallelor.lotus.preferences.MoviesPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The links screen over the link sites, host and review stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LinkActivityTest {

    @org.junit.Before
    public void openClickGuard() {
        butterknife.internal.ClickGuard.reset();
    }

    @Before
    public void pointAtStandIns() throws Exception {
        MoviesPreferences.getInstance().setServer(StubServer.start());
    }

    private static LinkActivity start(int id, String title, String year, int type, int season, int episode) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LinkActivity.class)
                .putExtra("id", id).putExtra("title", title).putExtra("year", year).putExtra("type", type)
                .putExtra("seasonPos", season).putExtra("episodePos", episode)
                .putExtra("episodeId", 7002L).putExtra("season_total", 3).putExtra("episode_total", 10);
        LinkActivity activity = Robolectric.buildActivity(LinkActivity.class, intent).setup().get();
        // The loop ends without failing on timeout; a later assertion on the list or count text is
        // what reports it.
        for (long until = System.currentTimeMillis() + 20000; activity.loading.getVisibility() == View.VISIBLE
                && System.currentTimeMillis() < until; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /** Picks the row and returns the Intent of the screen it opens once the link is read. */
    private static Intent pick(LinkActivity activity, int row) throws Exception {
        // A null view is passed, so the screen must open the link from the position alone.
        activity.rcLink.performItemClick(null, row, 0);
        Intent next = null;
        // Polls for up to 10 seconds; if nothing starts, next stays null and the getComponent call
        // below throws.
        for (long until = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < until; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(SubtitleActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void listsTheLinksFoundForAMovieAndForAnEpisode() throws Exception {
        // 2 review links, 2 from watchfree, 1 live of primewire's 2, 1 from phimmoi
        // The search and genre screens send the release date as the year.
        LinkActivity movie = start(101, "The Lantern Keeper", "2015-01-01", 0, 0, 0);
        assertEquals(6, movie.rcLink.getAdapter().getCount());
        assertEquals("Links: 6", movie.tvCount.getText().toString());
        // no review link (the show's is not the episode's), 1 from watchfree, 2 from watchepisodeseries, 1 from phimmoi
        LinkActivity episode = start(201, "Lantern Street", "2016", 1, 1, 2);
        assertEquals(4, episode.rcLink.getAdapter().getCount());
        assertEquals("Season 1 - Episode 2", episode.tvSubName.getText().toString());
        Intent next = pick(episode, 0);
        // The extras are renamed on the way: episode_total arrives as episodeTotal and
        // season_total as seasonTotal.
        assertEquals(7002L, next.getLongExtra("episodeId", 0));
        assertEquals(2, next.getIntExtra("episodePos", 0));
        assertEquals(1, next.getIntExtra("seasonPos", 0));
        assertEquals(10, next.getIntExtra("episodeTotal", 0));
        assertEquals(3, next.getIntExtra("seasonTotal", 0));
    }

    @Test
    public void pickingALinkOpensSubtitlesWithItsStreamAndTheList() throws Exception {
        LinkActivity activity = start(101, "The Lantern Keeper", "2015", 0, 0, 0);
        // direct links open as they are; vidoza (through get_video), upstream and phimmoi pages are
        // read for their stream first; the list handed on holds only streams: the direct ones and this one
        List<String> streams = new ArrayList<>();
        // All six rows are picked in turn on the same activity, each opening one subtitle screen.
        for (int row = 0; row < 6; row++) {
            Intent next = pick(activity, row);
            assertEquals("action_play", next.getStringExtra("action"));
            assertEquals(101, next.getIntExtra("id", 0));
            List<String> playable = new ArrayList<>();
            for (Video video : next.<Video>getParcelableArrayListExtra("listLink")) playable.add(video.getUrl());
            assertTrue(playable.contains(next.getStringExtra("url")));
            // Every url in listLink must end in /sample.mp4, so the list handed on holds streams
            // only; the message prints the list when it fails.
            assertEquals(playable.toString(), playable.size(), playable.stream().filter(link -> link.endsWith("/sample.mp4")).count());
            // The server address is stripped so the streams compare as paths that do not depend on
            // the server's port.
            streams.add(next.getStringExtra("url").replace(MoviesPreferences.getInstance().getServer(), ""));
        }
        // Sorting removes the dependence on row order; 480 and 720 appear twice because two rows
        // each lead to those streams.
        Collections.sort(streams);
        assertEquals(Arrays.asList("/media/lantern-keeper-1080/sample.mp4", "/media/lantern-keeper-360/sample.mp4",
                "/media/lantern-keeper-480/sample.mp4", "/media/lantern-keeper-480/sample.mp4",
                "/media/lantern-keeper-720/sample.mp4", "/media/lantern-keeper-720/sample.mp4"), streams);
    }

    @Test
    public void anEpisodeOfSeasonZeroEndsTheSearchWithNoLinks() throws Exception {
        // For type 1 with seasonPos 0, the search still ends: loading is hidden and the count text
        // says no links were found.
        LinkActivity activity = start(201, "Lantern Street", "2016", 1, 0, 1);
        assertEquals(View.GONE, activity.loading.getVisibility());
        assertEquals("No links found for this title", activity.tvCount.getText().toString());
    }

    @Test
    public void episodeOneIsNotTakenForEpisodesTenAndOnListedBeforeIt() throws Exception {
        // watchepisodeseries lists the season's 12 episodes newest first
        LinkActivity activity = start(202, "Northwind Station", "2017", 1, 1, 1);
        assertEquals(1, activity.rcLink.getAdapter().getCount());
        // The one link found is episode 1's (s1e1), so episodes 10 to 12, which start with 1 and
        // are listed before it, were not matched.
        assertEquals(MoviesPreferences.getInstance().getServer() + "/upstream.to/embed-northwind-station-s1e1-480.html",
                ((Video) activity.rcLink.getAdapter().getItem(0)).getUrl());
    }

    @Test
    public void aHostPageGoneSinceListedClosesTheDialogAndSaysSo() throws Exception {
        LinkActivity activity = start(101, "The Lantern Keeper", "2015", 0, 0, 0);
        for (String host : new String[]{"upstream", "vidoza"}) {
            // The toast is cleared for each host, so the poll waits for this host's toast rather
            // than the previous one.
            ShadowToast.reset();
            int row = 0;
            while (!((Video) activity.rcLink.getAdapter().getItem(row)).getHost().equals(host)) row++;
            Video video = (Video) activity.rcLink.getAdapter().getItem(row);
            // Points the row at an embed-gone- page, the form this test uses for a host page
            // removed since the list was built.
            video.setUrl(video.getUrl().replace("embed-", "embed-gone-"));
            activity.rcLink.performItemClick(null, row, 0);
            for (long until = System.currentTimeMillis() + 10000; ShadowToast.getLatestToast() == null
                    && System.currentTimeMillis() < until; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(host, "This link cannot be played", ShadowToast.getTextOfLatestToast());
            // The failure has to close the loading dialog and start no activity, besides showing
            // the toast.
            assertFalse(activity.loadingDialog.isShowing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void aTitleWithNoLinksSaysSo() throws Exception {
        // Title 103 finds no links, so the list is empty and the count text says so.
        LinkActivity activity = start(103, "Last Lantern Home", "2017", 0, 0, 0);
        assertEquals(0, activity.rcLink.getAdapter().getCount());
        assertEquals("No links found for this title", activity.tvCount.getText().toString());
    }
}
