/*
 * Scans one folder for audio and adds media store rows for files the store lacks, working as a
 * background loader. It first queries the media store for audio rows whose path starts with mPath
 * and records each row's path and duration. It then walks the folder's direct children. For each
 * file with no row, or with a row holding the 600000 default duration, it inserts an audio row
 * whose duration is read from the file's metadata. After the walk it posts a sticky FinishDownload
 * event and returns the rows from the first query.
 */
package com.renmetix.freemusicdownloader.async;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.renmetix.freemusicdownloader.base.BaseAsyncTaskLoader;
import com.renmetix.freemusicdownloader.bus.FinishDownload;
import com.renmetix.freemusicdownloader.model.CheckSongExist;
import com.renmetix.freemusicdownloader.model.Song;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FolderAddMediaStoreLoader extends BaseAsyncTaskLoader<List<CheckSongExist>> {
    public Context context;
    public String mPath;
    public String[] datacol = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.TRACK,
            MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.YEAR, MediaStore.Audio.Media.COMPOSER,
            MediaStore.Audio.Media.DATE_ADDED};

    public FolderAddMediaStoreLoader(Context context, String path) {
        super(context);
        this.mPath = path;
        this.context = context;
    }

    public ArrayList<CheckSongExist> loadInBackground() {
        String selection = "_data LIKE ?";
        // LIKE with the path plus % matches every row whose path begins with mPath; for
        // /sdcard/Music this matches /sdcard/Music/a.mp3, /sdcard/Music/sub/b.mp3 and also
        // /sdcard/Music2/c.mp3.
        String[] selectionArgs = {this.mPath + "%"};
        ArrayList<CheckSongExist> storeRows = new ArrayList<>();
        // Without read permission the loader returns null and posts no event.
        if (ContextCompat.checkSelfPermission(this.mContext, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            Cursor cursor = this.mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, this.datacol, selection, selectionArgs, null);
            // If moveToFirst returns false there are no matching rows, so storeRows stays empty
            // and every file in the folder counts as missing.
            if (cursor != null && cursor.moveToFirst()) {
                int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                int durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                int albumColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                int albumIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                int trackColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TRACK);
                int dataColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                int dateAddedColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);
                int artistIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID);
                while (true) {
                    String duration = cursor.getString(durationColumn);
                    Song song = new Song();
                    song.album = cursor.getString(albumColumn);
                    song.mSongPath = cursor.getString(dataColumn);
                    song.artist = cursor.getString(artistColumn);
                    song.id = cursor.getLong(idColumn);
                    song.albumId = cursor.getLong(albumIdColumn);
                    song.trackNumber = cursor.getInt(trackColumn);
                    song.title = cursor.getString(titleColumn);
                    song.year = cursor.getString(dateAddedColumn);
                    song.artistId = cursor.getLong(artistIdColumn);
                    song.duration = duration;
                    // Only path and duration are kept; the folder walk checks files against these
                    // pairs, and the loader returns them.
                    storeRows.add(new CheckSongExist(cursor.getString(dataColumn), duration));
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
            // The cursor is closed whether or not it had rows, before any insert is made.
            if (cursor != null) {
                cursor.close();
            }
            File file = new File(this.mPath);
            if (file.exists()) {
                File[] listFiles = file.listFiles();
                // listFiles returns null when the path is not a readable directory; nothing is
                // inserted then, but the event is still posted.
                if (listFiles != null) {
                    for (int i = 0; i < listFiles.length; i++) {
                        if (listFiles[i].exists()) {
                            String path = listFiles[i].getPath();
                            String name = listFiles[i].getName();
                            // The file's media store row, looked up by path.
                            CheckSongExist row = null;
                            // The loop does not stop at a match, so if a path appears twice the
                            // last matching row is used.
                            for (CheckSongExist check : storeRows) {
                                if (check.path.equals(path)) {
                                    row = check;
                                }
                            }
                            // A row holding the default 600000 is inserted again, so a file stored
                            // earlier without readable metadata is retried on each load; a missing
                            // file with metadata saying 215000 gets that duration.
                            if (row == null || row.duration.equals("600000")) {
                                // Errors in this block are swallowed, so one failing file does not
                                // stop the walk over the others.
                                try {
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put("is_music", Boolean.TRUE);
                                    contentValues.put("title", name);
                                    contentValues.put("_display_name", name);
                                    // Default used when metadata gives no duration; it is the same
                                    // value checked above.
                                    String duration = "600000";
                                    File songFile = new File(path);
                                    if (songFile.exists()) {
                                        String songPath = Uri.fromFile(songFile).getPath();
                                        if (!TextUtils.isEmpty(songPath)) {
                                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                            try {
                                                retriever.setDataSource(songPath);
                                                String extracted = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                                try {
                                                    retriever.release();
                                                    if (extracted != null) {
                                                        duration = extracted;
                                                    }
                                                } catch (Exception e) {
                                                    // If release throws, the extracted value is kept
                                                    // even when null; a null then makes parseInt throw,
                                                    // and the outer catch skips this file.
                                                    duration = extracted;
                                                }
                                            } catch (Exception e) {
                                                // unreadable metadata keeps the default duration
                                            }
                                        }
                                    }
                                    // parseInt throws on a null or non-numeric duration, which
                                    // lands in the outer catch, so that file gets no row.
                                    contentValues.put("duration", Integer.parseInt(duration));
                                    contentValues.put(MediaStore.Audio.Media.DATA, path);
                                    // date_added is stored in seconds since the epoch, as the media store keeps it.
                                    contentValues.put("date_added", String.valueOf(new Date().getTime() / 1000));
                                    this.context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues);
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            try {
                                // An entry that no longer exists when checked is passed to delete,
                                // and any exception from it is ignored.
                                listFiles[i].delete();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
            // Sticky, so a subscriber that registers after the load still receives it; it is
            // posted even when nothing was inserted.
            EventBus.getDefault().postSticky(new FinishDownload(true));
            // The list shows the media store as it was before the inserts above, so newly added
            // files are not in it.
            return storeRows;
        }
        return null;
    }
}
