/*
 * Supplies movie cards to an AdapterView, each with a poster loaded through Utils.loadImageCrop
 * and with title and year text. Two settings, "hide_poster" and "hide_title_and_year", are read
 * once from TinDB in the constructor. The first replaces posters with a placeholder and the second
 * stops the text views from being written. Each newly inflated card takes the width given to
 * setWidth, so setWidth must be called before the first getView. Movies flagged isYoutube get a
 * fixed year string instead of their own.
 */
package com.gallelor.lotus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.gallelor.lotus.R;
import com.gallelor.lotus.commons.TinDB;
import com.gallelor.lotus.commons.Utils;
import com.gallelor.lotus.model.Movies;

import java.util.ArrayList;

public class RecommentFilmAdapter extends BaseAdapter {
    private ArrayList<Movies> films = new ArrayList<>();
    private RequestManager requestManager;
    private LayoutInflater layoutInflater;
    private String year;
    private boolean isHidePoster;
    private boolean isHideTitle;
    /**
     * The card width in pixels, applied only to newly inflated rows; it stays 0 until setWidth is
     * called.
     */
    private int width;
    /**
     * A position stored by setPos and returned by getPos; it starts at 0.
     */
    private int pos = 0;
    private int type;


    public RecommentFilmAdapter(RequestManager requestManager, ArrayList<Movies> films, Context context, int type) {
        this.films = films;
        this.requestManager = requestManager;
        this.type = type;
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both settings default to false and are read only here, so a change takes effect only in
        // a new adapter.
        TinDB settingsDB = new TinDB(context);
        isHidePoster = settingsDB.getBooleanWithDefaultValue("hide_poster", false);
        isHideTitle = settingsDB.getBooleanWithDefaultValue("hide_title_and_year", false);
    }

    private void setPos(int pos) {
        this.pos = pos;
    }

    @Override
    public int getCount() {
        // The constructor replaces the initial empty list, so the films argument must not be null.
        return films.size();
    }

    @Override
    public Object getItem(int i) {
        return films.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public int getPos() {
        return pos;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        FilmViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_movie_rc, viewGroup, false);
            // The width is set only when a row is inflated, so a later setWidth call does not
            // resize rows that already exist.
            convertView.getLayoutParams().width = width;
            viewHolder = new FilmViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FilmViewHolder) convertView.getTag();
        }
        Movies movies = films.get(i);
        // Both branches load the poster the same way; they differ only in how the year text is
        // filled.
        if (movies.isYoutube()) {
            if (!isHideTitle) {
                viewHolder.tvDate.setText("2017");
            }
            // The placeholder is loaded through Glide rather than set directly, so it replaces any
            // poster request still pending on the recycled view.
            if (isHidePoster) {
                requestManager.load(R.drawable.place_holder_film)
                        .into(viewHolder.imgThumb);
            } else {
                Utils.loadImageCrop(requestManager, viewHolder.imgThumb.getContext(), movies.getPoster_path(), viewHolder.imgThumb);
            }
        } else {
            String image = movies.getPoster_path();
            if (isHidePoster) {
                requestManager.load(R.drawable.place_holder_film)
                        .into(viewHolder.imgThumb);
            } else {
                Utils.loadImageCrop(requestManager, viewHolder.imgThumb.getContext(), image, viewHolder.imgThumb);
            }
            // The year is written only when the movie has one, so getYearSplit never sees an empty
            // year; without one the text is cleared, so a recycled row does not show another's.
            if (!isHideTitle && !TextUtils.isEmpty(movies.getYear())) {
                year = movies.getYearSplit();
                viewHolder.tvDate.setText(year);
            } else if (!isHideTitle) {
                viewHolder.tvDate.setText("");
            }
        }
        // When hide_title_and_year is on, neither the title nor the year view is written for any
        // movie.
        if (!isHideTitle) {
            viewHolder.tvName.setText(movies.getTitle());
        }
        return convertView;
    }


    /**
     * The width must be set before rows are first inflated, because getView reads it only at that
     * point.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * A callback contract that receives the index of a tapped recommendation.
     */
    public interface OnClickItem {
        void onClickItemRecomment(int i);
    }

    /**
     * Caches the poster, title and year views of a card, and is stored in the card's tag for
     * reuse.
     */
    public static class FilmViewHolder {
        ImageView imgThumb;
        TextView tvName;
        TextView tvDate;

        public FilmViewHolder(View view) {

            imgThumb = view.findViewById(R.id.imgThumb);
            tvName = view.findViewById(R.id.tvName);
            tvDate = view.findViewById(R.id.tvYear);

        }
    }
}
