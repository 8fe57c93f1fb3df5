package com.renmetix.freemusicdownloader.listener;

import com.renmetix.freemusicdownloader.model.Song;

import java.util.ArrayList;

/** Taps on a song row of a list. */
public interface OnItemSongClickListener {
    /**
     * list is the whole list the tapped row belongs to, and position indexes it.
     */
    void onItemSongClick(ArrayList<Song> list, int position);

    void onMoreClick(Song song, int position);
}
