/*
 * Feeds season rows to a list view. getView inflates item_text once per reused row and caches its
 * label in a ViewHolder tag, then sets the row's background and the season name. posSelected is
 * the only state besides the data, and it decides which row is grey.
 */
package com.gallelor.lotus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gallelor.lotus.R;
import com.gallelor.lotus.model.tv_details.Season;

import java.util.ArrayList;

/**
 * Season list for the landscape layout, with one row highlighted as the current season.
 */
public class SeasonAdapter2 extends ArrayAdapter<Season> {

    private ArrayList<Season> seasons;
    private Context context;
    private int posSelected;

    public SeasonAdapter2(@NonNull Context context, ArrayList<Season> data) {
        super(context, 0, data);
        // getCount and getView read this field directly.
        this.seasons = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reads as empty.
        return seasons == null ? 0 : seasons.size();
    }

    @Override
    @NonNull
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // Read before the view check; position must lie within getCount, or get throws
        // IndexOutOfBoundsException.
        Season season = seasons.get(position);
        if (view == null) {
            // Passing parent with attachToRoot false gives the row the parent's layout params
            // without adding it; the list view adds the row itself.
            view = LayoutInflater.from(context).inflate(R.layout.item_text, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            // A recycled row already carries the ViewHolder set when it was first inflated, so
            // findViewById does not run again.
            viewHolder = (ViewHolder) view.getTag();
        }
        // Both branches set the background, so a recycled row never keeps another position's
        // highlight.
        if (position == posSelected) {
            viewHolder.tvSeasonName.setBackgroundColor(context.getResources().getColor(R.color.gray));
        } else {
            viewHolder.tvSeasonName.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }
        viewHolder.tvSeasonName.setText(season.getName());
        return view;
    }

    /**
     * posSelected starts at 0, so the first season is highlighted until this is called. Rows pick
     * up the change only when getView runs again.
     */
    public void setSelectedPosition(int pos) {
        this.posSelected = pos;
    }

    static class ViewHolder {
        private TextView tvSeasonName;

        public ViewHolder(View view) {
            // tvNameSeason must be in item_text; otherwise tvSeasonName is null and getView throws
            // NullPointerException.
            tvSeasonName = view.findViewById(R.id.tvNameSeason);
        }
    }
}
