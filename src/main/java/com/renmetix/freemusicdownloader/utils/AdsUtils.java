package com.renmetix.freemusicdownloader.utils;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.timtimsoft.musicdownloadertwo.R;

/**
 * Keeps one interstitial loading. showInterstitialAd shows it when it is ready (onAdClose once it is
 * closed); otherwise it asks for a new one and calls onAdFailed at once, so callers go on.
 */
public class AdsUtils {
    public static AdsUtils sharedInstance;
    public InterstitialAd mInterstitialAd;
    public AdCloseListener mAdCloseListener;

    public interface AdCloseListener {
        void onAdClose();

        void onAdFailed();
    }

    public static AdsUtils getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new AdsUtils();
        }
        return sharedInstance;
    }

    public void init(Context context) {
        // The SDK is initialised and the test devices are configured before the first loadAd.
        MobileAds.initialize(context, context.getString(R.string.ads_app_id));
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(AppConstants.testDevices()).build());
        // The application context keeps the long-lived ad from holding an activity.
        mInterstitialAd = new InterstitialAd(context.getApplicationContext());
        mInterstitialAd.setAdUnitId(context.getString(R.string.ads_interstitial));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // After each close, the next ad starts loading so one is ready for the next call.
                mAdCloseListener.onAdClose();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitialAd(AdCloseListener listener) {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            // The listener is stored only when an ad is actually shown. Each show replaces it.
            mAdCloseListener = listener;
            mInterstitialAd.show();
            return;
        }
        // Not loaded (or init not run in this process yet): try again for the next time.
        if (mInterstitialAd != null) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
        listener.onAdFailed();
    }
}
