/*
 * Fills item_movie cells of a grid from a list of Movies, loading posters with Glide and reading
 * two display settings from TinDB. getView reuses rows through a ViewHolder tag and sizes each new
 * cell to the stored width. It then loads either the placeholder or the poster and writes the
 * title and year. The adapter holds the caller's list, so getCount and getItem follow changes to
 * it.
 */
package com.gallelor.lotus.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gallelor.lotus.R;
import com.gallelor.lotus.commons.TinDB;
import com.gallelor.lotus.model.Movies;

import java.util.ArrayList;

/**
 * Movie grid adapter. The hide_poster and hide_title_and_year settings are read once at
 * construction, so a settings change only takes effect in a new adapter.
 */
public class MovieGridAdapter extends ArrayAdapter<Movies> {
    private RequestManager requestManager;
    private Context context;
    private ArrayList<Movies> movies;
    private final LayoutInflater layoutInflater;
    private boolean isHidePoster;
    private boolean isHideTitle;
    /**
     * Starts at 0 until setWidth runs; a cell inflated with 0 gets a layout width of 0 pixels.
     */
    private int width;
    private int layout;

    public MovieGridAdapter(ArrayList<Movies> data, Context context, RequestManager requestManager, int width) {
        // The resource 0 is never used because getView inflates item_movie itself.
        super(context, 0, data);
        this.movies = data;
        this.requestManager = requestManager;
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TinDB settingsDB = new TinDB(this.context);
        // Both flags default to false, so posters and titles show unless the user turned them off.
        this.isHidePoster = settingsDB.getBooleanWithDefaultValue("hide_poster", false);
        this.isHideTitle = settingsDB.getBooleanWithDefaultValue("hide_title_and_year", false);
        layout = R.layout.item_movie;
    }



    @Override
    public int getCount() {
        // Reads the list passed in, not a copy, so callers change it and then notify the adapter.
        return movies.size();
    }

    @Nullable
    @Override
    public Movies getItem(int position) {
        // There is no bounds check: position must be within the list.
        return movies.get(position);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with attachToRoot false returns the row unattached, and the parent
            // supplies layout params that are then resized.
            convertView = layoutInflater.inflate(layout, viewGroup, false);
            viewHolder = new ViewHolder(convertView);
            // Width is applied only when a row is first inflated, and recycled rows keep it.
            // setWidth has to run before the first getView.
            convertView.getLayoutParams().width = width;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A hidden poster still goes through Glide, so any pending load on a recycled view is
        // replaced by the placeholder.
        if (isHidePoster) {
            requestManager.load(R.drawable.place_holder_film)
                    .into(viewHolder.imgThumb);
        } else {
            // DiskCacheStrategy.ALL caches both the fetched data and the decoded image, so
            // scrolling back to a poster reads it from disk instead of the network.
            requestManager.load(movies.get(position).getPoster_path())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.place_holder_film)
                    .dontAnimate()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false keeps Glide's default failure handling.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            // Returning false lets Glide set the drawable itself.
                            return false;
                        }
                    })
                    .into(viewHolder.imgThumb);
        }
        // The color comes from a state list, so the title's color follows the row's focus state.
        viewHolder.tvName.setTextColor(viewHolder.tvName.getContext().getResources().getColorStateList(R.color.text_color_focus));
        // When titles are hidden, neither text view is written.
        if (!isHideTitle) {
            // getYearSplit supplies the year text for tvTime, which is looked up from the tvYear
            // id.
            viewHolder.tvName.setText(movies.get(position).getTitle());
            viewHolder.tvTime.setText( movies.get(position).getYearSplit());
        }

        return convertView;
    }



    /**
     * The value is written straight into LayoutParams.width, so it is in pixels, and the
     * MATCH_PARENT or WRAP_CONTENT constants also work.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Caches the poster, title and year views; tvTime points at the tvYear view.
     */
    static class ViewHolder {
        private ImageView imgThumb;
        private TextView tvName;
        private TextView tvTime;

        public ViewHolder(View view) {
            imgThumb = view.findViewById(R.id.imgThumb);
            tvName = view.findViewById(R.id.tvName);
            tvTime = view.findViewById(R.id.tvYear);
        }
    }

}
