package com.renmetix.freemusicdownloader.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The rating prompt's state: download taps counted, "don't show" and the "later" time. */
public class RatePreferenceUtils {
    public SharedPreferences mPref;

    private RatePreferenceUtils(Context context) {
        // The rating state lives in the app-private preferences file "rate_preference".
        mPref = context.getSharedPreferences("rate_preference", Context.MODE_PRIVATE);
    }

    public static RatePreferenceUtils getInstance(Context context) {
        // Each call makes a new wrapper, but all of them read and write the same preferences file,
        // so no state is lost between instances.
        return new RatePreferenceUtils(context);
    }

    public SharedPreferences getPref() {
        return mPref;
    }

    public void increTimeStartApp() {
        // A missing count reads as 0, so the first call stores 1.
        mPref.edit().putInt("PREF_TIME_COUNT_START_APP_gaudio", mPref.getInt("PREF_TIME_COUNT_START_APP_gaudio", 0) + 1).apply();
    }

    public void dontShowRating() {
        mPref.edit().putBoolean("PREF_DONT_SHOW_RATE_gaudio", true).apply();
    }

    /** When "later" was chosen; the prompt waits 30 minutes from then. */
    public long getFirstTimeLaterShowRating() {
        // 0 when "later" was never chosen.
        return mPref.getLong("PREF_FIRST_TIME_LATER_SHOW_RATING_gaudio", 0);
    }

    public void warningLater30Min(long time) {
        // Stores the given time unchanged; the caller supplies the clock value.
        mPref.edit().putLong("PREF_FIRST_TIME_LATER_SHOW_RATING_gaudio", time).apply();
    }
}
