/*
 * Robolectric tests of PlayerActivityVer2 against the MediaRequests server, which logs each media
 * request with its cookie in LOG. intent() starts that server and builds a movie Intent,
 * twoLinks() adds two quality links, and start() keeps every controller so close() can tear it
 * down after the test. await() polls real time and looper time until a condition holds, play()
 * advances playback in 100 ms steps, and seek() waits for the 3 s stream and seeks by percent. The
 * tests cover cookies, subtitle display and delay, VTT conversion for casting, quality switching,
 * new intents, control art, subtitle languages and downloads, next-episode handling, and resuming
 * from the recent position.
 */
package com.gallelor.lotus.playerv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallelor.lotus.LinkActivity;
import com.gallelor.lotus.R;
import com.gallelor.lotus.SubtitleActivityTest;
import com.gallelor.lotus.commons.Constants;
import com.gallelor.lotus.commons.TinDB;
import com.gallelor.lotus.commons.Utils;
import com.gallelor.lotus.model.Recent;
import com.gallelor.lotus.model.Video;
import com.gallelor.lotus.preferences.MoviesPreferences;
import com.gallelor.lotus.service.SaveRecentService;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubserver.MediaRequests;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityVer2Test {

    @org.junit.Before
    public void openClickGuard() {
        butterknife.internal.ClickGuard.reset();
    }
    /**
     * Holds the test's srt files; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Controllers of every started activity, torn down in close(); a test that destroys one itself
     * removes it from here first.
     */
    private final ArrayList<ActivityController<PlayerActivityVer2>> started = new ArrayList<>();
    private String server;

    @After
    public void close() {
        // Pause, stop and destroy in lifecycle order, so players and threads from one test don't
        // run on into the next.
        for (ActivityController<PlayerActivityVer2> c : started) c.pause().stop().destroy();
    }

    private Intent intent(String path) throws Exception {
        // Starts the request-logging server and keeps its base URL for the links that twoLinks()
        // builds.
        server = MediaRequests.start();
        MoviesPreferences.getInstance().setServer(server);
        return new Intent(RuntimeEnvironment.getApplication(), PlayerActivityVer2.class)
                .putExtra("url", server + path).putExtra("id", 101).putExtra("title", "Lantern").putExtra("year", "2020");
    }

    /** Hands the player two links, a (720p) and b (1080p), the first of which it plays. */
    private Intent twoLinks(Intent intent) {
        ArrayList<Video> links = new ArrayList<>();
        for (String name : new String[]{"a", "b"}) {
            // the second link needs its cookie
            Video video = name.equals("a") ? new Video() : new Gson().fromJson("{\"cookie\":\"session=b\"}", Video.class);
            video.setUrl(server + "/media/x/" + name + "/sample.mp4");
            video.setQuality(name.equals("a") ? "720p" : "1080p");
            links.add(video);
        }
        // Link a comes first, matching the URL the tests pass to intent().
        return intent.putParcelableArrayListExtra("listLink", links);
    }

    private PlayerActivityVer2 start(Intent intent) {
        ActivityController<PlayerActivityVer2> c = Robolectric.buildActivity(PlayerActivityVer2.class, intent).setup();
        started.add(c);
        return c.get();
    }

    /**
     * Up to 100 turns of 50 ms of sleep and 10 ms of looper time each; the final assert fails the
     * test on timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Plays on for ms of the host's clock. */
    private static void play(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 100; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static String text(PlayerActivityVer2 a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until the 3 s stream is ready, then seeks to percent of it with the progress bar. */
    private static void seek(PlayerActivityVer2 a, int percent) throws InterruptedException {
        // A total of "00:03" shows that the stream has been prepared and its duration is known.
        await(() -> text(a, R.id.total_play).equals("00:03"));
        SeekBar bar = a.findViewById(R.id.progress);
        bar.setProgress(percent);
        // setProgress alone does not seek; the seek happens when the touch ends, so the listener's
        // stop call is made by hand.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void preparesTheStreamWithItsCookieAndShowsTheSubtitleShiftedByTheDelay() throws Exception {
        File srt = tmp.newFile("sub.srt");
        Files.write(srt.toPath(), "1\n00:00:01,000 --> 00:00:02,000\nFirst <i>line</i>\nsecond line\n"
                .getBytes(StandardCharsets.UTF_8));
        PlayerActivityVer2 a = start(intent("/media/x/sample.mp4").putExtra("cookie", "session=42")
                .putExtra("sub", srt.getPath()).putExtra("encoding", "UTF-8"));
        // 40 percent of the 3 s stream is 1.2 s, inside the cue that runs from 1 s to 2 s.
        seek(a, 40);
        play(100);
        // The first logged request must carry the cookie from the Intent; the log line is also the
        // failure message.
        assertTrue(MediaRequests.LOG.get(0), MediaRequests.LOG.get(0).startsWith("/media/x/sample.mp4 session=42"));
        TextView subtitle = a.findViewById(R.id.tvSubtitle);
        await(() -> subtitle.getVisibility() == View.VISIBLE);
        // The italic tags are stripped and the line break between the two lines is kept.
        assertEquals("First line\nsecond line", subtitle.getText().toString());
        // Each click is idled so its label update runs before the next click.
        for (int i = 0; i < 15; i++) {
            a.findViewById(R.id.vActionDivSub).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("-700 ms", text(a, R.id.tvTimeDelay));
        // With the delay applied, the cue no longer covers the current position, so it hides, and
        // 700 ms of playback later it shows again.
        play(200);
        assertEquals(View.INVISIBLE, subtitle.getVisibility());
        play(700);
        assertEquals(View.VISIBLE, subtitle.getVisibility());
    }

    @Test
    public void castingConvertsTheSubtitlesTimesAndKeepsTheCommasOfItsText() throws Exception {
        File srt = tmp.newFile("sub.srt");
        // The commas in the text must survive the comma-to-dot change of the timestamps.
        Files.write(srt.toPath(), "1\n00:00:01,000 --> 00:00:02,500\nWell, keeper, light it.\n".getBytes(StandardCharsets.UTF_8));
        // The converted file is written to the external Download folder under this name.
        File vtt = new File(Environment.getExternalStorageDirectory(), "Download/subconvert.vtt");
        vtt.getParentFile().mkdirs();
        PlayerActivityVer2 a = start(intent("/media/x/sample.mp4").putExtra("sub", srt.getPath()).putExtra("encoding", "UTF-8"));
        a.findViewById(R.id.imgCast).performClick();
        await(() -> vtt.length() > 0);
        // A WEBVTT header and a blank line come first, only the timestamp commas become dots, and
        // the text is copied as it is.
        assertEquals("WEBVTT\n\n1\n00:00:01.000 --> 00:00:02.500\nWell, keeper, light it.\n",
                new String(Files.readAllBytes(vtt.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void qualityDialogListsTheLinksAndSwitchingPreparesTheChosenOne() throws Exception {
        PlayerActivityVer2 a = start(twoLinks(intent("/media/x/a/sample.mp4")));
        await(() -> text(a, R.id.total_play).equals("00:03"));
        a.findViewById(R.id.imgQuality).performClick();
        // The quality dialog is an AlertDialog with a ListView of the links.
        ListView list = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.rcLink);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("1080p", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.host)).getText().toString());
        // Choosing position 1 must request link b with its own cookie.
        list.performItemClick(null, 1, 1);
        await(() -> MediaRequests.LOG.toString().contains("/media/x/b/sample.mp4 session=b"));
    }

    @Test
    public void aRecycledLinkRowShowsNoTextForALinkWithoutQualityOrHost() throws Exception {
        Intent intent = twoLinks(intent("/media/x/a/sample.mp4"));
        ArrayList<Video> links = intent.getParcelableArrayListExtra("listLink");
        // The second link has no quality, and no host is set on either link.
        links.get(1).setQuality(null);
        PlayerActivityVer2 a = start(intent.putParcelableArrayListExtra("listLink", links));
        a.findViewById(R.id.imgQuality).performClick();
        ListView list = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.rcLink);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("720p", ((TextView) row.findViewById(R.id.host)).getText().toString());
        // Passing row 0 back as convertView checks that the recycled row's "720p" is cleared
        // rather than left in place.
        assertEquals("", ((TextView) list.getAdapter().getView(1, row, list).findViewById(R.id.host)).getText().toString());
    }

    @Test
    public void aNewIntentPlaysItsOwnVideo() throws Exception {
        // The controller is kept so the test can drive pause, newIntent and resume itself.
        ActivityController<PlayerActivityVer2> c = Robolectric.buildActivity(PlayerActivityVer2.class,
                intent("/media/x/a/sample.mp4")).setup();
        started.add(c);
        await(() -> text(c.get(), R.id.total_play).equals("00:03"));
        // as Android delivers it to a screen on show: paused, the new intent, resumed
        c.pause().newIntent(intent("/media/x/b/sample.mp4")).resume();
        await(() -> MediaRequests.LOG.toString().contains("/media/x/b/sample.mp4"));
    }

    @Test
    public void theControlsShowEachButtonsOwnArtAndTheDelayButtonOpensTheDelayControls() throws Exception {
        // Episode 2 of 3 in season 1 of 2, so both previous and next apply.
        PlayerActivityVer2 a = start(twoLinks(intent("/media/x/a/sample.mp4").putExtra("id", 201).putExtra("type", 1)
                .putExtra("episodePos", 2).putExtra("episodeTotal", 3).putExtra("seasonPos", 1).putExtra("seasonTotal", 2)));
        await(() -> text(a, R.id.total_play).equals("00:03"));
        play(1000);
        // After a second of playback the controls have hidden themselves.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.vBottomControl).getVisibility());
        // A D-pad up release shows the controls again.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
        play(1000);
        // Each pair is a button's view id and the drawable it must show.
        int[][] art = {{R.id.imgShowDelaySub, R.drawable.word_delay}, {R.id.imgPrev, R.drawable.word_prev},
                {R.id.imgNext, R.drawable.word_next}, {R.id.imgSub, R.drawable.word_subs}, {R.id.imgQuality, R.drawable.word_quality}};
        for (int[] button : art) {
            ImageView view = a.findViewById(button[0]);
            assertTrue(view.isShown());
            // getCreatedFromResId gives the resource the drawable was loaded from.
            assertEquals(button[1], shadowOf(view.getDrawable()).getCreatedFromResId());
        }
        a.findViewById(R.id.imgShowDelaySub).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.timeSub).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.vActionDelaySub).getVisibility());
    }

    @Test
    public void eachSubtitleLanguageListsItsOwnFiles() throws Exception {
        // French in the second language slot adds a French file to the list.
        new TinDB(RuntimeEnvironment.getApplication()).putString(Constants.COUNTRY_CODE_ALPHA3_TWO, "fre");
        new TinDB(RuntimeEnvironment.getApplication()).putString(Constants.COUNTRY_NAME_TWO, "French");
        PlayerActivityVer2 a = start(intent("/media/x/sample.mp4"));
        a.findViewById(R.id.imgSub).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rcLanguage);
        // rows() lays out the dialog's list before reading and sorting its labels.
        assertEquals(Arrays.asList("Opensubtitles - English - The.Lantern.Keeper.2015.1080p.WEBRip.srt",
                "Opensubtitles - English - The.Lantern.Keeper.2015.720p.BluRay.x264.srt",
                "Opensubtitles - French - The.Lantern.Keeper.2015.FRENCH.720p.srt"), SubtitleActivityTest.rows(list, 3));
    }

    @Test
    public void withNoDownloadFolderSetAPickedSubtitleIsUnpackedBesideItsDownload() throws Exception {
        MoviesPreferences.getInstance().setDownloadPath("");
        // External storage mounted and both storage permissions granted, so the download can be
        // written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        File unpacked = new File(Environment.getExternalStorageDirectory(), "Download/sub123.srt");
        // A file left from an earlier test is deleted, so the length check proves a new write.
        unpacked.delete();
        PlayerActivityVer2 a = start(intent("/media/x/sample.mp4"));
        a.findViewById(R.id.imgSub).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rcLanguage);
        // Called to lay out the rows so that child 0 exists to be clicked.
        SubtitleActivityTest.rows(list, 2);
        list.getChildAt(0).performClick();
        await(() -> "Download sub success".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(unpacked.length() > 0);
    }

    @Test
    public void nextEpisodeAfterTheSeasonsLastOpensTheLinksOfTheNextSeasonsFirst() throws Exception {
        // Episode 3 is the last of 3 in season 1 of 2, so next must lead to season 2, episode 1.
        PlayerActivityVer2 a = start(intent("/media/x/sample.mp4").putExtra("id", 201).putExtra("type", 1)
                .putExtra("episodePos", 3).putExtra("episodeTotal", 3).putExtra("seasonPos", 1).putExtra("seasonTotal", 2));
        a.findViewById(R.id.imgNext).performClick();
        // The player finishes itself after starting LinkActivity.
        await(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(201, next.getIntExtra("id", 0));
        assertEquals(2, next.getIntExtra("seasonPos", 0));
        assertEquals(1, next.getIntExtra("episodePos", 0));
        assertEquals(5004, next.getLongExtra("episodeId", 0));
    }

    @Test
    public void thePositionIsSavedToRecentAndOfferedOnReopening() throws Exception {
        Intent intent = intent("/media/x/sample.mp4");
        PlayerActivityVer2 a = start(intent);
        // 66 percent of 3000 ms is 1980 ms, which is the least the saved position can be.
        seek(a, 66);
        play(1000);
        // Removed from the list so close() doesn't tear it down a second time.
        started.remove(0).pause().stop().destroy();
        // Leaving the player starts SaveRecentService with the Recent to store.
        Intent save = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SaveRecentService.class.getName(), save.getComponent().getClassName());
        // The service is run by hand with the same Intent, so the position is saved before the
        // activity is reopened.
        Robolectric.buildService(SaveRecentService.class, save).create().startCommand(0, 1);
        long position = ((Recent) save.getParcelableExtra("recent")).getPlayPos();
        assertTrue(position >= 1980);
        // The saved position, formatted, is the text expected in the resume prompt and later on
        // the current-time label.
        String at = Utils.formatTime((int) position);

        // Reopening with the same Intent finds the saved entry and asks whether to resume.
        PlayerActivityVer2 again = start(intent);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to resume from where you stopped? (" + at + ")", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the prompt seeks to the saved position, which the current-time label then
        // shows.
        await(() -> text(again, R.id.current_play).equals(at));
    }
}
