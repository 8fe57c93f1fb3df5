package com.renmetix.freemusicdownloader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.renmetix.freemusicdownloader.utils.PreferenceUtils;

public class DialogTooltipHeadphone {

    public Context context;

    public DialogTooltipHeadphone(Context context) {
        this.context = context;
    }

    /**
     * Records that the headphone tooltip was confirmed, then closes the dialog.
     */
    public final void onConfirmClick(Dialog dialog, View v) {
        // Writes the flag before dismissing so the choice is saved even if dismissal fails.
        PreferenceUtils.getInstance(context).putBoolean("com.renmetix.freemusicdownloader.PREF_TOOLTIP_HEADPHONE", true);
        dialog.dismiss();
    }
}
