/*
 * Lists video links in one of two modes fixed at construction. Dialog mode shows only each link's
 * quality. List mode shows capitalised link info and the file size, both tinted with the accent
 * colour when the link has a third-party value. getCount and getView read the videos field, which
 * setList replaces.
 */
package com.gallelor.lotus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gallelor.lotus.R;
import com.gallelor.lotus.model.Video;

import java.util.ArrayList;

import org.apache.commons.lang3.text.WordUtils;

public class LinkVideoAdapter extends ArrayAdapter<Video> {
    private Context context;
    private final LayoutInflater layoutInflater;
    private ArrayList<Video> videos;
    /**
     * Chooses the rendering mode; it cannot be changed after construction.
     */
    private boolean isDialog = false;

    public LinkVideoAdapter(Context context, ArrayList<Video> videos, boolean isDialog) {
        super(context, 0, videos);
        this.videos = videos;
        this.context = context;
        this.isDialog = isDialog;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list shows nothing.
        return videos == null ? 0 : videos.size();
    }

    @Override
    @NonNull
    public View getView(int pos, View convertView, ViewGroup parent) {
        final LinkViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_link_list, parent, false);
            holder = new LinkViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LinkViewHolder) convertView.getTag();
        }
        Video video = videos.get(pos);
        if (isDialog) {
            // Quality is written only when both quality and url are non-empty; otherwise the row's
            // text is cleared.
            if (video != null && !TextUtils.isEmpty(video.getQuality()) && !TextUtils.isEmpty(video.getUrl())) {
                holder.tvHost.setText(video.getQuality());
            } else {
                holder.tvHost.setText("");
            }
        } else {
            if (video != null && !TextUtils.isEmpty(video.getUrl())) {
                // A non-empty third-party value tints both texts with the accent colour; otherwise
                // both use the standard dim white, so reused rows always get a colour.
                if (!TextUtils.isEmpty(video.getThirdParty())) {
                    holder.tvHost.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    holder.tvFileSize.setTextColor(context.getResources().getColor(R.color.colorAccent));
                } else {
                    holder.tvHost.setTextColor(context.getResources().getColor(R.color.white_99));
                    holder.tvFileSize.setTextColor(context.getResources().getColor(R.color.white_99));
                }
                // The info text is capitalised word by word before display. Empty info clears the host
                // text, so a recycled row does not show the previous link's.
                if (!TextUtils.isEmpty(video.infomation()))
                    holder.tvHost.setText(WordUtils.capitalize(video.infomation()));
                else
                    holder.tvHost.setText("");
                // An empty size clears the text, so a reused row does not show the previous link's
                // size.
                if (!TextUtils.isEmpty(video.getFileSize()))
                    holder.tvFileSize.setText(video.getFileSize());
                else
                    holder.tvFileSize.setText("");
            }
        }
        return convertView;
    }

    /**
     * Only the field is replaced; getCount and getView read it from the next redraw on.
     */
    public void setList(ArrayList<Video> videos) {
        this.videos = videos;
    }

    static class LinkViewHolder {
        ImageView imgFocus;
        TextView tvHost, tvFileSize;

        public LinkViewHolder(View view) {
            tvHost = view.findViewById(R.id.host);
            tvFileSize = view.findViewById(R.id.fileSize);
        }

    }
}
