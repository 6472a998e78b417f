/*
 * Fills item_episode_new rows for a ListView of episodes, reusing rows through a ViewHolder stored
 * in each row's tag. getView always sets the name, the overview, the recent bar's visibility and
 * the watched state. The thumbnail, air date and bar value are set only after setViewType(1). Both
 * setters only change fields, so rows already drawn keep their old binding until they are bound
 * again.
 */
package com.gallelor.lotus.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.gallelor.lotus.R;
import com.gallelor.lotus.callback.OnEpisodeActionListener;
import com.gallelor.lotus.commons.Utils;
import com.gallelor.lotus.model.season.Episode;

import java.util.ArrayList;

/**
 * Episode list. Type 1 adds the thumbnail, air date and progress value; other types show only the
 * name, overview, recent bar and watched state.
 */
public class EpisodeAdapter extends ArrayAdapter<Episode> {
    private Context context;
    private final LayoutInflater layoutInflater;
    private RequestManager requestManager;
    private ArrayList<Episode> episodes;
    private int layout;
    /**
     * Starts at 0, so setViewType(1) is needed to get the full row.
     */
    private int type;
    private OnEpisodeActionListener onEpisodeActionListener;

    public EpisodeAdapter(ArrayList<Episode> episodes, Context context, RequestManager requestManager, int width) {
        // Passing 0 as the resource is fine because getView inflates its own layout and never uses
        // ArrayAdapter's default.
        super(context, 0, episodes);
        this.episodes = episodes;
        this.requestManager = requestManager;
        this.context = context;

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = R.layout.item_episode_new;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return episodes == null ? 0 : episodes.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(layout, parent, false);
            // Lookups happen once per inflated row; recycled rows get the holder back from the
            // tag.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Episode ep = episodes.get(position);

        holder.tvDescription.setText(ep.getOverview());
        // Rows are numbered by list position, not by episode number: the first row reads "1.
        // Name".
        holder.tvName.setText((position + 1) + ". " + ep.getName());

        // The progress bar is visible only for recently watched episodes, but its value is set
        // only when type is 1.
        if (ep.isRecent())
            holder.percent.setVisibility(View.VISIBLE);
        else
            holder.percent.setVisibility(View.GONE);

        holder.tvDescription.setText(ep.getOverview());

        // Type 1 is the only value that fills these three views; 0 and any other value skip them.
        if (type == 1) {
            String url = ep.getThumb();
            Utils.loadImageEpisode(requestManager, context, url, holder.imgEpisode);
            holder.tvTime.setText(ep.getAir_date());
            holder.percent.setProgress(ep.getPercent());
        }

        // The activated state drives the watched indicator's look. It is set on every bind so a
        // recycled row does not keep the previous value.
        holder.imgWatched.setActivated(ep.isWatched());
        // The watched mark toggles through the listener, when a screen sets one.
        if (onEpisodeActionListener != null)
            holder.imgWatched.setOnClickListener(v -> onEpisodeActionListener.onEpisodeWatchToggle(position, ep));
        return convertView;
    }

    /**
     * Holds the row's six views so getView skips findViewById on recycled rows.
     */
    static class ViewHolder {
        private ImageView imgEpisode, imgWatched;
        private TextView tvName, tvTime, tvDescription;
        private ProgressBar percent;

        public ViewHolder(View view) {
            imgEpisode = view.findViewById(R.id.imgEpisode);
            tvName = view.findViewById(R.id.tvName);
            tvTime = view.findViewById(R.id.tvTime);
            tvDescription = view.findViewById(R.id.tvDescription);
            percent = view.findViewById(R.id.percent);
            imgWatched = view.findViewById(R.id.imgWatched);
        }
    }

    /**
     * The value is checked on each getView, so it applies to rows bound after this call.
     */
    public void setViewType(int type) {
        this.type = type;
    }

    /**
     * The listener receives the row's position and Episode from the last bind; only rows bound
     * after this call get the click handler.
     */
    public void setOnEpisodeActionListener(OnEpisodeActionListener onEpisodeActionListener) {
        this.onEpisodeActionListener = onEpisodeActionListener;
    }
}
