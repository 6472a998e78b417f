/*
 * Tests the playlist screen. Before each test it points MoviesPreferences at a StubServer and
 * builds ListChannelActivity. Playlists are added through the add dialog: by a typed link, by the
 * saved links, or by a picked file. They are read back from the RecyclerView, which list()
 * measures and lays out on every call so its rows exist as children. playlists polls until the
 * adapter count matches and then returns the shown names in order; download failures are checked
 * by their toast text.
 */
package com.gallelor.lotus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.gallelor.lotus.preferences.MoviesPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ListChannelActivityTest {

    @org.junit.Before
    public void openClickGuard() {
        butterknife.internal.ClickGuard.reset();
    }
    /**
     * Rebuilt by start before every test, so no state carries over between tests.
     */
    private ListChannelActivity activity;

    @Before
    public void start() throws Exception {
        MoviesPreferences.getInstance().setServer(StubServer.start());
        activity = Robolectric.buildActivity(ListChannelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ListChannelActivity.class)).setup().get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView list() {
        RecyclerView list = activity.findViewById(R.id.rcListChannel);
        // RecyclerView creates row views only during layout, so a fixed 480 by 800 size is applied
        // before each read; without it getChildCount would stay 0.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** The playlists listed, once there are count of them. */
    private List<String> playlists(int count) throws InterruptedException {
        // Gives up after 100 polls of 50 ms, about 5 seconds, and returns whatever is shown, so
        // the caller's equality check reports the mismatch.
        for (int i = 0; i < 100 && list().getAdapter().getItemCount() != count; i++) {
            Thread.sleep(50);
            idle();
        }
        List<String> names = new ArrayList<>();
        // Names come from child views, so only rows that fit in the 800 pixel layout are returned.
        for (int i = 0; i < list().getChildCount(); i++) {
            names.add(((TextView) list().getChildAt(i).findViewById(R.id.tvNameCateory)).getText().toString());
        }
        return names;
    }

    /** Add, then the option of the add dialog. */
    private void addFrom(int option) {
        activity.findViewById(R.id.imgAdd).performClick();
        idle();
        // option is a view id inside the add dialog, which is the latest dialog once the click has
        // been idled.
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        idle();
    }

    private void typeLink(String link) {
        addFrom(R.id.vLink);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The link goes into the first EditText found depth-first in the dialog; the positive
        // button then submits it.
        findEditText(dialog.getWindow().getDecorView()).setText(link);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aTypedLinkIsDownloadedListedAndOpens() throws Exception {
        typeLink("https://iptv.example/news.m3u");
        // The playlist is listed under the last segment of its link.
        assertEquals(Arrays.asList("news.m3u"), playlists(1));

        // Clicking a row's imgFocus outside delete mode opens StreamActivity with the name minus
        // its .m3u extension and the path of the saved file.
        list().getChildAt(0).findViewById(R.id.imgFocus).performClick();
        Intent stream = shadowOf(activity).getNextStartedActivity();
        assertEquals(StreamActivity.class.getName(), stream.getComponent().getClassName());
        assertEquals("news", stream.getStringExtra("name"));
        assertEquals(4, Files.readAllLines(new File(stream.getStringExtra("path")).toPath()).stream()
                .filter(line -> line.startsWith("https://media/")).count());
    }

    private void assertDownloadError() throws InterruptedException {
        // Polls for any toast for about 5 seconds, then requires the download error text.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("Could not download the playlist", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBadLinkShowsTheDownloadError() throws Exception {
        typeLink("https://iptv.example/missing.m3u");
        assertDownloadError();
        // A failed download leaves nothing listed.
        assertEquals(0, playlists(0).size());
    }

    @Test
    public void aDownloadCutOffMidwayIsNotTakenForTheNextOfTheSameName() throws Exception {
        // The test name says this download is cut off midway. The full download that follows under
        // the same name must not be taken for the partial file, so the saved copy must match the
        // source line by line.
        typeLink("https://iptv-cut.example/news.m3u");
        assertDownloadError();
        typeLink("https://iptv.example/news.m3u");
        assertEquals(Arrays.asList("news.m3u"), playlists(1));
        // The file is read from external storage under the app's Stream folder, where the test
        // expects the download to be saved.
        File playlist = new File(Environment.getExternalStorageDirectory(), "Android/data/com.gallelor.lotus/Stream/news.m3u");
        assertEquals(Files.readAllLines(new File("stubs/data/playlists/news.m3u").toPath()), Files.readAllLines(playlist.toPath()));
    }

    @Test
    public void theSavedPlaylistsDownloadThoseThatHaveAName() throws Exception {
        // Two links are saved but only one name is set; only news, which has a name, is expected
        // to be downloaded and listed.
        MoviesPreferences.getInstance().setLinkM3u("https://iptv.example/news.m3u,https://iptv.example/sports.m3u");
        MoviesPreferences.getInstance().setNameM3u("news");
        addFrom(R.id.vTeatv);
        assertEquals(Arrays.asList("news.m3u"), playlists(1));
    }

    @Test
    public void aPickedFileIsListedAndSelectedPlaylistsAreDeleted() throws Exception {
        File downloads = new File(Environment.getExternalStorageDirectory(), "Download");
        downloads.mkdirs();
        File picked = new File(downloads, "sports.m3u");
        // A one-line playlist file is written to Download for the chooser to return.
        Files.write(picked.toPath(), "#EXTM3U\n".getBytes(StandardCharsets.UTF_8));
        typeLink("https://iptv.example/news.m3u");
        playlists(1);

        addFrom(R.id.vStorate);
        // The chooser is found by its "Choose" tag, and the selection is delivered by calling
        // onFileSelection directly, as picking in the dialog would.
        FileChooserDialog chooser = (FileChooserDialog) activity.getSupportFragmentManager().findFragmentByTag("Choose");
        assertNotNull(chooser);
        activity.onFileSelection(chooser, picked);
        idle();
        assertEquals(Arrays.asList("news.m3u", "sports.m3u"), playlists(2));

        // The first delete click enters selection mode, where imgFocus selects row 0 instead of
        // opening it; the second delete click removes only the selected news.m3u.
        activity.findViewById(R.id.imgDelete).performClick();
        idle();
        list().getChildAt(0).findViewById(R.id.imgFocus).performClick();
        activity.findViewById(R.id.imgDelete).performClick();
        idle();
        assertEquals(Arrays.asList("sports.m3u"), playlists(1));
    }
}
