/*
 * Shows tab labels, colouring the label at selectedPosition with colorAccent and the rest white. A
 * tap on a row's focus image sends that row's position to ListTabSelectListener. It reuses the
 * item_link layout and binds only the host text and the imgFocus view from it.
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

import com.gallelor.lotus.R;
import com.gallelor.lotus.callback.ListTabSelectListener;

import java.util.ArrayList;

public class ListTabAdapter extends RecyclerView.Adapter<ListTabAdapter.OptionViewHolder> {
    private ArrayList<String> items = new ArrayList<>();
    /**
     * Starts at 0, so the first tab is accented until the caller sets another position and the
     * rows are rebound.
     */
    private int selectedPosition = 0;
    private ListTabSelectListener listener;

    public ListTabAdapter(ArrayList<String> items, ListTabSelectListener listener) {
        this.items = items;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Changing this redraws nothing by itself; the adapter must be notified before the accent
     * moves.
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
        holder.tvHost.setText(items.get(position));

        // Both branches set a colour, so a recycled holder never keeps an accent from another
        // position.
        if (position == selectedPosition) {
            holder.tvHost.setTextColor(holder.tvHost.getResources().getColor(R.color.colorAccent));
        } else {
            holder.tvHost.setTextColor(Color.WHITE);
        }
        holder.imgFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the bind-time index is sent, not the label text.
                listener.onTabSelected(position);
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
