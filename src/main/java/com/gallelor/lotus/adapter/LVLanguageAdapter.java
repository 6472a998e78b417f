/*
 * Lists languages, each row showing the code_alpha2 value and the country name, and highlights the
 * current position in orange. The current position is set from outside through setCurrentPos and
 * takes effect when rows are next drawn. Row views are reused through a holder kept in each view's
 * tag.
 */
package com.gallelor.lotus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ctrlplusz.anytextview.AnyTextView;
import com.gallelor.lotus.R;
import com.gallelor.lotus.model.Lang;

import java.util.ArrayList;

public class LVLanguageAdapter extends BaseAdapter {
    private ArrayList<Lang> list;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Defaults to 0, so the first language is highlighted until another position is set.
     */
    private int currentPos;

    public LVLanguageAdapter(ArrayList<Lang> list, Context context) {
        this.list = list;
        this.context = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids are not stable if the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LanguageViewholder holder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_language, viewGroup, false);
            holder = new LanguageViewholder(view);
            view.setTag(holder);
        } else {
            holder = (LanguageViewholder) view.getTag();
        }
        final Lang language = list.get(position);

        holder.tvLink.setText(language.getCode_alpha2());

        holder.tvHost.setText(language.getCountryName());

        // Every branch sets both colours, so reused rows do not keep a previous highlight;
        // unselected codes are drawn in a dimmer white than the names.
        if (position == currentPos) {
            holder.tvLink.setTextColor(context.getResources().getColor(R.color.orange));
            holder.tvHost.setTextColor(context.getResources().getColor(R.color.orange));
        } else {
            holder.tvLink.setTextColor(context.getResources().getColor(R.color.white_80));
            holder.tvHost.setTextColor(context.getResources().getColor(R.color.white));
        }
        return view;
    }


    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    public static class LanguageViewholder {
        AnyTextView tvHost, tvLink;

        public LanguageViewholder(View view) {
            // The country name goes into the view with id "quality" and the code into the view
            // with id "link".
            tvHost = view.findViewById(R.id.quality);
            tvLink = view.findViewById(R.id.link);
        }

    }
}
