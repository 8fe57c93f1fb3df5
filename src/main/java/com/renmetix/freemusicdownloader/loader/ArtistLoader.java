/*
 * Queries the media store's artist table, optionally sorted, and passes the artists to the
 * listener.
 */
package com.renmetix.freemusicdownloader.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.renmetix.freemusicdownloader.listener.ArtistListenner;
import com.renmetix.freemusicdownloader.model.Artist;

import java.util.ArrayList;

/** Reads the artists of the media store and hands them to the listener on the calling thread. */
public class ArtistLoader {
    public Context context;
    public ArtistListenner listener;
    /**
     * Null by default, which leaves the provider's default order; set it before calling
     * loadInBackground.
     */
    public String sortorder;

    public ArtistLoader(Context context, ArtistListenner listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadInBackground() {
        ArrayList<Artist> artists = new ArrayList<>();
        String[] columns = {MediaStore.Audio.Artists._ID, MediaStore.Audio.Artists.ARTIST, MediaStore.Audio.Artists.NUMBER_OF_ALBUMS, MediaStore.Audio.Artists.NUMBER_OF_TRACKS};
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, columns, null, null, sortorder);
        // With a null cursor the listener is still called, with an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Position 2 is the album count and position 3 the track count, matching the order
                // of the columns array.
                artists.add(new Artist(cursor.getLong(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3)));
            }
            cursor.close();
        }
        listener.onArtistLoaded(artists);
    }
}
