/*
 * Shows albums as one inflated item_album cell each. Binding sets the album name and a click
 * handler that passes that Album to the listener given at construction. The caller's list is kept
 * by reference, so the caller must notify the adapter after changing it.
 */
package com.renmetix.freemusicdownloader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.renmetix.freemusicdownloader.model.Album;
import com.timtimsoft.musicdownloadertwo.R;

import java.util.ArrayList;

/** Grid cells of albums; a tap hands the album to the listener. */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.GridHolder> {
    public Context context;
    public ArrayList<Album> lstAlbum;
    public OnItemAlbumClickListener listener;

    public AlbumAdapter(Context context, ArrayList<Album> lstAlbum, OnItemAlbumClickListener listener) {
        this.context = context;
        this.lstAlbum = lstAlbum;
        this.listener = listener;
    }

    @Override
    public GridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent so the cell gets its layout params, but with attachToRoot
        // false, because RecyclerView attaches the view itself.
        return new GridHolder(LayoutInflater.from(context).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(GridHolder holder, int position) {
        Album album = lstAlbum.get(position);
        holder.tv_name_album.setText(album.albumName);
        // The lambda captures this bind's Album, not the position, so a click reports the album
        // the cell last showed.
        holder.itemView.setOnClickListener(v -> listener.onAlbumClick(album));
    }

    @Override
    public int getItemCount() {
        return lstAlbum.size();
    }

    public static class GridHolder extends RecyclerView.ViewHolder {
        public ImageView img_thumb;
        public TextView tv_name_album;

        public GridHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemAlbumClickListener {
        void onAlbumClick(Album album);
    }
}
