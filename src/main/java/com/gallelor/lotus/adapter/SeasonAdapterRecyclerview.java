/*
 * Draws a season picker in which each row reads "Seasons N". The row at selectedPosition has a
 * solid background and white text, while the others have a faded background and dimmer text. A tap
 * on a row's image sends the index to SeasonSelectListener, and the highlight moves only when the
 * caller calls setSelectedPosition and the rows are rebound.
 */
package com.gallelor.lotus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ctrlplusz.anytextview.AnyTextView;
import com.gallelor.lotus.R;
import com.gallelor.lotus.callback.SeasonSelectListener;
import com.gallelor.lotus.model.tv_details.Season;

import java.util.ArrayList;

public class SeasonAdapterRecyclerview extends RecyclerView.Adapter<SeasonAdapterRecyclerview.SeasonViewHolder> {
    private ArrayList<Season> seasons = new ArrayList<>();
    /**
     * Used only to read colour resources during binding.
     */
    private Context context;
    /**
     * Defaults to 0, so the first season row starts highlighted.
     */
    private int selectedPosition;
    private SeasonViewHolder currentHolder;
    private SeasonSelectListener listener;

    public SeasonAdapterRecyclerview(ArrayList<Season> seasons, Context context, SeasonSelectListener listener) {
        this.seasons = seasons;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return seasons.size();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public SeasonViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.custom_spinner_item_recyclerview, viewGroup, false);
        currentHolder = new SeasonViewHolder(view);
        return currentHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final SeasonViewHolder seasonViewHolder, final int i) {
        Season season = seasons.get(i);
        // The label comes from the season number, not the list index: a season numbered 0 at index
        // 0 shows "Seasons 0", and one numbered 3 shows "Seasons 3".
        seasonViewHolder.tvNameSeason.setText("Seasons " + season.getSeason_number());

        // Both branches set the background and the text colour, so a recycled row loses any
        // earlier highlight.
        if (selectedPosition == i) {
            seasonViewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.background_primary));
            seasonViewHolder.tvNameSeason.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            seasonViewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.background_primary_alpha_25));
            seasonViewHolder.tvNameSeason.setTextColor(context.getResources().getColor(R.color.white_80));
        }
        seasonViewHolder.imgFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // i is the list index captured at bind time, not the season number.
                listener.onSeasonSelected(i);
            }
        });
    }

    public static class SeasonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvNameSeason)
        AnyTextView tvNameSeason;
        @BindView(R.id.imgSeason)
        ImageView imgFocus;

        public SeasonViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
