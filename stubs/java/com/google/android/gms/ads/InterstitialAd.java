// Stand-in for Google Mobile Ads' InterstitialAd: never loaded (isLoaded() is false), loadAd tells the
// listener onAdFailedToLoad, show() then shows nothing, as the SDK does for an ad that has not loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        NoFill.tell(adListener);
    }

    public boolean isLoaded() {
        return false;
    }

    // Only a loaded ad is shown; none ever is.
    public void show() {
    }
}
