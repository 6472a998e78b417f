/*
 * Robolectric tests of SubtitleActivity against StubServer: start() opens the activity for a movie
 * or an episode with every extra that the player Intent must carry on. The subtitle rows arrive
 * from several sources in any order, so rows() waits for a count, gives late answers a short
 * pause, lays out the RecyclerView and returns the sorted labels. pick() clicks a row by its label
 * and returns the PlayerActivityVer2 Intent, and srt() reads the unpacked file in the charset that
 * Intent names. rows() is public and is also used by the player tests.
 */
package com.gallelor.lotus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallelor.lotus.commons.Constants;
import com.gallelor.lotus.commons.TinDB;
import com.gallelor.lotus.playerv2.PlayerActivityVer2;
import com.gallelor.lotus.preferences.MoviesPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Subtitles of a title from the opensubtitles and subscene stand-ins, and the way to the player. */
@RunWith(RobolectricTestRunner.class)
public class SubtitleActivityTest {

    @org.junit.Before
    public void openClickGuard() {
        butterknife.internal.ClickGuard.reset();
    }
    /**
     * Given as "url" and expected unchanged in the player Intent.
     */
    private static final String STREAM = "https://media/lantern-keeper-720/sample.mp4";

    @Before
    public void standIns() throws Exception {
        MoviesPreferences.getInstance().setServer(StubServer.start());
        // The subtitle is unpacked into this folder, so it has to exist first.
        new File(MoviesPreferences.getInstance().getDownloadPath()).mkdirs(); // the device's Download folder
    }

