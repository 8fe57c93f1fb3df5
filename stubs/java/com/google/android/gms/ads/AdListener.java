// Stand-in for Google Mobile Ads' AdListener: the app overrides what it needs; in this stand-in only
// onAdFailedToLoad is ever called (see MobileAds for the API).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
