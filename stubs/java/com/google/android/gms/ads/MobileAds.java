// Stand-in for Google Mobile Ads (play-services-ads is not served here). No ad ever loads in this stand-in:
// AdView, InterstitialAd and AdLoader tell their AdListener onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL)
// on the main thread, never onAdLoaded. API: MobileAds.initialize(Context[, String appId]),
// setRequestConfiguration(RequestConfiguration); RequestConfiguration.Builder
// .setTestDeviceIds(List<String>).build(); AdRequest.Builder().addTestDevice(String).build(); AdListener
// (onAdLoaded, onAdFailedToLoad(int), onAdOpened, onAdClicked, onAdClosed); AdView (a hidden View: setAdSize,
// setAdUnitId, setAdListener, loadAd, destroy); AdSize.BANNER;
// InterstitialAd(Context) (setAdUnitId, setAdListener, loadAd, isLoaded() == false, show());
// AdLoader.Builder(Context, unitId).forUnifiedNativeAd(..).withAdListener(..).withNativeAdOptions(..).build()
// .loadAd(AdRequest); formats.UnifiedNativeAd (+ OnUnifiedNativeAdLoadedListener),
// formats.NativeAdOptions.Builder.setVideoOptions, VideoOptions.Builder.setStartMuted.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    // Nothing to start: the stand-in has no ad network.
    public static void initialize(Context context) {
    }

    public static void initialize(Context context, String applicationCode) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
