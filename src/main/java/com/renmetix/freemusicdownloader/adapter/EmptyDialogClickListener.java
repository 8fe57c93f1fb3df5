/*
 * Supplies one shared dialog click listener whose onClick does nothing when any button is pressed.
 */
package com.renmetix.freemusicdownloader.adapter;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    public static final EmptyDialogClickListener INSTANCE = new EmptyDialogClickListener();

    /**
     * Private, so INSTANCE is the only object.
     */
    private EmptyDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
