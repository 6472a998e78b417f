/*
 * Lists PlaylistStream files by file name on black rows, with a check mark on checked entries.
 * Each view holder remembers the position it was last bound to, and a tap on its focus image
 * reports that position through the OnClickFile callback given to the adapter's constructor.
 * Callers act on the position and look the entry up in their own list.
 */
package com.gallelor.lotus.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.gallelor.lotus.R;
import com.gallelor.lotus.model.stream.PlaylistStream;

import java.io.File;
import java.util.ArrayList;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder> {
    private RequestManager requestManager;
    private ArrayList<PlaylistStream> files;
    private OnClickFile onClickFile;

    public FileAdapter(ArrayList<PlaylistStream> files, RequestManager requestManager, OnClickFile onClickFile) {
        this.files = files;
        this.requestManager = requestManager;
        this.onClickFile = onClickFile;
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing.
        return files == null ? 0 : files.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
        PlaylistStream stream = this.files.get(position);
        File file = stream.getFiles();
        holder.tvName.setText(file.getName());
        holder.itemView.setBackgroundColor(Color.BLACK);
        if (stream.isCheck())
            holder.imgCheck.setVisibility(View.VISIBLE);
        else holder.imgCheck.setVisibility(View.GONE);
        // The holder keeps the position from its latest bind; this is the value reported when the
        // row is tapped.
        holder.mPos = position;
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_playlist_chanel, viewGroup, false);
        // The holder receives a small wrapper that forwards to the adapter's callback, so every
        // holder reports to the same listener.
        return new FileViewHolder(view, new OnClickFile() {
            @Override
            public void onClickItem(int pos) {
                onClickFile.onClickItem(pos);
            }
        });
    }

    static class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvName;
        private ImageView imgCheck, imgFocus;
        private int mPos;
        private OnClickFile onClickFile;

        public FileViewHolder(View view, OnClickFile onClickFile) {
            super(view);
            this.onClickFile = onClickFile;
            tvName = view.findViewById(R.id.tvNameCateory);
            imgFocus = view.findViewById(R.id.imgFocus);
            imgCheck = view.findViewById(R.id.imgCheck);
            // Only the focus image listens for clicks; taps elsewhere on the row are not reported.
            imgFocus.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            onClickFile.onClickItem(mPos);
        }
    }

    /**
     * Receives the position of the tapped row as recorded at bind time.
     */
    public interface OnClickFile {
        void onClickItem(int pos);
    }
}
