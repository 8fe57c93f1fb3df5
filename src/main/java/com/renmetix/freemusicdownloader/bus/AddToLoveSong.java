package com.renmetix.freemusicdownloader.bus;

/** EventBus event: the favourites changed; isPlayingAct tells whether the player screen made the change. */
public class AddToLoveSong {
    /**
     * False when a screen other than the player changed the favourites.
     */
    public boolean isPlayingAct;

    public AddToLoveSong(boolean isPlayingAct) {
        this.isPlayingAct = isPlayingAct;
    }
}
