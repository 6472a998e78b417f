/*
 * Shows a TV show's seasons as cells with a poster, name and air date, loading posters through a
 * Glide RequestManager via DeviceUtils.loadImage. Click handling is set up once per holder:
 * onCreateViewHolder gives each FilmViewHolder an ItemClickListener that forwards to
 * SeasonSelectListener. onBindViewHolder stores the bound index in the holder, so a tap reports
 * the season that holder shows now.
 */
package com.gallelor.lotus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.gallelor.lotus.R;
import com.gallelor.lotus.callback.SeasonSelectListener;
import com.gallelor.lotus.model.tv_details.Season;
import com.gallelor.lotus.utils.DeviceUtils;

import java.util.ArrayList;

public class SeasonAdapter extends RecyclerView.Adapter<SeasonAdapter.FilmViewHolder> {
    private RequestManager requestManager;
    private ArrayList<Season> seasons;
    private SeasonSelectListener listener;
    /**
     * Overwritten on every bind, so it reflects the row bound last rather than a chosen season.
     */
    private int selectedPosition = 0;

    public SeasonAdapter(RequestManager requestManager, ArrayList<Season> seasons, Context context, SeasonSelectListener listener) {
        this.seasons = seasons;
        this.listener = listener;
        this.requestManager = requestManager;
    }

    @Override
    public int getItemCount() {
        // A null season list shows as zero rows.
        return seasons == null ? 0 : seasons.size();
    }

    private void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @NonNull
    @Override
    public FilmViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_movie_rc, viewGroup, false);
        // There is one listener per holder rather than one per bind, so it depends on
        // holder.position being updated in onBindViewHolder.
        return new FilmViewHolder(view, new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                listener.onSeasonSelected(position);
            }
        });
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(FilmViewHolder holder, int i) {
        Season season = seasons.get(i);
        setSelectedPosition(i);

        // The name colour is forced to white on every bind; nothing here changes it for a selected
        // row.
        holder.tvName.setTextColor(Color.WHITE);

        String thumb = season.getPoster_path();
        // The RequestManager passed to the constructor ties these Glide loads to the lifecycle of
        // whatever created it.
        DeviceUtils.loadImage(requestManager, holder.imgThumb.getContext(), thumb, holder.imgThumb);

        // The date is written only when present. Otherwise it is cleared, so a recycled view does
        // not show the previous season's date.
        if (!TextUtils.isEmpty(season.getAir_date())) {
            holder.tvDate.setText(season.getAir_date());
        } else {
            holder.tvDate.setText("");
        }
        holder.tvName.setText(season.getName());
        // Without this the holder would keep reporting the season it was first bound to, because
        // its click listener is attached only once.
        holder.position = i;
    }

    public static class FilmViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvYear)
        TextView tvDate;
        @BindView(R.id.imgThumb)
        ImageView imgThumb;
        private ItemClickListener listener;
        /**
         * The index of the season this holder was last bound to; onClick reads it.
         */
        private int position;

        public FilmViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the stored bind index rather than asking RecyclerView for the current
            // adapter position.
            listener.onItemClick(position);
        }
    }

    /**
     * Links a holder to the adapter: the holder knows only its position, and the adapter holds the
     * SeasonSelectListener.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
