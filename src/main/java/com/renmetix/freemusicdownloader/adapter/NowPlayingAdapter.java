/*
 * Shows the player's queue, one item_now_playing row per song, with the row at index current in
 * bold. updateList swaps in a fresh copy of the given list and redraws every row. A tap passes
 * that copy and the tapped position to the listener. current starts at -1, which matches no row,
 * until the caller sets it.
 */
package com.renmetix.freemusicdownloader.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetix.freemusicdownloader.listener.OnItemNowPlayingOnlineClick;
import com.renmetix.freemusicdownloader.listener.OnItemSongClickListener;
import com.renmetix.freemusicdownloader.model.Song;
import com.timtimsoft.musicdownloadertwo.R;

import java.util.ArrayList;

/** The player's now-playing list; a tap plays that song, the current one is shown in bold. */
public class NowPlayingAdapter extends RecyclerView.Adapter<NowPlayingAdapter.Holder> {
    // A copy: the service's list is cleared and refilled from this one (PlayerActivity.onItemSongClick).
    public ArrayList<Song> lst = new ArrayList<>();
    /**
     * Read only during binding, so after changing it the caller must notify the adapter for the
     * bold to move.
     */
    public int current = -1;
    public Context context;
    public OnItemSongClickListener listener;

    public NowPlayingAdapter(Context context, OnItemSongClickListener listener, OnItemNowPlayingOnlineClick onlineClick) {
        this.context = context;
        this.listener = listener;
    }

    public void updateList(ArrayList<Song> list) {
        lst = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_now_playing, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Song song = lst.get(position);
        holder.tvTitle.setText(song.title);
        holder.tvArtist.setText(song.artist);
        // Both branches set a typeface because a recycled holder may still be bold from the row it
        // showed before.
        holder.tvTitle.setTypeface(null, position == current ? Typeface.BOLD : Typeface.NORMAL);
        // Passes the adapter's own list with the position read at click time, so the listener
        // finds the song as lst.get(position).
        holder.itemView.setOnClickListener(v -> listener.onItemSongClick(lst, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvArtist;

        public Holder(View v) {
            super(v);
            tvTitle = v.findViewById(R.id.tv_now_title);
            tvArtist = v.findViewById(R.id.tv_now_artist);
        }
    }
}
