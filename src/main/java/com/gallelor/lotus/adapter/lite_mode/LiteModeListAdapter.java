/*
 * Supplies item_movie rows for a list of LiteModeMovie entries to an AdapterView and loads each
 * poster through Glide. Rows are reused through a holder kept in the view's tag. Two booleans read
 * once at construction decide whether posters and titles are shown. A change to those settings
 * therefore reaches the screen only through a newly built adapter.
 */
package com.gallelor.lotus.adapter.lite_mode;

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
import com.gallelor.lotus.commons.TinDB;
import com.gallelor.lotus.model.lite_mode.LiteModeMovie;

import java.util.ArrayList;

public class LiteModeListAdapter extends ArrayAdapter<LiteModeMovie> {

    private ArrayList<LiteModeMovie> movies;
    private RequestManager requestManager;
    private Context context;
    private final LayoutInflater layoutInflater;
    private int layout;
    private boolean isHidePoster;
    private boolean isHideTitle;

    public LiteModeListAdapter(ArrayList<LiteModeMovie> list, Context context, RequestManager requestManager) {
        // Resource 0 is passed because getView inflates item_movie itself; the same list is also
        // kept in movies, which getCount and getItem read.
        super(context, 0, list);
        this.movies = list;
        this.requestManager = requestManager;
        this.context = context;
        TinDB tinDB = new TinDB(context);
        isHidePoster = tinDB.getBoolean("hide_poster");
        isHideTitle = tinDB.getBoolean("hide_title_and_year");
        layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = R.layout.item_movie;
    }

    @Override
    public int getCount() {
        return movies.size();
    }

    @Nullable
    @Override
    public LiteModeMovie getItem(int position) {
        return movies.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A null view means there is no recycled row, so a new row is inflated and its holder
        // stored in the tag. Otherwise the holder saved on the recycled row is reused, which
        // avoids repeating the findViewById lookups.
        if (view == null) {
            view = layoutInflater.inflate(layout, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (!isHidePoster) {
            requestManager.load(movies.get(position).getThumb())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.place_holder_film)
                    .dontAnimate()
                    .into(holder.imgThumb);
        } else {
            // With posters hidden, the placeholder still goes through Glide, which also replaces
            // any poster request pending on a recycled ImageView.
            requestManager.load(R.drawable.place_holder_film)
                    .into(holder.imgThumb);
        }
        // When titles are hidden the text is not cleared, so a recycled row keeps whatever tvName
        // held before.
        if (!isHideTitle) holder.tvName.setText(movies.get(position).getTitle());
        return view;
    }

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
