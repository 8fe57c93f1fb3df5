/*
 * Holds one media store album row: its id, album title, artist name and number of songs, as
 * AlbumLoader reads them.
 */
package com.renmetix.freemusicdownloader.model;

/** An album of the media store. */
public class Album {
    public long id;
    public String albumName;
    public String artistName;
    public int nrOfSongs;

    public Album(long id, String albumName, String artistName, int nrOfSongs) {
        this.id = id;
        this.albumName = albumName;
        this.artistName = artistName;
        this.nrOfSongs = nrOfSongs;
    }
}
