package com.renmetix.freemusicdownloader.bus;

/** EventBus event: a downloaded file was added to the media store; the lists reload. */
public class FinishDownload {
    /**
     * Stored as passed; posting the event is what asks for the reload.
     */
    public boolean isRefresh;

    public FinishDownload(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
