/*
 * Robolectric tests of the downloads screen. Rows are written to the download table through
 * FilmDatabaseHelper before the screen starts. Changes reach the screen as "update" broadcasts
 * carrying a DownloadItem under "data". start lays the list out at 480 by 800 so that every row
 * has a child view, and text reads one TextView of a laid-out row.
 */
package com.gallelor.lotus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallelor.lotus.commons.DownloadState;
import com.gallelor.lotus.database.DownloadTable;
import com.gallelor.lotus.database.FilmDatabaseHelper;
import com.gallelor.lotus.model.DownloadItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadMangerActivityTest {

    private static DownloadItem item(String id, String name) {
        DownloadItem item = new DownloadItem();
        item.setId(id);
        item.setName(name);
        // NEW is the state the screen shows as "Waiting".
        item.setState(DownloadState.NEW);
        return item;
    }

    private static RecyclerView start() {
        DownloadMangerActivity activity = Robolectric.buildActivity(DownloadMangerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadMangerActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcListGenre);
        list.measure(0, 0);
        // A manual measure and layout creates the row views that text reads; 800 px is enough for
        // the few rows used here.
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsStoredDownloadsAndUpdatesARowFromTheBroadcast() {
        Context context = RuntimeEnvironment.getApplication();
        FilmDatabaseHelper database = new FilmDatabaseHelper(context);
        // The list is expected to show rows in the order they were inserted.
        DownloadTable.insertIfAbsent(item("11", "First Film"), database.getWritableDatabase());
        DownloadTable.insertIfAbsent(item("22", "Second Film"), database.getWritableDatabase());
        RecyclerView list = start();
        assertEquals(2, list.getChildCount());
        assertEquals("First Film", text(list, 0, R.id.tvName));
        assertEquals("Second Film", text(list, 1, R.id.tvName));
        assertEquals("Waiting", text(list, 1, R.id.tvState));

        // This item has the same id as the second row, so the broadcast is aimed at that row.
        DownloadItem progress = item("22", "Second Film");
        progress.setState(DownloadState.DOWNLOADING);
        progress.setPercent(40);
        progress.setCurrentSizeMb(280);
        progress.setTotalSizeMb(700);
        // The broadcast is delivered through the main looper, which is why the looper is idled
        // next.
        context.sendBroadcast(new Intent("update").putExtra("data", progress));
        shadowOf(Looper.getMainLooper()).idle();
        // Laying out again rebinds the changed row so that its views show the new values.
        list.layout(0, 0, 480, 800);
        assertEquals("Downloading", text(list, 1, R.id.tvState));
        assertEquals("40%", text(list, 1, R.id.tvPercent));
        // Sizes print with one decimal place, so 280 becomes 280.0 MB.
        assertEquals("280.0 MB / 700.0 MB", text(list, 1, R.id.tvSize));
        // The other row must stay untouched.
        assertEquals("Waiting", text(list, 0, R.id.tvState));
    }

    @Test
    public void aBroadcastWithoutItsItemChangesNoRow() {
        Context context = RuntimeEnvironment.getApplication();
        DownloadTable.insertIfAbsent(item("33", "Third Film"), new FilmDatabaseHelper(context).getWritableDatabase());
        RecyclerView list = start();
        // The broadcast has no "data" extra, so the screen must ignore it and leave the row as it
        // was.
        context.sendBroadcast(new Intent("update"));
        shadowOf(Looper.getMainLooper()).idle();
        list.layout(0, 0, 480, 800);
        assertEquals("Waiting", text(list, 0, R.id.tvState));
    }

    @Test
    public void showsAnEmptyListWithNoDownloads() {
        RecyclerView list = start();
        // An empty table gives no adapter items and no child rows.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, list.getChildCount());
    }
}
