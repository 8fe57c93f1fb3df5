/*
 * Callbacks that a playlist dialog uses to report a request to build a playlist for a song, and
 * the creation, update or deletion of a playlist by its list position.
 */
package com.renmetix.freemusicdownloader.ui.dialog;

import com.renmetix.freemusicdownloader.model.Favorite;
import com.renmetix.freemusicdownloader.model.Song;

public interface DialogFavoriteListener {
    void onCreatePlaylistFromDialog(Song song);

    void onCreateNewPlaylist(Favorite favorite);

    void onUpdatePlaylist(int position, Favorite favorite);

    void deletePlaylistDone(int position);
}
