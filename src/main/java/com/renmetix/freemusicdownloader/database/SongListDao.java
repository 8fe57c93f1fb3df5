/*
 * Reads, adds and removes rows of the favourites table through SongListSqliteHelper; each song is
 * stored with its media id as the key.
 */
package com.renmetix.freemusicdownloader.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.renmetix.freemusicdownloader.model.Song;

import java.util.ArrayList;

/** The favourite songs. */
public class SongListDao {
    public SongListSqliteHelper helper;

    public SongListDao(SongListSqliteHelper helper) {
        this.helper = helper;
    }

    public ArrayList<Song> getAllFavoriteSong() {
        ArrayList<Song> list = new ArrayList<>();
        // No column list is given, so columns come back in table order, and the positions 0 to 9
        // read below must match the CREATE TABLE order: id, title, artist, album, path, album_id,
        // artist_id, duration, year, track. No sort order is given either, so rows come in
        // whatever order SQLite returns.
        Cursor c = helper.getReadableDatabase().query(SongListSqliteHelper.TABLE_SONG, null, null, null, null, null, null);
        while (c.moveToNext()) {
            Song song = new Song();
            song.id = c.getLong(0);
            song.title = c.getString(1);
            song.artist = c.getString(2);
            song.album = c.getString(3);
            song.mSongPath = c.getString(4);
            song.albumId = c.getLong(5);
            song.artistId = c.getLong(6);
            song.duration = c.getString(7);
            song.year = c.getString(8);
            song.trackNumber = c.getInt(9);
            list.add(song);
        }
        c.close();
        return list;
    }

    /** The new row id, or -1 when the song is there already. */
    public long insertFavoriteSong(Song song) {
        ContentValues v = new ContentValues();
        v.put("id", song.id);
        v.put("title", song.title);
        v.put("artist", song.artist);
        v.put("album", song.album);
        v.put("path", song.mSongPath);
        v.put("album_id", song.albumId);
        v.put("artist_id", song.artistId);
        v.put("duration", song.duration);
        v.put("year", song.year);
        v.put("track", song.trackNumber);
        return helper.getWritableDatabase().insert(SongListSqliteHelper.TABLE_SONG, null, v);
    }

    public void deleteFavoriteSong(Song song) {
        // Matches on the media id alone, the table key, so the stored song is removed whatever its
        // other fields hold; an id that is not stored deletes nothing.
        helper.getWritableDatabase().delete(SongListSqliteHelper.TABLE_SONG, "id=?", new String[]{String.valueOf(song.id)});
    }
}
