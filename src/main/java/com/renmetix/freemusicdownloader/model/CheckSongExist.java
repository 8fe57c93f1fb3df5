package com.renmetix.freemusicdownloader.model;

/** A media store row's path and duration, used to tell which files are already there. */
public class CheckSongExist {
    public String path;
    /**
     * Kept as text, like Song.duration.
     */
    public String duration;

    public CheckSongExist(String path, String duration) {
        this.path = path;
        this.duration = duration;
    }
}
