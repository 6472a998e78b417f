/*
 * Shows category names as a single-line text list and highlights one selected position in white,
 * with every other row in the normal text colour. setSelectedPos only records the index; the
 * colours change the next time getView runs for each row. The list is shared with the ArrayAdapter
 * superclass.
 */
package com.gallelor.lotus.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallelor.lotus.R;
import com.gallelor.lotus.model.CollectionCate;

import java.util.ArrayList;

public class CollectionCateAdapter extends ArrayAdapter<CollectionCate> {
    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<CollectionCate> cates;
    /**
     * Starts at 0, so the first category is highlighted until another position is set.
     */
    private int selectedPos = 0;

    public CollectionCateAdapter(ArrayList<CollectionCate> cates, Context context) {
        super(context, 0, cates);
        this.cates = cates;
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list yields an empty view instead of an exception.
        return cates == null ? 0 : cates.size();
    }

    @Override
    @Nullable
    public CollectionCate getItem(int position) {
        return cates.get(position);
    }

    @SuppressLint("SetTextI18n")
    @NonNull
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_text_rc, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set a colour, so a reused row loses a previous highlight.
        if (position == selectedPos) {
            holder.tvName.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.tvName.setTextColor(context.getResources().getColor(R.color.text_color));
        }

        holder.tvName.setText(cates.get(position).getName());
        return convertView;
    }

    static class ViewHolder {
        private TextView tvName;

        public ViewHolder(View view) {
            tvName = view.findViewById(R.id.tvCateName);
        }
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }
}
