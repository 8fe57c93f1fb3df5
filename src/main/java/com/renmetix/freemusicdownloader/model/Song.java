package com.renmetix.freemusicdownloader.model;

import java.io.Serializable;

/** A local song, as read from the media store or the download folder. */
public class Song implements Serializable {
    /**
     * Key of the favourites table, so a given id is stored only once there.
     */
    public long id;
    public long albumId;
    public long artistId;
    public String title;
    public String artist;
    public String album;
    public String mSongPath;
    public String year;
    // Duration in milliseconds, kept as the media store text.
    public String duration;
    public int trackNumber;

    public Song() {
    }
}
