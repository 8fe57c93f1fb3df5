/*
 * Groups the media store's music files by parent directory on a background thread. It then hands
 * the folders, each with its file count, to a callback on the main thread. The download folder
 * from AppUtils.outputPath is put in first with a count of zero.
 */
package com.renmetix.freemusicdownloader.ui.activity.folder.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.renmetix.freemusicdownloader.model.Folder;
import com.renmetix.freemusicdownloader.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Finds the folders that hold music in the media store, each with its number of songs. The
 * download folder comes first, even while it holds none.
 */
public class ScanningFolderAsync extends AsyncTask<Void, Void, ArrayList<Folder>> {
    @SuppressLint("StaticFieldLeak")
    public Context context;
    public Callback callback;

    public interface Callback {
        void onScanned(ArrayList<Folder> folders);
    }

    public ScanningFolderAsync(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected ArrayList<Folder> doInBackground(Void... voids) {
        File download = new File(AppUtils.outputPath(context));
        LinkedHashMap<String, Folder> folders = new LinkedHashMap<>();
        // LinkedHashMap keeps insertion order, so this folder stays first; music inside it finds
        // this entry by path and is counted like any other.
        folders.put(download.getPath(), new Folder(download.getName(), 0, download.getPath(), download.lastModified()));
        // Rows sorted by file path make the remaining folders appear in path order after the
        // download folder.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA}, MediaStore.Audio.Media.IS_MUSIC + " != 0", null,
                MediaStore.Audio.Media.DATA)) {
            // A null cursor skips the loop, which leaves only the download folder in the result.
            while (cursor != null && cursor.moveToNext()) {
                File dir = new File(cursor.getString(0)).getParentFile();
                Folder folder = folders.get(dir.getPath());
                if (folder == null) {
                    folder = new Folder(dir.getName(), 0, dir.getPath(), dir.lastModified());
                    folders.put(dir.getPath(), folder);
                }
                // Three music files under one directory give that folder a count of 3.
                folder.count++;
            }
        }
        return new ArrayList<>(folders.values());
    }

    @Override
    protected void onPostExecute(ArrayList<Folder> folders) {
        // AsyncTask runs this on the main thread, so the callback may touch views.
        callback.onScanned(folders);
    }
}
