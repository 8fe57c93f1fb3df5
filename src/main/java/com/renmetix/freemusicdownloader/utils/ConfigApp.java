package com.renmetix.freemusicdownloader.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/** The remote config as LoadingActivity last stored it (PREF_CONFIG_APP, a JSON text). */
public class ConfigApp {
    public SharedPreferences mPref;

    private ConfigApp(Context context) {
        mPref = context.getSharedPreferences("com.renmetix.freemusicdownloader.CONFIG_APP", Context.MODE_PRIVATE);
    }

    // The framework caches the preferences, so a wrapper per call is cheap and never outlives its context.
    public static ConfigApp getInstance(Context context) {
        return new ConfigApp(context);
    }

    public String getConfigApp() {
        // The default is an empty string when no config has been stored yet.
        return mPref.getString("PREF_CONFIG_APP", "");
    }

    public boolean isHideRate() {
        try {
            // A missing config, bad JSON, or an absent or non-boolean key all throw JSONException,
            // which means "don't hide".
            return new JSONObject(getConfigApp()).getBoolean("isHideRate");
        } catch (JSONException e) {
            return false;
        }
    }
}
