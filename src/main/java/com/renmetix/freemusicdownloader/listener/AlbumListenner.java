package com.renmetix.freemusicdownloader.listener;

import com.renmetix.freemusicdownloader.model.Album;

import java.util.ArrayList;

/** Albums read by AlbumLoader; called on the loader's thread. */
public interface AlbumListenner {
    /**
     * Gets an empty list when the query returns no cursor or no rows.
     */
    void onAlbumLoaded(ArrayList<Album> albums);
}
