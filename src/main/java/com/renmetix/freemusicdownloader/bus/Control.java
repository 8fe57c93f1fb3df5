package com.renmetix.freemusicdownloader.bus;

/** EventBus event: a notification button (one of the action.* names) pressed. */
public class Control {
    /**
     * The constructor stores the action name as passed and does not check it.
     */
    public String action;

    public Control(String action) {
        this.action = action;
    }
}
