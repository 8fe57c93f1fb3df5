// Stand-in for Google Mobile Ads' UnifiedNativeAd. In this stand-in no native ad ever loads, so no instance is
// ever made and OnUnifiedNativeAdLoadedListener is never called; TemplateView only holds the reference.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
