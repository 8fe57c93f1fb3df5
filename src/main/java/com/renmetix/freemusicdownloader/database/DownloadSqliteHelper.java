/*
 * Opens the download queue database at version 1 and creates its one table on first use; a version
 * change rebuilds that table empty.
 */
package com.renmetix.freemusicdownloader.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The download queue: one row per song waiting or downloading, oldest first (_id). */
public class DownloadSqliteHelper extends SQLiteOpenHelper {
    public static final String TABLE_QUEE = "quee_download";

    public DownloadSqliteHelper(Context context) {
        super(context, "download_quee.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT never reuses a deleted id, so sorting by _id keeps the order in which
        // songs were queued.
        db.execSQL("CREATE TABLE " + TABLE_QUEE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, "
                + "url TEXT, thumb TEXT, artist TEXT, duration INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUEE);
        onCreate(db);
    }
}
