package com.renmetix.freemusicdownloader.bus;

/** EventBus event: getting a song's audio address for a download failed. */
public class DownloadServiceFailed {
    /**
     * Posting the event reports the failure; the flag is stored as passed.
     */
    public boolean failed;

    public DownloadServiceFailed(boolean failed) {
        this.failed = failed;
    }
}
