/*
 * Shows the trending audio items handed over in the launching intent as a vertical list, loads a
 * banner ad, and turns a tap on an item into playback. When online, a tap requests an interstitial
 * ad and at the same time starts MusicPlayerService with the tapped item. PlayerActivity opens
 * from whichever ad callback arrives first. The adsShowed flag keeps that launch to once per visit
 * and is cleared in onResume. The three header buttons go back, open search or open the download
 * manager.
 */
package com.renmetix.freemusicdownloader.ui.activity.trending;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.renmetix.freemusicdownloader.adapter.GridAdapterTrending;
import com.renmetix.freemusicdownloader.base.BaseActivity;
import com.renmetix.freemusicdownloader.model.AudioExtract;
import com.renmetix.freemusicdownloader.service.MusicPlayerService;
import com.renmetix.freemusicdownloader.ui.activity.PlayerActivity;
import com.renmetix.freemusicdownloader.ui.activity.download.DownloadManagerActivity;
import com.renmetix.freemusicdownloader.ui.activity.search.SearchActivity;
import com.renmetix.freemusicdownloader.utils.AdsUtils;
import com.renmetix.freemusicdownloader.utils.AppConstants;
import com.renmetix.freemusicdownloader.utils.AppUtils;
import com.timtimsoft.musicdownloadertwo.R;

import java.util.ArrayList;
import java.util.List;

public class TrendingActivity extends BaseActivity implements GridAdapterTrending.OnTrendingClickItem{

    /**
     * Set by the first ad callback that opens PlayerActivity, so a second callback does not open
     * it again; cleared in onResume so a later tap can launch the player after the user returns.
     */
    public boolean adsShowed;
    @BindView(R.id.rv_Trending)
    public RecyclerView rvTrending;
    @BindView(R.id.adView)
    public AdView adView;
    public GridAdapterTrending trendingAdapter;
    /**
     * Replaced in onCreate by the intent's list; onClickPlayTrending reads the tapped item from it
     * by adapter position.
     */
    public ArrayList<AudioExtract> listTrending = new ArrayList<>();
    @BindView(R.id.root)
    public RelativeLayout root;

    /**
     * The generated binding attaches this method to all three buttons, so it tells them apart by
     * view id.
     */
    @OnClick({R.id.btn_back, R.id.btn_downloading, R.id.btn_search})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            onBackPressed();
        } else if (id == R.id.btn_search) {
            startActivity(new Intent(this, SearchActivity.class));
        } else if (id == R.id.btn_downloading) {
            startActivity(new Intent(this, DownloadManagerActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trending);

        ButterKnife.bind(this);

        // Uses the bound root view, so it has to run after ButterKnife.bind.
        setLightStatusBar(root, this);

        // The launching intent must carry this extra; without it the list is null and the size()
        // call below throws.
        listTrending = getIntent().getParcelableArrayListExtra("com.renmetix.freemusicdownloader.TRENDING");
        // Passes the item count minus one (9 for a ten-item list) and registers this activity as
        // the adapter's click listener.
        trendingAdapter = new GridAdapterTrending(this, listTrending.size() - 1, this);
        rvTrending.setHasFixedSize(true);
        rvTrending.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvTrending.setAdapter(trendingAdapter);
        // The adapter keeps its own list, which is refilled from the intent data and then redrawn
        // as a whole.
        trendingAdapter.mList.clear();
        trendingAdapter.mList.addAll(listTrending);
        trendingAdapter.notifyDataSetChanged();
        // The test device configuration is applied globally before the banner request, so that
        // request uses it.
        List<String> testDeviceIds =
                AppConstants.testDevices();
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        adView.loadAd(new AdRequest.Builder().build());
    }


    @Override
    public void onClickPlayTrending(int pos) {
        if (AppUtils.isOnline(this)) {
            AdsUtils.getSharedInstance()
                    .showInterstitialAd(new AdsUtils.AdCloseListener() {
                        @Override
                        public void onAdClose() {
                            if (!adsShowed) {
                                adsShowed = true;
                                startActivity(new Intent(TrendingActivity.this, PlayerActivity.class));
                            }
                        }

                        @Override
                        public void onAdFailed() {
                            if (!adsShowed) {
                                adsShowed = true;
                                startActivity(new Intent(TrendingActivity.this, PlayerActivity.class));
                            }
                        }
                    });
            Intent playService = new Intent(this, MusicPlayerService.class);
            playService.setAction("com.renmetix.freemusicdownloader.ACTION.SETDATAONLINEPLAYER");
            // pos must be a valid index into listTrending, which holds the same items as the
            // adapter.
            playService.putExtra("com.renmetix.freemusicdownloader.ACTION.SETDATAONLINEPLAYER", listTrending.get(pos));
            startService(playService);
        } else {
            // When offline, only an error message is shown: no ad is requested and the service is
            // not started.
            AppUtils.error(this, getString(R.string.txt_check_connection));
        }
    }

    @Override
    public void onClickSeeMoreTrending(ArrayList<AudioExtract> audio) {

    }

    @Override
    public void onResume() {
        super.onResume();
        adsShowed = false;
    }
}
