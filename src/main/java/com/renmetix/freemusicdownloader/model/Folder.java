/*
 * Holds a folder's name, path, song count and modification time; it is Serializable, so it can be
 * written whole into a stream or bundle.
 */
package com.renmetix.freemusicdownloader.model;

import java.io.Serializable;

/** A folder that holds songs. */
public class Folder implements Serializable {
    public String name;
    public int count;
    public String path;
    public long dateModified;

    public Folder(String name, int count, String path, long dateModified) {
        this.name = name;
        this.count = count;
        this.path = path;
        this.dateModified = dateModified;
    }
}
