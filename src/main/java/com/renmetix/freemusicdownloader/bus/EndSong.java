package com.renmetix.freemusicdownloader.bus;

/** EventBus event: a song ended or a download finished. */
public class EndSong {
    /**
     * Stored as passed; this one event type covers both cases.
     */
    public boolean isEnd;

    public EndSong(boolean isEnd) {
        this.isEnd = isEnd;
    }
}
