/*
 * Reacts to native ad events for ActivityArtist by showing the ad view with a one-second bounce-in
 * animation when an ad loads, and hiding it when the ad is closed.
 */
package com.renmetix.freemusicdownloader.ui.activity.artist;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;

public class ArtistAdListener extends AdListener {
    public final ActivityArtist activity;

    public ArtistAdListener(ActivityArtist activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // The view is made visible first so the bounce can be seen.
        activity.native_view.setVisibility(View.VISIBLE);
        // repeat(0) plays the animation a single time.
        YoYo.with(Techniques.BounceInDown)
                .duration(1000)
                .repeat(0)
                .playOn(activity.native_view);
    }

    @Override
    public void onAdClosed() {
        activity.native_view.setVisibility(View.GONE);
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClicked() {
    }
}
