/*
 * Fills item_movie rows from a list of Movies, loading each poster with Glide and writing the
 * title and year on every bind. getView inflates a row only when no recycled view is offered, and
 * caches its views in a ViewHolder. The adapter reads the list passed in, so getCount and getItem
 * follow changes the caller makes to it.
 */
package com.gallelor.lotus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gallelor.lotus.R;
import com.gallelor.lotus.model.Movies;

import java.util.ArrayList;

/**
 * Search results in the same item_movie layout as MovieGridAdapter. The hide settings are not
 * read, so poster, title and year always show.
 */
public class MoviesAdapter extends ArrayAdapter<Movies> {

    private ArrayList<Movies> movies;
    private RequestManager requestManager;
    private Context context;
    private final LayoutInflater layoutInflater;
    private int layout;

    public MoviesAdapter(ArrayList<Movies> data, Context context, RequestManager requestManager, int width) {
        // The resource 0 is unused because getView inflates item_movie itself.
        super(context, 0, data);
        this.movies = data;
        this.requestManager = requestManager;
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Fixed to item_movie; the ViewHolder expects that layout's imgThumb, tvName and tvYear
        // ids.
        this.layout = R.layout.item_movie;
    }

    @Override
    public int getCount() {
        // movies must not be null here.
        return movies.size();
    }

    @Nullable
    @Override
    public Movies getItem(int position) {
        // position must lie within the list; ArrayList.get throws IndexOutOfBoundsException
        // otherwise.
        return movies.get(position);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // The holder is stored as a tag, so views are looked up once per inflated row.
        if (convertView == null) {
            // attachToRoot is false: the ListView attaches the returned row, using the parent only
            // for layout params.
            convertView = layoutInflater.inflate(layout, viewGroup, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every bind replaces the view's load, so a recycled row never keeps an earlier poster.
        // The placeholder shows until the new image arrives, and no fade is applied.
        requestManager.load(movies.get(position).getPoster_path())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.place_holder_film)
                .dontAnimate()
                .into(viewHolder.imgThumb);
        // Title and year are set on every bind, so a recycled row always shows the current movie's
        // text.
        viewHolder.tvName.setText(movies.get(position).getTitle());
        viewHolder.tvTime.setText(movies.get(position).getYearSplit());
        return convertView;
    }


    /**
     * tvTime is bound to the tvYear id and receives getYearSplit's text.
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
