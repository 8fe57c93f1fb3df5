/*
 * Forwards a favorites dialog's "create playlist" request back to the DialogMoreSongUtil that owns
 * it, which opens its add-song dialog for the song. The other three playlist callbacks are left
 * empty, so creating, updating or deleting a playlist triggers nothing through this listener.
 */
package com.renmetix.freemusicdownloader.ui.dialog;

import com.renmetix.freemusicdownloader.model.Favorite;
import com.renmetix.freemusicdownloader.model.Song;

public class DialogMoreSongUtilFavoriteListener implements DialogFavoriteListener {
    public final DialogMoreSongUtil util;


    public DialogMoreSongUtilFavoriteListener (DialogMoreSongUtil util) {
        this.util = util;
    }
    @Override
    public void onCreatePlaylistFromDialog(Song song) {
        // Passes on whether the util was opened from the player screen.
        util.dialogFavorite.showDialogAddSong(song, util.isPlayerActivity);
    }

    @Override
    public void onCreateNewPlaylist(Favorite favorite) {

    }

    @Override
    public void onUpdatePlaylist(int position, Favorite favorite) {

    }

    @Override
    public void deletePlaylistDone(int position) {

    }
}
