/*
 * Holds the last native ad handed to it in a public field. The constructor starts the view GONE,
 * and setNativeAd stores the ad and shows it.
 */
package com.renmetix.nativeadsbig;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Google's native ad template view: hidden until an ad is set. */
public class TemplateView extends FrameLayout {
    public UnifiedNativeAd nativeAd;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /**
     * Each call replaces the stored ad; nothing here hides the view again.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
        setVisibility(VISIBLE);
    }
}
