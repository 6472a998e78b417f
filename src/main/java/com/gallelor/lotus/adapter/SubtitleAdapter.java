/*
 * Lists subtitle entries by their toString text. A tap on a row passes the entry's download link,
 * encoding and label to OnClickLinkCallback. Entries that are null or have an empty link still
 * count as items but are hidden, so positions stay aligned with the list.
 */
package com.gallelor.lotus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gallelor.lotus.R;
import com.gallelor.lotus.callback.OnClickLinkCallback;
import com.gallelor.lotus.model.Subtitles;

import java.util.ArrayList;

public class SubtitleAdapter extends RecyclerView.Adapter<SubtitleAdapter.LinkViewHolder> {
    private final ArrayList<Subtitles> subtitles;
    private final OnClickLinkCallback listener;

    /**
     * The context argument is not kept; only the list and the callback are stored.
     */
    public SubtitleAdapter(Context context, ArrayList<Subtitles> subtitles, OnClickLinkCallback listener) {
        this.subtitles = subtitles;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return subtitles == null ? 0 : subtitles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull LinkViewHolder holder, int position) {
        final Subtitles subtitle = subtitles.get(position);
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the row.
        if (subtitle != null && !TextUtils.isEmpty(subtitle.getLink_dl())) {
            // Set back to VISIBLE because a recycled holder may have been hidden for an earlier
            // empty entry.
            holder.itemView.setVisibility(View.VISIBLE);
            holder.tvHost.setText(subtitle.toString());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickLink(subtitle.getLink_dl(), subtitle.getEncoding(), subtitle.toString());
                }
            });
        } else {
            // A GONE row takes up no space but still counts as an item in getItemCount.
            holder.itemView.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public LinkViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View linkView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_subtitle, viewGroup, false);
        return new LinkViewHolder(linkView);
    }

    public static class LinkViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.host)
        TextView tvHost;

        public LinkViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
