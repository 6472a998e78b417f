/*
 * Shows the saved downloads in a vertical list and keeps their progress current while the screen
 * is in front. initView builds the database helper and the adapter over the shared items list.
 * initData then fills that list from the database. The receiver is registered in onResume and
 * removed in onPause, and it copies progress from "update" broadcasts into the matching entries.
 * The adapter holds the same list object, so every change is made in place and followed by a
 * notify.
 */
package com.gallelor.lotus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gallelor.lotus.adapter.DownloadAdapter;
import com.gallelor.lotus.base.BaseActivity;
import com.gallelor.lotus.database.FilmDatabaseHelper;
import com.gallelor.lotus.model.DownloadItem;

import java.util.ArrayList;

public class DownloadMangerActivity extends BaseActivity {
    @BindView(R.id.rcListGenre)
    RecyclerView rcListGenre;


    private FilmDatabaseHelper database;
    private DownloadAdapter adapter;
    /**
     * Backing list shared with the adapter; it is only filled or edited in place, because a
     * replaced list would not be seen by the adapter.
     */
    private ArrayList<DownloadItem> items = new ArrayList<>();

    /**
     * Matches entries by id and copies the six progress and state values onto every entry with
     * that id, since the loop does not stop at the first match. A broadcast without a "data" extra
     * is ignored, and one whose id matches nothing still redraws the list.
     */
    BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadItem item = intent.getParcelableExtra("data");
            if (item == null) return;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getId().equals(item.getId())) {
                    items.get(i).setCurrentSizeMb(item.getCurrentSizeMb());
                    items.get(i).setState(item.getState());
                    items.get(i).setTotalSizeMb(item.getTotalSizeMb());
                    items.get(i).setCurrentSize(item.getCurrentSize());
                    items.get(i).setTotalSize(item.getTotalSize());
                    items.get(i).setPercent(item.getPercent());
                }
            }
            adapter.notifyDataSetChanged();
        }

    };

    @Override
    public void initData() {
        // Needs initView to have run first, since database and adapter are created there.
        ArrayList<DownloadItem> downloadItems = database.getAllDownloads();
        items.addAll(downloadItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        database = new FilmDatabaseHelper(this);
        rcListGenre.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DownloadAdapter(items,getApplicationContext());
        rcListGenre.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_download;
    }



    @Override
    protected void onResume() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("update");
        // Only senders holding the app's signature permission reach it: the app's own broadcasts.
        registerReceiver(updateReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        super.onResume();

    }

    @Override
    protected void onPause() {
        // Must stay paired with the registration in onResume, since unregistering a receiver that
        // is not registered throws.
        unregisterReceiver(updateReceiver);
        super.onPause();
    }
}
