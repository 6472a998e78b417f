/*
 * Shows TimeConfig names in item_link rows, with the one at selectedPosition in colorAccent and
 * the rest in text_color. A tap on a row's focus image reports the index to
 * TimeConfigSelectListener. The highlight moves only after the caller updates the selected
 * position and the rows are rebound.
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

import com.gallelor.lotus.R;
import com.gallelor.lotus.callback.TimeConfigSelectListener;
import com.gallelor.lotus.model.TimeConfig;

import java.util.ArrayList;

public class TimeConfigAdapter extends RecyclerView.Adapter<TimeConfigAdapter.TimeViewHolder> {
    private ArrayList<TimeConfig> configs = new ArrayList<>();
    /**
     * An int field left unset starts at 0, so the first config is accented by default.
     */
    private int selectedPosition;
    private TimeConfigSelectListener listener;

    public TimeConfigAdapter(ArrayList<TimeConfig> configs, TimeConfigSelectListener listener) {
        this.configs = configs;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return configs.size();
    }

    /**
     * Stores the index only; visible rows keep their colours until they are rebound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public TimeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_link, viewGroup, false);
        return new TimeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TimeViewHolder holder, final int i) {
        final TimeConfig config = configs.get(i);

        // The colour is set in both branches, so recycled rows do not keep an accent.
        if (i == selectedPosition) {
            holder.tvHost.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.colorAccent));
        } else {
            holder.tvHost.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.text_color));
        }

        holder.tvHost.setText(config.getName());
        holder.imgFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the index is reported; the TimeConfig bound to this row is not passed.
                listener.onTimeConfigSelected(i);
            }
        });
    }

    public static class TimeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.host)
        TextView tvHost;
        @BindView(R.id.imgFocus)
        ImageView imgFocus;

        public TimeViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