    /**
     * type 0 is a movie and 1 an episode; "episodeId", "seasonTotal" and "episodeTotal" are fixed
     * here so the episode test can check they reach the player.
     */
    private static SubtitleActivity start(int id, String title, int type, int season, int episode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubtitleActivity.class)
                .putExtra("id", id).putExtra("title", title).putExtra("type", type).putExtra("url", STREAM)
                .putExtra("seasonPos", season).putExtra("episodePos", episode).putExtra("action", "action_play")
                .putExtra("episodeId", 7002L).putExtra("seasonTotal", 3).putExtra("episodeTotal", 10);
        return Robolectric.buildActivity(SubtitleActivity.class, intent).setup().get();
    }

    /**
     * Idles, checks, then sleeps 50 ms until the deadline; on timeout it returns without failing,
     * so callers assert the outcome themselves.
     */
    private static void waitFor(long millis, BooleanSupplier done) throws InterruptedException {
        for (long until = System.currentTimeMillis() + millis; System.currentTimeMillis() < until; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
        }
    }

    /** The rows' labels, sorted (the sources answer in any order), once `count` are listed. */
    public static List<String> rows(RecyclerView list, int count) throws InterruptedException {
        waitFor(8000, () -> list.getAdapter().getItemCount() >= count);
        // A condition that is never true simply waits 300 ms, so rows from slower sources can
        // join.
        waitFor(300, () -> false);
        // A RecyclerView has no child views until it is measured and laid out; 2000 px of height
        // leaves room for every row, and both rows() and pick() read only the children.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(((TextView) list.getChildAt(i)).getText().toString());
        // A null comparator sorts by natural String order.
        rows.sort(null);
        return rows;
    }

    /** Picks the row with that label and returns the player's Intent once the file is unpacked. */
    private static Intent pick(SubtitleActivity activity, RecyclerView list, String label) throws InterruptedException {
        // If no label matches, nothing is started, and the null Intent then fails on the line that
        // reads its component.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().equals(label)) list.getChildAt(i).performClick();
        }
        // peekNextStartedActivity leaves the Intent in place for getNextStartedActivity to take.
        waitFor(8000, () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivityVer2.class.getName(), player.getComponent().getClassName());
        assertEquals(STREAM, player.getStringExtra("url"));
        return player;
    }

    private static String srt(Intent player) throws Exception {
        byte[] file = Files.readAllBytes(new File(player.getStringExtra("sub")).toPath());
        // The file is decoded with the charset named by the "encoding" extra, so a wrong name
        // garbles accented text.
        return new String(file, Charset.forName(player.getStringExtra("encoding")));
    }

    @Test
    public void movieListsBothSourcesInBothLanguagesAndThePickedOneGoesToThePlayer() throws Exception {
        // The second language slot set to French adds a French opensubtitles entry next to the
        // English ones.
        new TinDB(RuntimeEnvironment.getApplication()).putString(Constants.COUNTRY_CODE_ALPHA3_TWO, "fre");
        new TinDB(RuntimeEnvironment.getApplication()).putString(Constants.COUNTRY_NAME_TWO, "French");
        SubtitleActivity activity = start(101, "The Lantern Keeper", 0, 1, 1);
        RecyclerView list = activity.findViewById(R.id.rcLink);
        assertEquals(Arrays.asList(
                "Opensubtitles - English - The.Lantern.Keeper.2015.1080p.WEBRip.srt",
                "Opensubtitles - English - The.Lantern.Keeper.2015.720p.BluRay.x264.srt",
                "Opensubtitles - French - The.Lantern.Keeper.2015.FRENCH.720p.srt",
                "Subscene - English - The.Lantern.Keeper.2015.1080p.WEB-DL"), rows(list, 4));
        // The spinner is hidden once rows are listed.
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());

        Intent player = pick(activity, list, "Opensubtitles - French - The.Lantern.Keeper.2015.FRENCH.720p.srt");
        assertEquals("tt9000101", player.getStringExtra("imdb"));
        // The French file is reported as CP1252, which srt() needs to decode the accented line
        // below.
        assertEquals("CP1252", player.getStringExtra("encoding"));
        assertTrue(srt(player).startsWith("1\n00:00:00,200 --> 00:00:00,900\nGarde la lanterne allumée.\n"));
    }

    @Test
    public void episodeListsItsSubtitlesAndASubscenePickIsFetchedFromItsPage() throws Exception {
        // An episode: type 1, season 1, episode 2.
        SubtitleActivity activity = start(201, "Lantern Street", 1, 1, 2);
        RecyclerView list = activity.findViewById(R.id.rcLink);
        assertEquals("Season 1 - Episode 2", ((TextView) activity.findViewById(R.id.tvSubName)).getText().toString());
        // opensubtitles answers for the episode (once per language slot, both English by default);
        // the subscene page is the season's
        assertEquals(Arrays.asList(
                "Opensubtitles - English - Lantern.Street.S01E02.720p.HDTV.srt",
                "Opensubtitles - English - Lantern.Street.S01E02.720p.HDTV.srt",
                "Subscene - English - Lantern.Street.S01E01.HDTV.x264",
                "Subscene - English - Lantern.Street.S01E02.HDTV.x264"), rows(list, 4));

        // The subscene entry is downloaded from its page before it is unpacked.
        Intent player = pick(activity, list, "Subscene - English - Lantern.Street.S01E02.HDTV.x264");
        assertTrue(srt(player).contains("The lamps went out on Tuesday."));
        // These extras pass from the subtitle screen to the player unchanged.
        assertEquals(7002L, player.getLongExtra("episodeId", 0));
        assertEquals(2, player.getIntExtra("episodePos", 0));
        assertEquals(1, player.getIntExtra("seasonPos", 0));
        assertEquals(10, player.getIntExtra("episodeTotal", 0));
        assertEquals(3, player.getIntExtra("seasonTotal", 0));
    }

    @Test
    public void withNoDownloadFolderSetTheSubtitleIsUnpackedBesideItsDownload() throws Exception {
        // An empty download path sends the unpacked file to the external Download folder.
        MoviesPreferences.getInstance().setDownloadPath("");
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        download.mkdirs();
        SubtitleActivity activity = start(101, "The Lantern Keeper", 0, 1, 1);
        RecyclerView list = activity.findViewById(R.id.rcLink);
        // The labels are not used; the call waits for rows and lays them out so that pick() can
        // find the child views.
        rows(list, 5);
        Intent player = pick(activity, list, "Subscene - English - The.Lantern.Keeper.2015.1080p.WEB-DL");
        // The unpacked subtitle lies directly in the Download folder.
        assertEquals(new File(download, "sub123.srt").getAbsolutePath(), player.getStringExtra("sub"));
    }

    @Test
    public void aTitleWithoutSubtitlesKeepsTheSpinnerOverAnEmptyList() throws Exception {
        SubtitleActivity activity = start(102, "Lantern Bay", 0, 1, 1);
        RecyclerView list = activity.findViewById(R.id.rcLink);
        // Up to 3 s for any row; none arrives for this title, and the spinner stays up instead of
        // hiding.
        waitFor(3000, () -> list.getAdapter().getItemCount() > 0);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading).getVisibility());
    }
}
