/*
 * Lists LiteModeEpisode names in a RecyclerView using item_lite_mode_episode rows. A tap anywhere
 * on a row is forwarded with that row's position to an OnClickPlay callback. The callback comes
 * through setOnClickPlay rather than the constructor, so it must be set before the user can tap a
 * row.
 */
package com.gallelor.lotus.adapter.lite_mode;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallelor.lotus.R;
import com.gallelor.lotus.callback.lite_mode.OnClickPlay;
import com.gallelor.lotus.model.lite_mode.LiteModeEpisode;

import java.util.ArrayList;

public class LiteMoteEpisodeAdapter extends RecyclerView.Adapter {
    private ArrayList<LiteModeEpisode> episodes;
    private OnClickPlay onClickPlay;

    public LiteMoteEpisodeAdapter(ArrayList<LiteModeEpisode> list) {
        this.episodes = list;
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ((LiteMoteEpisodeViewHolder) holder).tvEpisodeName.setText(episodes.get(position).getEpisode_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the callback field at click time, so a callback set after binding is still
                // used.
                onClickPlay.onClickPlay(position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lite_mode_episode, parent, false);
        return new LiteMoteEpisodeViewHolder(v);
    }

    public static class LiteMoteEpisodeViewHolder extends RecyclerView.ViewHolder {
        private TextView tvEpisodeName;

        public LiteMoteEpisodeViewHolder(View itemView) {
            super(itemView);
            this.tvEpisodeName = itemView.findViewById(R.id.tvEpisodeName);
        }
    }

    public void setOnClickPlay(OnClickPlay onClickPlay) {
        this.onClickPlay = onClickPlay;
    }
}
