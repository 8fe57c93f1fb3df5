package com.renmetix.freemusicdownloader.bus;

/** EventBus event: the player was stopped from its notification; screens close. */
public class StopService {
    /**
     * Stored as passed; posting the event is what asks screens to close.
     */
    public boolean stop;

    public StopService(boolean stop) {
        this.stop = stop;
    }
}
