/*
 * Lists languages as an alpha-2 code and a country name, colours the row at selectedPosition
 * orange, and reports taps to a LanguageSelectListener. The adapter only draws the selection: a
 * tap passes the Lang and its position to the listener. The colours move only after the caller
 * sets a new position and the rows are rebound.
 */
package com.gallelor.lotus.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ctrlplusz.anytextview.AnyTextView;
import com.gallelor.lotus.R;
import com.gallelor.lotus.callback.LanguageSelectListener;
import com.gallelor.lotus.model.Lang;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewholder> {
    private ArrayList<Lang> languages;

    /**
     * Defaults to 0, so the first language is highlighted until a position is set.
     */
    private int selectedPosition;

    private View currentView;
    private LanguageSelectListener listener;

    public LanguageAdapter(ArrayList<Lang> languages, LanguageSelectListener listener) {
        this.languages = languages;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before the languages are loaded.
        if (languages != null) {
            return languages.size();
        } else {
            return 0;
        }
    }

    /**
     * This only stores the index. Rows already on screen keep their colours until RecyclerView
     * rebinds them, for example after notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public LanguageViewholder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        currentView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_language, viewGroup, false);
        return new LanguageViewholder(currentView);
    }

    @Override
    public void onBindViewHolder(LanguageViewholder viewholder, int i) {
        final Lang lang = languages.get(i);
        viewholder.tvLink.setText(lang.getCode_alpha2());
        viewholder.tvHost.setText(lang.getCountryName());

        // Both branches set every colour, so a recycled row that was highlighted is reset. An
        // unselected row shows the code in white_80 and the country name in full white.
        if (i == selectedPosition) {
            viewholder.tvLink.setTextColor(viewholder.tvLink.getContext().getResources().getColor(R.color.orange));
            viewholder.tvHost.setTextColor(viewholder.tvLink.getContext().getResources().getColor(R.color.orange));
        } else {
            viewholder.tvLink.setTextColor(viewholder.tvLink.getContext().getResources().getColor(R.color.white_80));
            viewholder.tvHost.setTextColor(viewholder.tvLink.getContext().getResources().getColor(R.color.white));
        }

        // The click target is the imgFocus overlay, not the whole row, and i is the position
        // captured when this row was last bound.
        viewholder.imgFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLanguageSelected(lang, i);
            }
        });
    }

    public static class LanguageViewholder extends RecyclerView.ViewHolder {
        @BindView(R.id.quality)
        AnyTextView tvHost;
        @BindView(R.id.imgFocus)
        ImageView imgFocus;
        @BindView(R.id.link)
        AnyTextView tvLink;

        public LanguageViewholder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
