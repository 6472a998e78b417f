/*
 * Lists upcoming episodes, each row showing "S<season> - E<episode>", the airing time, and the
 * poster and title of the attached Movies. The list passed to the constructor is both kept in a
 * field and handed to the ArrayAdapter superclass, and getCount, getItem and getView all read that
 * field. Rows are reused through a ViewHolder stored in each view's tag.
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
import com.gallelor.lotus.model.Calendar;
import com.gallelor.lotus.model.Movies;

import java.util.ArrayList;

public class CalendarAdapter extends ArrayAdapter<Calendar> {
    private Context context;
    private final LayoutInflater layoutInflater;
    private RequestManager requestManager;
    private ArrayList<Calendar> calendars;
    private int layout;


    public CalendarAdapter(ArrayList<Calendar> calendars, Context context, RequestManager requestManager, int width) {
        super(context, 0, calendars);
        this.calendars = calendars;
        this.requestManager = requestManager;
        this.context = context;

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = R.layout.item_calendar;
    }

    @Override
    public int getCount() {
        // The list must be non-null, because there is no null guard here.
        return calendars.size();
    }

    @Override
    @Nullable
    public Calendar getItem(int position) {
        return calendars.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Calendar calendar = calendars.get(position);
        // Season and episode are not padded, so season 2 episode 5 reads "S2 - E5".
        holder.tvInfo.setText("S" + calendar.getSeason() + " - E" + calendar.getEpisode());
        holder.tvTime.setText(calendar.getTime());
        Movies movies = calendar.getMovies();
        // Without a Movies object, the row gets the placeholder poster and no title, so a recycled
        // view does not keep another entry's.
        if (movies != null) {
            // Glide caches every stage of the image on disk and shows the placeholder while
            // loading, with no fade-in animation, so the poster appears at once when it is served
            // from cache.
            requestManager
                    .load(movies.getPoster_path())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.place_holder_film)
                    .dontAnimate()
                    .into(holder.imgThumb);
            holder.tvName.setText(movies.getTitle());
        } else {
            requestManager.load(R.drawable.place_holder_film).into(holder.imgThumb);
            holder.tvName.setText("");
        }

        return convertView;
    }

    /**
     * Holds the four row views so each inflated row looks them up only once.
     */
    static class ViewHolder {
        private ImageView imgThumb;
        private TextView tvName, tvTime, tvInfo;

        public ViewHolder(View view) {
            imgThumb = view.findViewById(R.id.thumb);
            tvName = view.findViewById(R.id.tvName);
            tvTime = view.findViewById(R.id.tvTime);
            tvInfo = view.findViewById(R.id.tvInfo);
        }
    }

}
