/*
 * Shows a confirm dialog for one song and, on confirm, inserts the song into the favourites list
 * through a SongListDao opened on that list's database helper. A successful insert shows a success
 * toast and posts an AddToLoveSong event on the default EventBus, carrying the flag passed by the
 * caller. A result of -1 is taken to mean the song is already there and only shows a warning. The
 * dialog closes either way.
 */
package com.renmetix.freemusicdownloader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.renmetix.freemusicdownloader.bus.AddToLoveSong;
import com.renmetix.freemusicdownloader.database.SongListDao;
import com.renmetix.freemusicdownloader.database.SongListSqliteHelper;
import com.renmetix.freemusicdownloader.model.Song;
import com.renmetix.freemusicdownloader.utils.AppUtils;
import com.timtimsoft.musicdownloadertwo.R;

import org.greenrobot.eventbus.EventBus;

/** Asks to add a song to the favourites playlist ("DEFAULT_FAVORITEDOWNLOAD"). */
public class DialogFavorite {
    public Context context;
    public SongListDao songListDao;

    public DialogFavorite(Context context) {
        this.context = context;
        // The DAO is built once per DialogFavorite and reused by every dialog that instance shows.
        songListDao = new SongListDao(new SongListSqliteHelper(context, "DEFAULT_FAVORITEDOWNLOAD"));
    }

    /** isPlayerActivity: the player screen's current song, so its heart turns on. */
    public void showDialogAddSong(Song song, boolean isPlayerActivity) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_favorite);
        ((TextView) dialog.findViewById(R.id.tv_favorite_song)).setText(song.title);
        dialog.findViewById(R.id.btn_favorite_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.btn_favorite_add).setOnClickListener(v -> {
            // -1 is the only failure value checked; any other return from insertFavoriteSong
            // counts as added.
            if (songListDao.insertFavoriteSong(song) != -1) {
                AppUtils.success(context, R.string.txt_add_to_love_song_done);
                // The flag rides inside the event, so subscribers can tell an add from the player
                // screen apart from any other.
                EventBus.getDefault().post(new AddToLoveSong(isPlayerActivity));
            } else {
                AppUtils.warning(context, R.string.txt_song_exist);
            }
            dialog.dismiss();
        });
        dialog.show();
    }
}
