/*
 * Supplies one row per cast member to an AdapterView, showing the member's image, loaded through
 * the given Glide RequestManager, and the member's name. Rows are recycled through each view's
 * tag, which holds a CastViewHolder, so the child views are looked up only once per inflated row.
 * The list is kept by reference, so rows always read from the caller's list.
 */
package com.gallelor.lotus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gallelor.lotus.R;
import com.gallelor.lotus.callback.OnClickItemCast;
import com.gallelor.lotus.model.credit.Cast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ListCastAdapter extends BaseAdapter {

    private ArrayList<Cast> casts;
    private RequestManager requestManager;
    private Context context;
    private LayoutInflater layoutInflater;
    private OnClickItemCast onClickitemCast;

    public ListCastAdapter(ArrayList<Cast> list, Context context, RequestManager requestManager) {
        this.casts = list;
        this.requestManager = requestManager;
        this.context = context;
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return casts == null ? 0 : casts.size();
    }

    @Override
    public Object getItem(int position) {
        // The position must lie in 0 to getCount() - 1, because the list is read directly.
        return casts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position, so ids follow positions when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        CastViewHolder viewHolder;
        // A null convertView means there is no row to reuse. A new row is inflated without being
        // attached, since the parent places it itself, and its holder is stored in the tag.
        // Otherwise the holder is taken back from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_cast, viewGroup, false);
            viewHolder = new CastViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CastViewHolder) convertView.getTag();
        }
        // The image is requested again on every bind, even for a reused row, so Glide replaces any
        // request still pending on that ImageView. The placeholder shows until the image arrives,
        // and DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
        requestManager.load(casts.get(position).getImage())
                .placeholder(R.drawable.place_holder_film)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(viewHolder.imgThumb);

        viewHolder.tvName.setText(casts.get(position).getName());
        return convertView;
    }

    public void setOnClickitemCast(OnClickItemCast onClickItemCast) {
        this.onClickitemCast = onClickItemCast;
    }


    /**
     * Caches the row's image and name views so that getView does not search the layout on each
     * bind.
     */
    public static class CastViewHolder {
        private CircleImageView imgThumb;
        private TextView tvName;
        private int mPos;

        public CastViewHolder(View view) {
            imgThumb = view.findViewById(R.id.imgCast);
            tvName = view.findViewById(R.id.tvNameCast);
        }
    }
}
