/*
 * Shows a list of strings, one per row. The row at selectedPos gets a translucent black
 * background, and taps on a row's focus image are reported by position to the OnClickItemPlayer
 * given at construction. The selected index starts at 0, and setSelectedPos only stores a new one.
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

import com.gallelor.lotus.R;
import com.gallelor.lotus.callback.OnClickItemPlayer;

import java.util.ArrayList;

public class StringAdapter extends RecyclerView.Adapter<StringAdapter.StringViewHolder> {

    private ArrayList<String> strings;
    private OnClickItemPlayer onClickItemPlayer;
    private int selectedPos = 0;

    public StringAdapter(ArrayList<String> strings, OnClickItemPlayer onClickItemPlayer) {
        this.strings = strings;
        this.onClickItemPlayer = onClickItemPlayer;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return strings == null? 0:strings.size();
    }

    @Override
    public void onBindViewHolder(StringViewHolder holder, final int position) {
        holder.tvHost.setText(strings.get(position));
        // Both branches set a background because holders are recycled. A row that was highlighted
        // must be cleared when it is bound to another position.
        if (selectedPos == position) {
            holder.vLink.setBackgroundColor(holder.itemView.getResources().getColor(R.color.black_30));
        } else {
            holder.vLink.setBackgroundColor(Color.TRANSPARENT);
        }
        holder.imgFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at this bind is reported, and each bind sets a new
                // listener on the reused view.
                onClickItemPlayer.onClickItemPlayer(position);
            }
        });
    }

    @NonNull
    @Override
    public StringViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_link, parent, false);
        return new StringViewHolder(itemView);
    }

    /**
     * Keeps the text, focus image and background views of a row, found once when the row is
     * created.
     */
    public static class StringViewHolder extends RecyclerView.ViewHolder {

        private TextView tvHost;
        private ImageView imgFocus;
        private View vLink;

        public StringViewHolder(View itemView) {
            super(itemView);
            tvHost = itemView.findViewById(R.id.host);
            imgFocus = itemView.findViewById(R.id.imgFocus);
            vLink = itemView.findViewById(R.id.vLink);
        }
    }

    /**
     * Only the stored index changes. Rows repaint their highlight when they are bound again, for
     * example after notifyDataSetChanged.
     */
    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }
}
