/*
 * Queries the media store's album table with an optional filter, filter arguments and sort order,
 * then passes the albums to the listener.
 */
package com.renmetix.freemusicdownloader.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.renmetix.freemusicdownloader.listener.AlbumListenner;
import com.renmetix.freemusicdownloader.model.Album;

import java.util.ArrayList;

/** Reads the albums of the media store and hands them to the listener on the calling thread. */
public class AlbumLoader {
    public Context context;
    public AlbumListenner listener;
    /**
     * Where, selectionargs and sortorder start null, which means every album in the provider's
     * default order; set them before calling loadInBackground.
     */
    public String sortorder;
    public String Where;
    public String[] selectionargs;

    public AlbumLoader(Context context, AlbumListenner listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadInBackground() {
        ArrayList<Album> albums = new ArrayList<>();
        String[] columns = {MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.ARTIST, MediaStore.Audio.Albums.NUMBER_OF_SONGS};
        // The columns array fixes the positions read below: id, album name, artist, song count.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, columns, Where, selectionargs, sortorder);
        // A null cursor still calls the listener, with an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                albums.add(new Album(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3)));
            }
            cursor.close();
        }
        listener.onAlbumLoaded(albums);
    }
}
