/*
 * Lists local songs in item_local_song rows that show the title, the artist and a formatted
 * duration. The list starts empty and the caller fills it through the public lst field. A row tap
 * reports only a position, while the more button reports the tapped view, the Song and its
 * position.
 */
package com.renmetix.freemusicdownloader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetix.freemusicdownloader.model.Song;
import com.renmetix.freemusicdownloader.utils.AppUtils;
import com.timtimsoft.musicdownloadertwo.R;

import java.util.ArrayList;
import java.util.List;

/** Rows of local songs; a tap plays from that row, the more button opens the song's actions. */
public class LocalSongAdapter extends RecyclerView.Adapter<LocalSongAdapter.SongHolder> {
    public Context context;
    public OnSongClickListener listener;
    public List<Song> lst = new ArrayList<>();

    public LocalSongAdapter(Context context, OnSongClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongHolder(LayoutInflater.from(context).inflate(R.layout.item_local_song, parent, false));
    }

    @Override
    public void onBindViewHolder(SongHolder holder, int position) {
        Song song = lst.get(position);
        holder.tvName.setText(song.title);
        holder.tvArtist.setText(song.artist);
        // Song.duration is text, and Long.parseLong throws NumberFormatException on null or
        // non-numeric input, so each song shown needs a numeric duration string, as the
        // media-store query gives.
        holder.tvDuration.setText(AppUtils.convertDuration(Long.parseLong(song.duration)));
        // The position is read when the click happens, not captured at bind time, so it stays
        // right after rows above are inserted or removed; it is NO_POSITION (-1) while the row is
        // being removed.
        holder.itemView.setOnClickListener(v -> listener.onItemSelected(holder.getAdapterPosition()));
        holder.btnMore.setOnClickListener(v -> listener.onMoreClick(v, lst.get(holder.getAdapterPosition()), holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    public static class SongHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvArtist, tvDuration;
        public ImageView btnMore;

        public SongHolder(View v) {
            super(v);
            tvName = v.findViewById(R.id.tv_name);
            tvArtist = v.findViewById(R.id.tv_artist);
            tvDuration = v.findViewById(R.id.tv_duration);
            btnMore = v.findViewById(R.id.btn_more);
        }
    }

    public interface OnSongClickListener {
        void onItemSelected(int position);

        void onMoreClick(View view, Song song, int position);
    }
}
