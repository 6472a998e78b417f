/*
 * Binds episodes to RecyclerView rows, each showing a thumbnail and a "season x episode" label,
 * and reports taps by position to an OnClickEpisodePlayer. Thumbnails load through the shared
 * Glide RequestManager unless isHideEpisodeThumb is set, in which case only the placeholder
 * drawable is loaded. setOnClickEpisodePlayer must be called before any row is tapped, because the
 * click handler calls the listener directly.
 */
package com.gallelor.lotus.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gallelor.lotus.R;
import com.gallelor.lotus.callback.OnClickEpisodePlayer;
import com.gallelor.lotus.commons.TinDB;
import com.gallelor.lotus.model.season.Episode;

import java.util.ArrayList;

public class ListEpisodePlayerAdapter extends RecyclerView.Adapter<ListEpisodePlayerAdapter.EpisodePlayerViewHolder> {
    private ArrayList<Episode> episodes;
    private RequestManager requestManager;
    private Context context;
    private OnClickEpisodePlayer onClickEpisodePlayer;
    /**
     * When true, rows load only the placeholder instead of the episode thumbnail; the constructor
     * leaves it false.
     */
    private boolean isHideEpisodeThumb = false;

    public ListEpisodePlayerAdapter(ArrayList<Episode> episodes, Context context, RequestManager requestManager) {
        this.episodes = episodes;
        this.requestManager = requestManager;
        this.context = context;

        new TinDB(context);
        isHideEpisodeThumb = false;
    }

    @Override
    @NonNull
    public ListEpisodePlayerAdapter.EpisodePlayerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent to get its layout params, but it is not attached,
        // because RecyclerView attaches it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_episode_player, parent, false);
        return new EpisodePlayerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final EpisodePlayerViewHolder holder, final int position) {
        if (!isHideEpisodeThumb) {
            // Each bind starts a new request into the same ImageView, so Glide drops whatever a
            // recycled holder was still loading for its previous position.
            RequestBuilder<Drawable> builder = requestManager.load(episodes.get(position)
                    .getThumb())
                    .placeholder(R.drawable.place_holder_epi)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves the failure to Glide's normal handling, so
                            // the target still receives its failure drawable.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The view switches to FIT_XY, which stretches the image to fill it,
                            // only once a thumbnail is ready. Returning false lets Glide still set
                            // the drawable on the target.
                            if (holder.imgThumb != null) {
                                holder.imgThumb.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            // In both branches the request goes through Glide, so a placeholder load also replaces
            // a pending thumbnail request on a recycled view.
            builder.into(holder.imgThumb);
        } else {
            //Load placeholder only
            requestManager.load(R.drawable.place_holder_epi)
                    .into(holder.imgThumb);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at this bind is passed, and each bind installs a new
                // listener, so a recycled row reports the position it was last bound to.
                onClickEpisodePlayer.onClickEpisode(position);
            }
        });
        // Season 2, episode 5 produces the label "2 x 5".
        holder.tvName.setText(episodes.get(position).getSeason_number() + " x " + episodes.get(position).getEpisode_number());
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, because its size is read directly.
        return episodes.size();
    }

    public void setOnClickEpisodePlayer(OnClickEpisodePlayer onClickEpisodePlayer) {
        this.onClickEpisodePlayer = onClickEpisodePlayer;
    }

    /**
     * Holds the thumbnail and label views found once when the row is created.
     */
    public static class EpisodePlayerViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgThumb;
        private TextView tvName;

        public EpisodePlayerViewHolder(View itemView) {
            super(itemView);

            imgThumb = itemView.findViewById(R.id.imgThumb);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
