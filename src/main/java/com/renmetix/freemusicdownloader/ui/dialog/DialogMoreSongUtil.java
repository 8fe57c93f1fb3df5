/*
 * Builds a per-song action dialog whose buttons pass each choice to the DialogMoreListener given
 * at construction, to a favourites listener created over this instance, or to the ringtone and
 * delete helpers here. Each button dismisses the dialog after its action. Setting a ringtone needs
 * the system write-settings permission on Android 6.0 and later; without it the listener is asked
 * to obtain it, and the ringtone is not set. Deleting goes to the listener when fromPlaylist is
 * true, and otherwise removes the file through AppUtils and reports success to the listener.
 */
package com.renmetix.freemusicdownloader.ui.dialog;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.renmetix.freemusicdownloader.model.Favorite;
import com.renmetix.freemusicdownloader.model.Song;
import com.renmetix.freemusicdownloader.utils.AppUtils;
import com.timtimsoft.musicdownloadertwo.R;

/** A song's more dialog: play next, set as ringtone, add to a playlist, delete. */
public class DialogMoreSongUtil {
    public Context context;
    public DialogMoreListener listener;
    public boolean isPlayerActivity;
    public DialogFavorite dialogFavorite;
    public DialogFavoriteListener favoriteListener;

    public DialogMoreSongUtil(Context context, DialogMoreListener listener, boolean isPlayerActivity) {
        this.context = context;
        this.listener = listener;
        this.isPlayerActivity = isPlayerActivity;
        dialogFavorite = new DialogFavorite(context);
        // The favourites listener is handed this instance rather than the individual fields.
        favoriteListener = new DialogMoreSongUtilFavoriteListener(this);
    }

    /** playlist/fromPlaylist: opened from a playlist, delete takes the song off it instead of deleting the file. */
    public void showDialogMore(Song song, boolean showPlayNext, Favorite playlist, boolean fromPlaylist) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_more_song);
        ((TextView) dialog.findViewById(R.id.tv_more_title)).setText(song.title);
        // When showPlayNext is false the entry is hidden with GONE, so its click handler can never
        // fire.
        dialog.findViewById(R.id.tv_play_next).setVisibility(showPlayNext ? View.VISIBLE : View.GONE);
        dialog.findViewById(R.id.tv_play_next).setOnClickListener(v -> {
            listener.onAddToPlayNext(song);
            AppUtils.success(context, R.string.player_added_next);
            dialog.dismiss();
        });
        dialog.findViewById(R.id.tv_set_ringtone).setOnClickListener(v -> {
            // Settings.System.canWrite exists only from API 23, so the version check must come
            // first; below that version there is no runtime check and the ringtone is set
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
                listener.onNeedPermisionWriteSetting(song);
            } else {
                setRingtone(context, song);
            }
            dialog.dismiss();
        });
        dialog.findViewById(R.id.tv_add_playlist).setOnClickListener(v -> {
            favoriteListener.onCreatePlaylistFromDialog(song);
            dialog.dismiss();
        });
        dialog.findViewById(R.id.tv_delete).setOnClickListener(v -> {
            if (fromPlaylist) {
                listener.onDeleteSongFromPlaylist(song);
            } else {
                deleteSong(song);
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    /** Flags the song's media store row as a ringtone and makes it the phone's ringtone. */
    public static void setRingtone(Context context, Song song) {
        ContentResolver resolver = context.getContentResolver();
        // getContentUriForPath picks the audio table from the path, and the same uri serves the
        // query, the update and the final id uri.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(song.mSongPath);
        String[] args = {song.mSongPath};
        // Only the _ID column is requested, so it is read as column 0 when building the ringtone
        // uri.
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.DATA + "=?", args, null);
        if (cursor != null && cursor.moveToFirst()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            // The update matches rows by path, exactly as the query did.
            resolver.update(uri, values, MediaStore.Audio.Media.DATA + "=?", args);
            // withAppendedId adds the row id to the table uri, for id 42 giving the table uri
            // followed by /42, which is the value RingtoneManager stores.
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, ContentUris.withAppendedId(uri, cursor.getLong(0)));
            AppUtils.success(context, R.string.txt_successful);
        } else {
            AppUtils.error(context, R.string.txt_error);
        }
        // The cursor is closed after both branches, including when it exists but holds no row.
        if (cursor != null) {
            cursor.close();
        }
    }

    void deleteSong(Song song) {
        // AppUtils.deleteSong returns false when the file could not be deleted, and then the
        // listener is not told.
        if (AppUtils.deleteSong(context, song)) {
            listener.onDeleteSongSuccessFull(song);
            AppUtils.success(context, R.string.txt_successful);
        } else {
            AppUtils.error(context, R.string.txt_error);
        }
    }
}
