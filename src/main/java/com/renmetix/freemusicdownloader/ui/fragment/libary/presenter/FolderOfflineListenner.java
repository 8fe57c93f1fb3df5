package com.renmetix.freemusicdownloader.ui.fragment.libary.presenter;

import com.renmetix.freemusicdownloader.model.Song;

import java.util.ArrayList;

/** The screen of the download folder: its songs once loaded, and the ringtone action on one of them. */
public interface FolderOfflineListenner {
    /**
     * Called once per load, possibly with an empty list.
     */
    void onLoadSongs(ArrayList<Song> songs);

    // Asks for the write-settings permission first when it is missing.
    void setRingtone(Song song);

    void setRingoneFunction(Song song);
}
