/*
 * Static helpers shared across the app. The error, success and warning helpers all show a short
 * toast, from either a string or a resource id. isMusicDownloaded looks in the outputPath folder
 * for the name built by fileName, so those three must agree. deleteSong removes the file, then its
 * media store row, then posts a sticky NotifyDeleteMusic event, and the delete-confirm handler
 * builds on it.
 */
package com.renmetix.freemusicdownloader.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renmetix.freemusicdownloader.adapter.EmptyDialogClickListener;
import com.renmetix.freemusicdownloader.base.GlideRequests;
import com.renmetix.freemusicdownloader.bus.NotifyDeleteMusic;
import com.renmetix.freemusicdownloader.listener.DeleteFileListenner;
import com.renmetix.freemusicdownloader.model.AudioExtract;
import com.renmetix.freemusicdownloader.model.Song;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;
import java.util.Locale;

/** The app's own helpers: formatting, messages, network state, the download folder and dialogs. */
public class AppUtils {

    /** Milliseconds as m:ss, or h:mm:ss from an hour on. */
    public static String convertDuration(long millis) {
        // Integer division truncates. 3725500 ms gives 3725 s, so h 1, m 2, s 5, shown as 1:02:05;
        // 65000 ms gives 1:05.
        long seconds = millis / 1000, h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
    }

    /**
     * Upper-cases the first character and each character that follows whitespace, leaving the rest
     * as they are: "hello world" becomes "Hello World". An empty name gives an empty string.
     */
    public static String convertNameFisrtLetter(String name) {
        StringBuilder sb = new StringBuilder(name.length());
        boolean upper = true;
        for (char c : name.toCharArray()) {
            sb.append(upper ? Character.toUpperCase(c) : c);
            // The flag comes from the current character, so only the character right after a
            // whitespace is raised.
            upper = Character.isWhitespace(c);
        }
        return sb.toString();
    }

    public static void error(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The int overloads resolve the string resource and pass it to the String version.
     */
    public static void error(Context context, int message) {
        error(context, context.getString(message));
    }

    public static void success(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void success(Context context, int message) {
        success(context, context.getString(message));
    }

    public static void warning(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void warning(Context context, int message) {
        warning(context, context.getString(message));
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }

    /** The downloaded file's name for an online song. */
    public static String fileName(AudioExtract audio) {
        // Each of / \ : * ? " < > | becomes an underscore, so "AC/DC: Live" becomes "AC_DC_
        // Live.mp3".
        return audio.title.replaceAll("[/\\\\:*?\"<>|]", "_") + ".mp3";
    }

    public static boolean isMusicDownloaded(Context context, AudioExtract audio) {
        // A null audio counts as not downloaded. Calling outputPath also creates the folder.
        return audio != null && new File(outputPath(context), fileName(audio)).exists();
    }

    /** True when a blocked name occurs in the title or the artist. */
    public static boolean isContainsBlock(List<String> blocks, String title, String artist) {
        for (String block : blocks) {
            String b = block.toLowerCase(Locale.ROOT);
            // The match ignores case under Locale.ROOT and checks substrings, so "Band" blocks
            // "The Band Live". An empty list gives false.
            if (title.toLowerCase(Locale.ROOT).contains(b) || artist.toLowerCase(Locale.ROOT).contains(b)) {
                return true;
            }
        }
        return false;
    }

    /** The download folder, "Music Downloader" in the public music folder. */
    public static String outputPath(Context context) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Music Downloader");
        // The result of mkdirs is ignored: a folder that already exists is fine, and the path is
        // returned either way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static void showDialogInfomationSongOffline(Context context, Song song) {
        String info = song.title + "\n" + song.artist + "\n" + song.album + "\n"
                + convertDuration(Long.parseLong(song.duration)) + "\n" + song.mSongPath;
        new AlertDialog.Builder(context).setTitle(song.title).setMessage(info)
                .setPositiveButton(android.R.string.ok, EmptyDialogClickListener.INSTANCE).show();
    }

    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }

    /** Deletes the song's file and its media store row; the screens listing songs reload (sticky event). */
    public static boolean deleteSong(Context context, Song song) {
        // When the file cannot be deleted nothing else happens: the media store row stays and no
        // event is posted.
        if (!new File(song.mSongPath).delete()) {
            return false;
        }
        context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Media.DATA + "=?", new String[]{song.mSongPath});
        // The event is sticky, so a screen that subscribes later still gets the last delete
        // notice.
        EventBus.getDefault().postSticky(new NotifyDeleteMusic());
        return true;
    }

    /** Delete confirmed: the song goes, the list is told, the dialog closes. */
    public static void onDeleteConfirmed(Dialog dialog, Context context, Song song, int position, DeleteFileListenner listener, View view) {
        if (deleteSong(context, song)) {
            // The list is told only on success, using the position the caller passed; the dialog
            // closes either way.
            listener.onDeleteSuccess(position);
        }
        dialog.dismiss();
    }

    public static void onDeleteCancelled(Dialog dialog, View view) {
        dialog.dismiss();
    }
}
