/*
 * Activity that lists the device's albums in a two-column grid and plays an album's songs when it
 * is tapped. Each resume or delete notification starts a new background thread running
 * AlbumLoader, which is handed this activity as its listener. The loaded albums are handed back
 * through onAlbumLoaded, moved to the UI thread, stored in lstAlbum and used to rebuild the
 * adapter. Separately, onCreate requests one muted native ad that is revealed with a bounce
 * animation once loaded and hidden when closed.
 */
package com.renmetix.freemusicdownloader.ui.activity.album;

import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.renmetix.freemusicdownloader.adapter.AlbumAdapter;
import com.renmetix.freemusicdownloader.base.BaseActivity;
import com.renmetix.freemusicdownloader.base.BaseActivityLoader;
import com.renmetix.freemusicdownloader.bus.NotifyDeleteMusic;
import com.renmetix.freemusicdownloader.listener.AlbumListenner;
import com.renmetix.freemusicdownloader.loader.AlbumLoader;
import com.renmetix.freemusicdownloader.model.Album;
import com.renmetix.freemusicdownloader.model.Song;
import com.renmetix.freemusicdownloader.utils.AppConstants;
import com.renmetix.freemusicdownloader.utils.GridSpacingItemDecoration;
import com.renmetix.nativeadsbig.TemplateView;
import com.timtimsoft.musicdownloadertwo.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityAlbum extends BaseActivityLoader implements AlbumAdapter.OnItemAlbumClickListener, AlbumListenner {


    @BindView(R.id.rv_album)
    public RecyclerView rv_album;
    @BindView(R.id.tv_count_song)
    public TextView tv_count_album;

    @BindView(R.id.btnBack)
    public ImageButton btnBack;
    @BindView(R.id.nativeAdsView)
    public TemplateView native_view;
    /**
     * Assigned only on the UI thread inside onAlbumLoaded, right before populateAlbumGrid reads
     * it.
     */
    public ArrayList<Album> lstAlbum;
    public AlbumAdapter gridAdapter;
    public AlbumLoader albumsLoader;
    /**
     * Replaced on every loader() call, so it refers only to the most recent load thread.
     */
    public Thread t;
    public long mLastClickTime;
    /**
     * populateAlbumGrid runs after every reload, so without this flag each run would stack another
     * spacing decoration and widen the gaps.
     */
    public boolean isSpacingAdded = false;


    public final void populateAlbumGrid(ArrayList<Album> data) {

        // Built from lstAlbum, not the data argument; the two are the same list only because
        // onAlbumLoaded assigns lstAlbum first.
        gridAdapter = new AlbumAdapter(this, lstAlbum, this);

        if (!isSpacingAdded) {
            rv_album.addItemDecoration(new GridSpacingItemDecoration(2, 24, true, 0));
        }
        isSpacingAdded = true;
        rv_album.setLayoutManager(new GridLayoutManager(this, 2));
        // With three albums loaded, the label reads "3 " followed by the localized album title
        // string.
        tv_count_album.setText(data.size() + " " + getString(R.string.tit_album));

        rv_album.setAdapter(gridAdapter);

    }

    @Override
    public void loader() {
        albumsLoader = new AlbumLoader(this, this);
        // Sorted by MediaStore's album key with no selection, so every album the provider returns
        // is loaded.
        albumsLoader.sortorder = MediaStore.Audio.Albums.ALBUM_KEY;
        albumsLoader.Where = null;
        albumsLoader.selectionargs = null;
        t = new Thread(() -> albumsLoader.loadInBackground());

        t.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_album);
        ButterKnife.bind(this);

        BaseActivity.setLightStatusBar(btnBack, this);

        // Video in the native ad starts muted; these options apply to the single ad this loader
        // requests.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.ads_native));
        builder.withNativeAdOptions(adOptions);
        builder.forUnifiedNativeAd(unifiedNativeAd -> {
            native_view.setNativeAd(unifiedNativeAd);
        });

        AdListener adListener = new AdListener() {
            @Override
            public void onAdClosed() {
                native_view.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
                // The ad view becomes visible only after an ad arrives, then drops in with a
                // one-second bounce played once.
                native_view.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.BounceInDown)
                        .duration(1000)
                        .repeat(0).playOn(native_view);
            }

            @Override
            public void onAdClicked() {
            }
        };

        AdLoader loader = builder.withAdListener(adListener).build();
        // The helper may return null, so its ids are copied into a fresh list and an empty list is
        // sent in that case.
        List<String> testDeviceIds = AppConstants.testDevices();
        ArrayList<String> myTestDeviceIds = new ArrayList<>();
        if (testDeviceIds != null) {
            myTestDeviceIds.addAll(testDeviceIds);

        }
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(myTestDeviceIds).build();

        MobileAds.setRequestConfiguration(configuration);
        loader.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
        btnBack.setOnClickListener(view -> {
            onBackPressed();
        });
    }


    /**
     * Being sticky, it can also receive the last posted delete event when registered, and it
     * reloads albums each time on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeleteSong(NotifyDeleteMusic event) {
        loader();
    }

    @Override
    public void onAlbumLoaded(ArrayList<Album> albums) {
        // Called on the loader's thread; the grid is built on the UI thread.
        runOnUiThread(() -> {
            lstAlbum = albums;
            populateAlbumGrid(albums);
        });
    }

    /** Plays the album's songs; taps within a second of the last one are ignored. */
    @Override
    public void onAlbumClick(Album album) {
        // With the last accepted tap at 5000 ms, a tap at 5600 ms gives 600 < 1000 and is dropped,
        // while one at 6200 ms is accepted.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // Songs are selected by matching the album's id, and playback starts from the first song
        // in the result.
        playSongs(querySongs(this, MediaStore.Audio.Media.ALBUM_ID + "=?", new String[]{String.valueOf(album.id)}), 0);
    }

    @Override
    public void setRingtone(Song song) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the grid current after changes made while the screen was
        // hidden.
        loader();

    }
}
