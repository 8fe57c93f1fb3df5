/*
 * Shows artists as item_artist rows with a name line and a song-count line, and a tap passes that
 * Artist to the listener. The holder looks its views up once, so binding only sets text and the
 * click handler.
 */
package com.renmetix.freemusicdownloader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetix.freemusicdownloader.model.Artist;
import com.timtimsoft.musicdownloadertwo.R;

import java.util.ArrayList;

/** Rows of artists with their song count; a tap hands the artist to the listener. */
public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.ArtistHolder> {
    public Context context;
    public ArrayList<Artist> lstArtist;
    public OnItemArtistClickListener listener;

    public ArtistAdapter(Context context, ArrayList<Artist> lstArtist, OnItemArtistClickListener listener) {
        this.context = context;
        this.lstArtist = lstArtist;
        this.listener = listener;
    }

    @Override
    public ArtistHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArtistHolder(LayoutInflater.from(context).inflate(R.layout.item_artist, parent, false));
    }

    @Override
    public void onBindViewHolder(ArtistHolder holder, int position) {
        Artist artist = lstArtist.get(position);
        holder.tvName.setText(artist.name);
        // Joins the count, a space and the txt_songs string, so an artist with 12 songs shows as
        // 12 followed by that string.
        holder.tvCount.setText(artist.songCount + " " + context.getString(R.string.txt_songs));
        // Captures the bound Artist object, so a tap reports the artist this row was last bound
        // to.
        holder.itemView.setOnClickListener(v -> listener.onArtistClick(artist));
    }

    @Override
    public int getItemCount() {
        return lstArtist.size();
    }

    public static class ArtistHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvCount;

        /**
         * The views are found once per holder; a recycled holder reuses them, so each bind skips
         * the lookups.
         */
        public ArtistHolder(View v) {
            super(v);
            tvName = v.findViewById(R.id.tv_name);
            tvCount = v.findViewById(R.id.tv_count_song);
        }
    }

    public interface OnItemArtistClickListener {
        void onArtistClick(Artist artist);
    }
}
