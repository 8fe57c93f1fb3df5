package com.renmetix.freemusicdownloader.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.renmetix.freemusicdownloader.model.AudioExtract;

import java.util.ArrayList;

/** Reads and writes the download queue of DownloadMp3Service. */
public class DownloadDao {
    public DownloadSqliteHelper helper;

    public DownloadDao(DownloadSqliteHelper helper) {
        this.helper = helper;
    }

    /** Appends a song to the queue; returns its row id (kept in dbID). */
    public long insertQueeDownload(AudioExtract audio) {
        ContentValues values = new ContentValues();
        values.put("title", audio.title);
        values.put("url", audio.url);
        values.put("thumb", audio.resourceThumb);
        values.put("artist", audio.artist);
        values.put("duration", audio.duration);
        // insert returns -1 on failure, so dbID is then -1, and deleteQueeDownload(-1) matches no
        // row.
        audio.dbID = helper.getWritableDatabase().insert(DownloadSqliteHelper.TABLE_QUEE, null, values);
        return audio.dbID;
    }

    /** The whole queue, oldest first: the first row is the one being downloaded. */
    public ArrayList<AudioExtract> getAllQuee() {
        ArrayList<AudioExtract> list = new ArrayList<>();
        // try-with-resources closes the cursor even if a read throws. Indexes 0..5 below follow
        // this column array, so change both together.
        try (Cursor c = helper.getReadableDatabase().query(DownloadSqliteHelper.TABLE_QUEE,
                new String[]{"_id", "title", "url", "thumb", "artist", "duration"}, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                // Duration comes back as a long, in milliseconds like AudioExtract.duration.
                AudioExtract audio = new AudioExtract(c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getLong(5));
                audio.dbID = c.getLong(0);
                list.add(audio);
            }
        }
        return list;
    }

    /**
     * Returns the number of rows removed: 1, or 0 when that id is not queued.
     */
    public int deleteQueeDownload(long dbID) {
        return helper.getWritableDatabase().delete(DownloadSqliteHelper.TABLE_QUEE, "_id = ?", new String[]{String.valueOf(dbID)});
    }
}
