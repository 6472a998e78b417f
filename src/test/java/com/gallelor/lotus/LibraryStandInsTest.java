package com.gallelor.lotus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The two stand-ins that do work a job rests on: the playlist file chooser (J13) and the storage permission check (J9). */
@RunWith(RobolectricTestRunner.class)
public class LibraryStandInsTest {
    public static class Host extends FragmentActivity implements FileChooserDialog.FileCallback {
        File chosen;

        @Override
        public void onFileSelection(FileChooserDialog dialog, File file) {
            chosen = file;
        }
    }

    @Test
    public void fileChooserListsFoldersAndMatchingFilesAndReturnsTheChosenOne() throws Exception {
        File folder = Files.createTempDirectory("lists").toFile();
        new File(folder, "sub").mkdir();
        new File(folder, "b.M3U").createNewFile();
        new File(folder, "a.txt").createNewFile();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        new FileChooserDialog.Builder(host).initialPath(folder.getPath()).extensionsFilter(".m3u").tag("Choose").build().show(host);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup custom = ShadowDialog.getLatestDialog().findViewById(android.R.id.custom);
        ListView list = (ListView) custom.getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add((String) list.getAdapter().getItem(i));
        assertEquals("[.., sub/, b.M3U]", names.toString());
        list.performItemClick(null, 2, 2);
        assertEquals(new File(folder, "b.M3U"), host.chosen);
    }

    @Test
    public void permissionsAreAskedForWhenMissingAndGrantedOnesSucceed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        PermissionListener listener = new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                calls.add("succeed " + requestCode + grantPermissions);
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                calls.add("failed " + requestCode + deniedPermissions);
            }
        };
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AndPermission.with(activity).requestCode(456).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).callback(listener).start();
        assertEquals(456, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AndPermission.with(activity).requestCode(456).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).callback(listener).start();
        assertEquals("[failed 456[android.permission.WRITE_EXTERNAL_STORAGE], succeed 456[android.permission.WRITE_EXTERNAL_STORAGE, android.permission.READ_EXTERNAL_STORAGE]]", calls.toString());
    }
}
