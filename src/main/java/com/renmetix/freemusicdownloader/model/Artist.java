/*
 * Holds one media store artist row: its id, name, album count and track count, as ArtistLoader
 * reads them.
 */
package com.renmetix.freemusicdownloader.model;

/** An artist of the media store. */
public class Artist {
    public long id;
    public String name;
    public int albumCount;
    public int songCount;

    public Artist(long id, String name, int albumCount, int songCount) {
        this.id = id;
        this.name = name;
        this.albumCount = albumCount;
        this.songCount = songCount;
    }
}
