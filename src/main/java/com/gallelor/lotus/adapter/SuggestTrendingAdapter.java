/*
 * Shows a list of suggestion strings in a RecyclerView, one item_suggestion row each. A tap on a
 * row's focus image is reported by position to a SearchActivity.OnClickSuggestion callback. The
 * list and the callback are fixed at construction, so a caller that changes the list must notify
 * the adapter itself.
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

import java.util.ArrayList;

public class SuggestTrendingAdapter extends RecyclerView.Adapter<SuggestTrendingAdapter.StringViewHolder> {
    /**
     * Held by reference; getItemCount treats a null list as empty.
     */
    private ArrayList<String> strings;
    private SearchActivity.OnClickSuggestion onClickSuggestion;

    public SuggestTrendingAdapter(ArrayList<String> strings, SearchActivity.OnClickSuggestion onClickSuggestion) {
        this.strings = strings;
        this.onClickSuggestion = onClickSuggestion;
    }

    public static class StringViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNameCategory;
        private ImageView imgFocus;

        public StringViewHolder(View itemView) {
            super(itemView);
            this.tvNameCategory = itemView.findViewById(R.id.tvSuggestion);
            this.imgFocus = itemView.findViewById(R.id.imgFocus);
        }
    }

    @NonNull
    @Override
    public SuggestTrendingAdapter.StringViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_suggestion, parent, false);
        return new SuggestTrendingAdapter.StringViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SuggestTrendingAdapter.StringViewHolder holder, final int position) {
        holder.tvNameCategory.setText(strings.get(position));
        // Every bind sets the black_30 colour as the focus image's background.
        holder.imgFocus.setBackgroundColor(holder.itemView.getResources().getColor(R.color.black_30));
        holder.imgFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at bind time rather than the string, so the
                // receiver looks the entry up in its own copy of the list.
                onClickSuggestion.onClickSuggestion(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return (strings == null) ? 0 : strings.size();
    }
}
