/*
 * Lists search suggestions in a RecyclerView, one row per movie showing its title and year. The
 * tapped row's position is passed to the SearchActivity.OnclickItemSuggess callback given at
 * construction. The list is kept by reference, so the caller owns its contents and must notify the
 * adapter when they change.
 */
package com.gallelor.lotus.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallelor.lotus.R;
import com.gallelor.lotus.SearchActivity;
import com.gallelor.lotus.model.Movies;

import java.util.ArrayList;

public class SuggestSearchAdapter extends RecyclerView.Adapter<SuggestSearchAdapter.SearchHolder> {
    private final ArrayList<Movies> movies;
    private SearchActivity.OnclickItemSuggess onclickItemSuggess;

    public SuggestSearchAdapter(ArrayList<Movies> movies, SearchActivity.OnclickItemSuggess onclickItemSuggess) {
        this.movies = movies;
        this.onclickItemSuggess = onclickItemSuggess;
    }

    @Override
    public int getItemCount() {
        // movies is final and must not be null.
        return movies.size();
    }

    @Override
    public void onBindViewHolder(SearchHolder holder, final int position) {
        Movies movie = movies.get(position);
        // For the title "Alien", when getYearSplit returns "1979", the row reads "Alien (1979) ",
        // with a trailing space.
        holder.tvName.setText(movie.getTitle() + " ("+movie.getYearSplit()+") ");
        // Only the focus image takes the click, not the whole row. The position captured at this
        // bind is passed to the callback.
        holder.vFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickItemSuggess.onClickItemSuggess(position);
            }
        });

    }

    @NonNull
    @Override
    public SearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
        return new SearchHolder(view);
    }

    /**
     * Holds the title view and the focus image that receives taps.
     */
    public static class SearchHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private ImageView vFocus;

        public SearchHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            vFocus = itemView.findViewById(R.id.imgFocus);
        }
    }


}
