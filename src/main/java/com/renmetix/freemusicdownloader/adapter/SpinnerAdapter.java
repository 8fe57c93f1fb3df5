package com.renmetix.freemusicdownloader.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.timtimsoft.musicdownloadertwo.R;

import java.util.ArrayList;

/** Equalizer preset names for the spinner; reads the caller's list, so refills show on notify. */
public class SpinnerAdapter extends ArrayAdapter<String> {
    public SpinnerAdapter(Context context, ArrayList<String> names) {
        // tv_title in item_spinner_preset shows each name, both in the closed spinner and in the
        // drop-down.
        super(context, R.layout.item_spinner_preset, R.id.tv_title, names);
        setDropDownViewResource(R.layout.item_spinner_preset);
    }
}
