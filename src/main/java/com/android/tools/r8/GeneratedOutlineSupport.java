package com.android.tools.r8;

import android.content.SharedPreferences;

/** Stands in for the R8-synthesised outline: stores one int preference. */
public class GeneratedOutlineSupport {
    public static void outline26(SharedPreferences prefs, String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
