package com.renmetix.freemusicdownloader.bus;

/** EventBus event: the network came or went. */
public class NetworkChange {
    /**
     * True when a connection came up, false when it was lost.
     */
    public boolean isConnected;

    public NetworkChange(boolean isConnected) {
        this.isConnected = isConnected;
    }
}
