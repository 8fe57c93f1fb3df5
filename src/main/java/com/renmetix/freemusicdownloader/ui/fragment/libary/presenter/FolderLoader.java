package com.renmetix.freemusicdownloader.ui.fragment.libary.presenter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

import com.renmetix.freemusicdownloader.base.BaseActivityLoader;
import com.renmetix.freemusicdownloader.model.Song;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** Lists the audio files of one folder, newest first, and hands them to the listener. */
public class FolderLoader {
    public Context context;
    public String path;
    public FolderOfflineListenner listener;

    public FolderLoader(Context context, String path, FolderOfflineListenner listener) {
        this.context = context;
        this.path = path;
        this.listener = listener;
    }

    /** Runs on the caller's thread. A file's media store row gives its details; a file without one is described from itself. */
    public void loadInBackground() {
        ArrayList<Song> songs = new ArrayList<>();
        File[] files = new File(path).listFiles();
        // listFiles gives null for a missing or unreadable folder. The listener then still gets an
        // empty list.
        if (files != null) {
            // Sorted by lastModified, descending, so the newest file comes first.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            // The folder's media store rows, by path, from one query.
            HashMap<String, Song> rows = new HashMap<>();
            // The LIKE pattern also matches rows in subfolders. Those are never looked up, because
            // only this folder's own files are listed.
            for (Song row : BaseActivityLoader.querySongs(context, MediaStore.Audio.Media.DATA + " LIKE ?", new String[]{path + "/%"})) {
                rows.put(row.mSongPath, row);
            }
            for (File file : files) {
                // Directories and files without one of these extensions are skipped, matched
                // case-insensitively. The regex needs at least one character before the dot.
                if (!file.isFile() || !file.getName().matches("(?i).+\\.(mp3|m4a|aac|wav|ogg|flac)")) {
                    continue;
                }
                Song row = rows.get(file.getAbsolutePath());
                songs.add(row == null ? fromFile(file) : row);
            }
        }
        // Called exactly once per load, even when the list is empty.
        listener.onLoadSongs(songs);
    }

    /**
     * Artist and album get the platform's unknown marker. Duration stays a string of milliseconds,
     * which showDialogInfomationSongOffline parses.
     */
    private static Song fromFile(File file) {
        Song song = new Song();
        song.mSongPath = file.getAbsolutePath();
        // The extension regex in loadInBackground guarantees a dot after the first character, so
        // this never cuts to an empty or negative range.
        song.title = file.getName().substring(0, file.getName().lastIndexOf('.'));
        song.artist = MediaStore.UNKNOWN_STRING;
        song.album = MediaStore.UNKNOWN_STRING;
        song.duration = "0";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(song.mSongPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                song.duration = duration;
            }
            retriever.release();
        } catch (Exception e) {
            // an unreadable file keeps duration 0
        }
        return song;
    }
}
