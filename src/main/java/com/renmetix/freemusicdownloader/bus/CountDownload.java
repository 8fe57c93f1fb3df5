package com.renmetix.freemusicdownloader.bus;

/** EventBus event: the number of songs in the download queue. */
public class CountDownload {
    /**
     * Zero when the download queue is empty.
     */
    public int count;

    public CountDownload(int count) {
        this.count = count;
    }
}
