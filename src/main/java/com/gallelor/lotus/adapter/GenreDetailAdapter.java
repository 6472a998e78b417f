/*
 * Shows a list of Movies as title-and-year cells and opens a detail screen when a cell's option
 * view is clicked. RecyclerView creates each FilmViewHolder from the item_film layout, and
 * onBindViewHolder fills in its text and attaches a click listener that builds an Intent carrying
 * the movie's fields as extras. The target activity is chosen at each click from
 * DeviceUtils.isLandscapeDevice: DetailActivityLand on landscape devices and DetailActivityMobile
 * on the rest.
 */
package com.gallelor.lotus.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ctrlplusz.anytextview.AnyTextView;
import com.gallelor.lotus.DetailActivityLand;
import com.gallelor.lotus.DetailActivityMobile;
import com.gallelor.lotus.R;
import com.gallelor.lotus.model.Movies;
import com.gallelor.lotus.utils.DeviceUtils;
import com.gallelor.lotus.widget.ImageViewRatio;

import java.util.ArrayList;

public class GenreDetailAdapter extends RecyclerView.Adapter<GenreDetailAdapter.FilmViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list without copying it, so the
     * caller's later changes show up once the adapter is notified.
     */
    private ArrayList<Movies> movies = new ArrayList<>();
    private Context context;
    /**
     * This is set during binding, so it holds the position of the row bound last rather than a
     * user choice; if rows 0 to 9 are bound and row 3 is then rebound on scroll-back, it reads 3.
     */
    private int selectedPosition = 0;
    private String sectionTitle;
    private GridLayoutManager layoutManager;

    public GenreDetailAdapter(ArrayList<Movies> movies, Context context) {
        this.movies = movies;
        this.context = context;
    }

    public GenreDetailAdapter(ArrayList<Movies> movies, Context context, GridLayoutManager layoutManager) {
        this.movies = movies;
        this.context = context;
        this.layoutManager = layoutManager;
    }

    private void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @NonNull
    @Override
    public FilmViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_film, viewGroup, false);
        return new FilmViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FilmViewHolder holder, int i) {
        // Position i indexes the list directly, so it stays valid only while the list matches the
        // count RecyclerView last saw from getItemCount.
        Movies movie = movies.get(i);
        setSelectedPosition(i);
        holder.tvNameGrid.setText(movie.getTitle());
        holder.tvDate.setText(movie.getYearSplit());
        // The listener is replaced on every bind, so a recycled holder opens the movie it shows
        // now, not the one it showed before.
        holder.vOption.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                Intent intent;
                // The orientation is checked when the click happens, not at bind time, so a device
                // rotated after binding still gets the matching activity.
                if (DeviceUtils.isLandscapeDevice(holder.itemView.getContext())) {
                    intent = new Intent(holder.itemView.getContext(), DetailActivityLand.class);
                } else {
                    intent = new Intent(holder.itemView.getContext(), DetailActivityMobile.class);
                }
                // The extra keys are plain strings, and the receiving activity must use the same
                // names to read these values back.
                intent.putExtra("id", movie.getId());
                intent.putExtra("year", movie.getYear());
                intent.putExtra("title", movie.getTitle());
                intent.putExtra("type", movie.getType());
                intent.putExtra("thumb", movie.getPoster_path());
                intent.putExtra("cover", movie.getBackdrop_path());
                intent.putExtra("info", movie.getOverview());

                holder.itemView.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Holds the views of one item_film cell, which ButterKnife binds from the annotated IDs; a
     * required ID missing from the layout makes ButterKnife throw during binding.
     */
    public static class FilmViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vOption)
        View vOption;
        @BindView(R.id.tvDate)
        AnyTextView tvDate;
        @BindView(R.id.nameGrid)
        AnyTextView tvNameGrid;
        @BindView(R.id.thumbnailGrid)
        ImageViewRatio imgThumbGrid;

        public FilmViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
