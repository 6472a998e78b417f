/*
 * Lists link strings in item_link rows. When a row's focus image is tapped, it passes both the row
 * position and its string to LinkActivity.LinkSelectListener. There is no selection state, so
 * every row is drawn the same way.
 */
package com.gallelor.lotus.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gallelor.lotus.LinkActivity;
import com.gallelor.lotus.R;

import java.util.ArrayList;

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder> {
    private ArrayList<String> items;
    private LinkActivity.LinkSelectListener listener;

    public OptionAdapter(ArrayList<String> items, LinkActivity.LinkSelectListener listener) {
        this.items = items;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, final int position) {

        holder.tvHost.setText(items.get(position));
        holder.imgFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string is looked up at click time, using the position captured at bind time.
                listener.onLinkSelected(position, items.get(position));
            }
        });
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new OptionViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_link, parent, false));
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
