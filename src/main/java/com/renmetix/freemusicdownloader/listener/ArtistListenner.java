package com.renmetix.freemusicdownloader.listener;

import com.renmetix.freemusicdownloader.model.Artist;

import java.util.ArrayList;

/** Artists read by ArtistLoader; called on the loader's thread. */
public interface ArtistListenner {
    /**
     * Gets an empty list when the query returns no cursor or no rows.
     */
    void onArtistLoaded(ArrayList<Artist> artists);
}
