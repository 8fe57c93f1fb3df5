package com.renmetix.freemusicdownloader.model;

/** A playlist of favourite songs. */
public class Favorite {
    public long id;
    public String name;

    public Favorite(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
