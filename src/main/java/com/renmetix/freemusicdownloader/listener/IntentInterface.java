package com.renmetix.freemusicdownloader.listener;

import android.content.Intent;

/** A host activity that starts screens for its fragments. */
public interface IntentInterface {
    /**
     * The fragment builds the intent; the host activity starts it.
     */
    void startActivityIntent(Intent intent);
}
