/*
 * Shows the device's artists in a list under a native ad and plays an artist's songs when one is
 * tapped. Each resume, and each sticky delete notice from the event bus, runs loader(), which
 * starts a new background thread asking ArtistLoader for artists in MediaStore's default artist
 * order. The loader reports back through onArtistLoaded, which moves to the UI thread, stores the
 * list and builds a fresh adapter and count label. The ad is requested once in onCreate, and
 * ArtistAdListener shows or hides its view.
 */
package com.renmetix.freemusicdownloader.ui.activity.artist;

import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.renmetix.freemusicdownloader.adapter.ArtistAdapter;
import com.renmetix.freemusicdownloader.base.BaseActivity;
import com.renmetix.freemusicdownloader.base.BaseActivityLoader;
import com.renmetix.freemusicdownloader.bus.NotifyDeleteMusic;
import com.renmetix.freemusicdownloader.listener.ArtistListenner;
import com.renmetix.freemusicdownloader.loader.ArtistLoader;
import com.renmetix.freemusicdownloader.model.Artist;
import com.renmetix.freemusicdownloader.model.Song;
import com.renmetix.freemusicdownloader.utils.AppConstants;
import com.renmetix.nativeadsbig.TemplateView;
import com.timtimsoft.musicdownloadertwo.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityArtist extends BaseActivityLoader implements ArtistAdapter.OnItemArtistClickListener, ArtistListenner {

    @BindView(R.id.rv_artist)
    public RecyclerView rv_artist;
    @BindView(R.id.tv_count_song)
    public TextView tv_count_artist;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.nativeAdsView)
    public TemplateView native_view;

    public ArtistAdapter adapter;

    public ArrayList<Artist> lstArtist;
    public LinearLayoutManager llManager;

    /**
     * Thread of the most recent load, replaced by a new one on each loader() call.
     */
    public Thread t;
    /**
     * SystemClock.elapsedRealtime() value of the last accepted artist tap; it starts at 0, so the
     * first tap passes the one-second check.
     */
    public long mLastClickTime;
    public ArtistLoader artistLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(Color.BLACK);
        setContentView(R.layout.fragment_artist);
        // Binding has to follow setContentView so the views exist, and precede setLightStatusBar,
        // which reads mToolbar.
        ButterKnife.bind(this);
        BaseActivity.setLightStatusBar(mToolbar, this);
        // Video inside the native ad starts muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        // The ad unit id comes from a string resource; a loaded ad goes to the template view, and
        // ArtistAdListener reveals or hides it.
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.ads_native))
                .forUnifiedNativeAd(unifiedNativeAd -> native_view.setNativeAd(unifiedNativeAd))
                .withAdListener(new ArtistAdListener(this))
                .withNativeAdOptions(adOptions)
                .build();
        List<String> testDevices = AppConstants.testDevices();

        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(testDevices)
                .build();
        // The test-device configuration is set globally before the request so that it applies to
        // this load.
        MobileAds.setRequestConfiguration(requestConfiguration);
        adLoader.loadAd(new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build());
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    public void loader() {
        // A new loader and a new layout manager are made on every call; setupArtistList later
        // attaches this layout manager to the RecyclerView.
        artistLoader = new ArtistLoader(ActivityArtist.this, this);
        llManager = new LinearLayoutManager(ActivityArtist.this, LinearLayoutManager.VERTICAL, false);
        // The sort order is set before the thread starts so the background load sees it.
        artistLoader.sortorder = MediaStore.Audio.Artists.DEFAULT_SORT_ORDER;
        // Loading runs off the main thread; results return through onArtistLoaded.
        t = new Thread(() -> artistLoader.loadInBackground());
        t.start();
    }

    /**
     * Sticky subscription delivered on the main thread: a delete notice posted earlier still
     * arrives, and any delete triggers a full reload.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeleteSong(NotifyDeleteMusic notifyDeleteMusic) {
        loader();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current after coming back from other screens.
        loader();
    }

    /**
     * A new adapter replaces the old one on each load; the count label uses the size of the list
     * passed in, so 12 artists show "12 " followed by the artist title string.
     */
    private void setupArtistList(ArrayList<Artist> lstArtist) {
        adapter = new ArtistAdapter(ActivityArtist.this, this.lstArtist, this);
        rv_artist.setHasFixedSize(true);
        rv_artist.setLayoutManager(llManager);
        rv_artist.setAdapter(adapter);
        this.tv_count_artist.setText(lstArtist.size() + " " + this.getString(R.string.txt_tit_artist));
    }

    @Override
    public void onArtistLoaded(ArrayList<Artist> artists) {
        // Called on the loader's thread; the list is built on the UI thread.
        runOnUiThread(() -> {
            lstArtist = artists;
            setupArtistList(artists);
        });
    }

    /** Plays the artist's songs; taps within a second of the last one are ignored. */
    @Override
    public void onArtistClick(Artist artist) {
        // With a last tap at 5000 ms, a tap at 5600 ms gives 600 < 1000 and is dropped, while one
        // at 6100 ms is played.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // Songs are selected by the artist's id as a bound selection argument and played from
        // index 0.
        playSongs(querySongs(this, MediaStore.Audio.Media.ARTIST_ID + "=?", new String[]{String.valueOf(artist.id)}), 0);
    }

    /**
     * Ringtone requests from the listener do nothing on this screen.
     */
    @Override
    public void setRingtone(Song song) {

    }

}
