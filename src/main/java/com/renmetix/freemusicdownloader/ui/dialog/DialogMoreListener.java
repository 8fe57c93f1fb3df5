/*
 * Callbacks for actions taken from a song's "more" menu: play next, a needed write-settings
 * permission, and the removal or deletion of a song.
 */
package com.renmetix.freemusicdownloader.ui.dialog;

import com.renmetix.freemusicdownloader.model.Song;

public interface DialogMoreListener {
    void onAddToPlayNext(Song song);
    void onNeedPermisionWriteSetting(Song song);
    void onDeleteSongFromPlaylist(Song song);
    void onDeleteSongSuccessFull(Song song);
}
