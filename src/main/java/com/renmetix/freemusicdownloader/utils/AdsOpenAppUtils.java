/*
 * Keeps one lazily created shared instance. Its init requests an interstitial with the open-app
 * unit id and shows it from the load callback, so the ad appears as soon as it arrives.
 */
package com.renmetix.freemusicdownloader.utils;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.timtimsoft.musicdownloadertwo.R;

/** The app-open ad: requested when the app starts and shown as soon as it has loaded. */
public class AdsOpenAppUtils {
    public static AdsOpenAppUtils sharedInstance;
    public InterstitialAd mOpenAppAd;

    public static AdsOpenAppUtils getSharedInstance() {
        // Created on first use without synchronization, so calls are expected from a single
        // thread.
        if (sharedInstance == null) {
            sharedInstance = new AdsOpenAppUtils();
        }
        return sharedInstance;
    }

    public void init(Context context) {
        // The application context keeps the ad from holding on to a screen.
        mOpenAppAd = new InterstitialAd(context.getApplicationContext());
        mOpenAppAd.setAdUnitId(context.getString(R.string.ads_open_app));
        mOpenAppAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mOpenAppAd.show();
            }
        });
        mOpenAppAd.loadAd(new AdRequest.Builder().build());
    }
}
