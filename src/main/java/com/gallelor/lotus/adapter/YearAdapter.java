/*
 * Shows year strings in item_link rows, with the entry at selectedPosition in colorAccent and the
 * rest white. The adapter owns only the highlight index. Choices go out through
 * GenreDetailsFragment.OnYearSelectedListener and come back through setSelectedPosition followed
 * by a rebind.
 */
package com.gallelor.lotus.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gallelor.lotus.GenreDetailsFragment;
import com.gallelor.lotus.R;

import java.util.ArrayList;

/**
 * Year filter list. A click is reported through the listener's onYearSelected.
 */
public class YearAdapter extends RecyclerView.Adapter<YearAdapter.OptionViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list without copying it.
     */
    private ArrayList<String> years = new ArrayList<>();
    /**
     * Starts at 0, so the first year is highlighted before any choice is made.
     */
    private int selectedPosition = 0;
    private GenreDetailsFragment.OnYearSelectedListener listener;

    public YearAdapter(ArrayList<String> years, GenreDetailsFragment.OnYearSelectedListener listener) {
        this.years = years;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return years.size();
    }

    /**
     * Stores the index only; a notify call is needed afterwards for visible rows to recolour.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new OptionViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_link, parent, false));
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, final int position) {
        holder.tvHost.setText(years.get(position));

        // Both cases set a colour, so a recycled row drops an old accent.
        if (position == selectedPosition) {
            holder.tvHost.setTextColor(holder.tvHost.getResources().getColor(R.color.colorAccent));
        } else {
            holder.tvHost.setTextColor(Color.WHITE);
        }
        holder.imgFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the bind-time index; the year text itself is not passed.
                listener.onYearSelected(position);
            }
        });
    }

    public static class OptionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.host)
        TextView tvHost;
        @BindView(R.id.imgFocus)
        ImageView imgFocus;

        public OptionViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
