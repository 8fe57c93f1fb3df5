/*
 * Shows a dialog without a title that recommends headphones. Its OK button stores a preference
 * flag and then closes the dialog. The code here only writes the flag; deciding whether the dialog
 * appears again is left to whoever reads that preference.
 */
package com.renmetix.freemusicdownloader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.renmetix.freemusicdownloader.utils.PreferenceUtils;
import com.timtimsoft.musicdownloadertwo.R;

public class DialogTooltipHeadphone {

    public Context context;

    public DialogTooltipHeadphone(Context context) {
        this.context = context;
    }

    /** Suggests headphones for the effects; confirm stops it from coming back. */
    public void show() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_tooltip_headphone);
        dialog.findViewById(R.id.btn_tooltip_ok).setOnClickListener(v -> onConfirmClick(dialog, v));
        dialog.show();
    }

    public final void onConfirmClick(Dialog dialog, View v) {
        // This is written only on OK. Closing the dialog any other way leaves the flag unset.
        PreferenceUtils.getInstance(context).putBoolean("com.renmetix.freemusicdownloader.PREF_TOOLTIP_HEADPHONE", true);
        dialog.dismiss();
    }
}
