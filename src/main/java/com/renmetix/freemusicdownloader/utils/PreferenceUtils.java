/*
 * Reads and writes the player's effect settings, namely bass boost and virtualizer strengths, the
 * bass boost switch and the spinner position, in one private preferences file. Each setter saves
 * at once with apply. A key never written reads as 0 or false. Other code also writes keys
 * straight through mPref, as the sleep timer does.
 */
package com.renmetix.freemusicdownloader.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings: player modes, effects, the equalizer preset and the sleep timer. */
public class PreferenceUtils {
    public SharedPreferences mPref;

    private PreferenceUtils(Context context) {
        // MODE_PRIVATE limits the file to this app.
        mPref = context.getSharedPreferences("com.renmetix.freemusicdownloader.PREFERENCE", Context.MODE_PRIVATE);
    }

    public static PreferenceUtils getInstance(Context context) {
        // The framework keeps one SharedPreferences per file, so every instance shares the same settings.
        return new PreferenceUtils(context.getApplicationContext());
    }

    /**
     * Gives callers the same SharedPreferences so they can reach keys this class has no getter
     * for.
     */
    public SharedPreferences getPref() {
        return mPref;
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but later reads through the same
        // SharedPreferences see the new value at once.
        mPref.edit().putBoolean(key, value).apply();
    }

    public int getBBSlider() {
        return mPref.getInt("com.renmetix.freemusicdownloader.STRENGTH_BASSBOOSTER", 0);
    }

    public void setBBSlider(int value) {
        mPref.edit().putInt("com.renmetix.freemusicdownloader.STRENGTH_BASSBOOSTER", value).apply();
    }

    public int getVirSlider() {
        return mPref.getInt("com.renmetix.freemusicdownloader.STRENGTH_VTUARLIZER", 0);
    }

    public void setVirSlider(int value) {
        mPref.edit().putInt("com.renmetix.freemusicdownloader.STRENGTH_VTUARLIZER", value).apply();
    }

    public boolean isEnableBassBosster() {
        return mPref.getBoolean("com.renmetix.freemusicdownloader.PREF_ENABLE_BASSBOSSTER", false);
    }

    public void setEnableBassBosster(boolean enable) {
        putBoolean("com.renmetix.freemusicdownloader.PREF_ENABLE_BASSBOSSTER", enable);
    }

    public int getSpinerPosition() {
        return mPref.getInt("com.renmetix.freemusicdownloader.SPINER_POSITION", 0);
    }

    public void setSpinnerPos(int position) {
        mPref.edit().putInt("com.renmetix.freemusicdownloader.SPINER_POSITION", position).apply();
    }
}
