/*
 * Renders DownloadItem entries in a RecyclerView using item_download rows. onCreateViewHolder
 * inflates a row, and its holder looks up the five views once. onBindViewHolder then fills those
 * views from the item at the position. The adapter holds the caller's list itself, so the count
 * and content always reflect that list.
 */
package com.gallelor.lotus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallelor.lotus.R;
import com.gallelor.lotus.commons.DownloadState;
import com.gallelor.lotus.model.DownloadItem;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The downloads, one row each: name, downloaded and total size, state and percent. It reads the
 * list it was given, so callers change that list and notify.
 */
public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.DownloadViewHolder> {
    private final ArrayList<DownloadItem> items;
    private final Context context;

    public DownloadAdapter(ArrayList<DownloadItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DownloadViewHolder holder, int position) {
        DownloadItem item = items.get(position);
        holder.tvName.setText(item.getName());
        // Locale.US fixes the decimal point, so values 12.345 and 100 render as "12.3 MB / 100.0
        // MB" whatever the device locale.
        holder.tvSize.setText(String.format(Locale.US, "%.1f MB / %.1f MB", item.getCurrentSizeMb(), item.getTotalSizeMb()));
        holder.tvState.setText(context.getString(stateText(item.getState())));
        holder.progress.setProgress(item.getPercent());
        // The percent is used as-is: a value of 45 reads "45%" and sets the bar's progress to 45.
        holder.tvPercent.setText(item.getPercent() + "%");
    }

    /**
     * Maps a DownloadState code to a string resource; any code not matched, including unknown
     * values, shows state_new.
     */
    private static int stateText(int state) {
        if (state == DownloadState.DOWNLOADING) return R.string.state_downloading;
        if (state == DownloadState.COMPLETE) return R.string.state_complete;
        if (state == DownloadState.ERROR) return R.string.state_error;
        if (state == DownloadState.PAUSE) return R.string.state_pause;
        return R.string.state_new;
    }

    @NonNull
    @Override
    public DownloadViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only for layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_download, viewGroup, false);
        return new DownloadViewHolder(view);
    }

    static class DownloadViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvSize, tvState, tvPercent;
        ProgressBar progress;

        DownloadViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvSize = view.findViewById(R.id.tvSize);
            tvState = view.findViewById(R.id.tvState);
            tvPercent = view.findViewById(R.id.tvPercent);
            progress = view.findViewById(R.id.progress);
        }
    }
}
