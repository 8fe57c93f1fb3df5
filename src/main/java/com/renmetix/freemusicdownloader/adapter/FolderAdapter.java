/*
 * Lists music folders in a RecyclerView, each row showing the folder name and its song count. The
 * adapter starts with an empty lstFolder that callers fill. Clicks go to the listener, which must
 * be an ActivityFolder, together with the row's thumbnail and text views. The first row gets a
 * distinct icon and card colour when it is the folder named "Music Downloader".
 */
package com.renmetix.freemusicdownloader.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.renmetix.freemusicdownloader.model.Folder;
import com.renmetix.freemusicdownloader.ui.activity.folder.ActivityFolder;
import com.timtimsoft.musicdownloadertwo.R;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter{
    public OnItemFolderClickListener mOnItemFolderClickListener;
    /**
     * Public and initially empty; getItemCount and binding read it directly, so whoever fills it
     * must also notify the adapter.
     */
    public List<Folder> lstFolder = new ArrayList<>();
    public Context context;

    public FolderAdapter(Context context, OnItemFolderClickListener listener) {
        this.mOnItemFolderClickListener = listener;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
        Folder folder = lstFolder.get(position);


        viewHolder.tvName.setText(folder.name);
        // For a count of 12 this reads "12 " followed by the localized txt_songs string.
        viewHolder.tv_count_song.setText(folder.count+" "+context.getString(R.string.txt_songs));

        viewHolder.itemView.setOnClickListener(v -> {
            if (mOnItemFolderClickListener != null) {
                ((ActivityFolder) mOnItemFolderClickListener).onFolderClick(position, folder, viewHolder.imgThumb, viewHolder.tvName, viewHolder.tv_count_song);
            }
        });

        // The name check runs only at position 0, and both branches set icon and card colour so a
        // recycled holder never keeps the previous row's styling.
        if (position == 0 && folder.name.equals("Music Downloader")){
            viewHolder.imgThumb.setImageResource(R.drawable.ic_folder_manager);
            viewHolder.card.setCardBackgroundColor(Color.parseColor("#F0F0F6"));
        }else {
            viewHolder.imgThumb.setImageResource(R.drawable.ic_folder_song_default);
            viewHolder.card.setCardBackgroundColor(Color.parseColor("#ffffff"));
        }

    }

    @Override
    public int getItemCount() {
        return lstFolder.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder_music, parent, false);
        return new RecyclerViewHolder(v);
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName,tv_count_song;
        public ImageView imgThumb;
        public CardView card;

        public RecyclerViewHolder(View v) {
            super(v);
            tvName = v.findViewById(R.id.tv_name);
            tv_count_song = v.findViewById(R.id.tv_count_song);
            imgThumb = v.findViewById(R.id.img_thumb);
            card = v.findViewById(R.id.card);
        }
    }

    public interface OnItemFolderClickListener{
    }
}
