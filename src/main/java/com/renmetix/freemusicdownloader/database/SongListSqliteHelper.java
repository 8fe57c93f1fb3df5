/*
 * Opens a song list database whose file name the caller passes, so each name gives a separate
 * database holding the same single table.
 */
package com.renmetix.freemusicdownloader.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** A song list database (the favourites: "DEFAULT_FAVORITEDOWNLOAD"); one row per song, keyed by its id. */
public class SongListSqliteHelper extends SQLiteOpenHelper {
    public static final String TABLE_SONG = "song_list";

    public SongListSqliteHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is an INTEGER PRIMARY KEY holding the song's media id, so a song can appear only once
        // per list.
        db.execSQL("CREATE TABLE " + TABLE_SONG + " (id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT, "
                + "path TEXT, album_id INTEGER, artist_id INTEGER, duration TEXT, year TEXT, track INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
