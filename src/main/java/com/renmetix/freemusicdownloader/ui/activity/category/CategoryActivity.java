/*
 * Shows online search results for one category passed in through the intent, with paging, a player
 * bar and a banner ad. onCreate starts a search with the category's keyword; SearchUtils answers
 * through onSearchSuccessful or onSearchFailed, which switch between the list, the error view and
 * the loading indicator. CategoryScrollListener shows a loading row near the end, and onLoadMore,
 * registered with the adapter, requests the page after the saved nextPage token and appends what
 * comes back. Each resume binds MusicPlayerService, which on connect receives the player view to
 * fill; tapping an item sends it to the service and opens the player screen.
 */
package com.renmetix.freemusicdownloader.ui.activity.category;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renmetix.freemusicdownloader.adapter.OnlineAudioAdapter;
import com.renmetix.freemusicdownloader.base.BaseActivity;
import com.renmetix.freemusicdownloader.listener.LoadMoreListener;
import com.renmetix.freemusicdownloader.model.AudioExtract;
import com.renmetix.freemusicdownloader.model.Category;
import com.renmetix.freemusicdownloader.net.SearchUtils;
import com.renmetix.freemusicdownloader.net.listener.OnSearchResult;
import com.renmetix.freemusicdownloader.service.MusicPlayerService;
import com.renmetix.freemusicdownloader.ui.activity.PlayerActivity;
import com.renmetix.freemusicdownloader.ui.activity.download.DownloadManagerActivity;
import com.renmetix.freemusicdownloader.ui.activity.search.SearchActivity;
import com.renmetix.freemusicdownloader.utils.AppUtils;
import com.renmetix.freemusicdownloader.widget.PlayerView;
import com.orhanobut.logger.Logger;
import com.timtimsoft.musicdownloadertwo.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.schabi.newpipe.extractor.Page;

public class CategoryActivity extends BaseActivity implements OnSearchResult, OnlineAudioAdapter.OnItemSelected, OnlineAudioAdapter.OnLoadMoreListener, LoadMoreListener {
    @BindView(R.id.rv_category)
    public RecyclerView rvCategory;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.playerView)
    public PlayerView playerView;
    @BindView(R.id.progress_bar)
    public AVLoadingIndicatorView loadingView;
    @BindView(R.id.error_view)
    public LinearLayout errorView;
    @BindView(R.id.ad_view_container)
    public FrameLayout adView;
    @BindView(R.id.banner_container)
    public LinearLayout bannerContainer;

    public OnlineAudioAdapter mYoutubeVideoAdapter;
    /**
     * True while a service binding exists; set from bindService's result and by the connection
     * callbacks, and checked in onStop before unbinding.
     */
    public boolean mBound = false;
    public Category mCategory;
    public String keyword;
    public SearchUtils searchUtils;
    /**
     * Page token of the latest successful result, null until the first search succeeds; onLoadMore
     * asks for the page after it.
     */
    public Page nextPage;
    /**
     * SystemClock.elapsedRealtime() value of the last item tap, used to drop repeat taps.
     */
    public long mLastClickTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        ButterKnife.bind(CategoryActivity.this);
        // The category has to be in the intent under this key; without it mCategory is null and
        // the keyword read below fails.
        mCategory = getIntent().getParcelableExtra("com.renmetix.freemusicdownloader.category_intent");
        setLightStatusBar(tvTitle, this);
        playerView.setPlayerListener(this);
        keyword = mCategory.keyword;
        // SearchUtils gets this activity as context and as both the search and load-more result
        // listener.
        searchUtils = new SearchUtils(this, this, this);
        searchUtils.startSearch(this, keyword);
        tvTitle.setText(getString(R.string.txt_top_chart) + " " + mCategory.title);
        mYoutubeVideoAdapter = new OnlineAudioAdapter(this, this);
        // Load-more requests from the adapter reach onLoadMore through this listener.
        mYoutubeVideoAdapter.onLoadMoreListener = this;
        rvCategory.setLayoutManager(new LinearLayoutManager(CategoryActivity.this, LinearLayoutManager.VERTICAL, false));
        rvCategory.setAdapter(mYoutubeVideoAdapter);
        rvCategory.setHasFixedSize(true);
        rvCategory.setAdapter(mYoutubeVideoAdapter);
        // Scrolling down near the end of the list makes the adapter show its loading row.
        rvCategory.addOnScrollListener(new CategoryScrollListener(this));
        loadBanner(adView);
    }

    @Override
    public void onLoadMoreSuccess(ArrayList<AudioExtract> data, Page page) {
        // The new token lets the next onLoadMore continue after this page.
        nextPage = page;
        errorView.setVisibility(View.GONE);
        // Load-more results are appended, unlike a first search, which replaces the list.
        mYoutubeVideoAdapter.addItemMore(data);
        mYoutubeVideoAdapter.isMoreLoading = true;
    }

    @Override
    public void onLoadMoreFailed() {
        loadingView.setVisibility(View.GONE);
        // The last adapter position, e.g. 20 of 21 items, is passed to dismissLoading.
        mYoutubeVideoAdapter.dismissLoading(mYoutubeVideoAdapter.getItemCount()-1);
        mYoutubeVideoAdapter.isMoreLoading = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binding happens on every resume, but unbinding only on stop, and only when the binding
        // was made.
        Intent intent = new Intent(this, MusicPlayerService.class);
        mBound = bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBound) {
            try {
                // Exceptions from unbinding are swallowed so onStop always completes.
                unbindService(connection);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onSearchSuccessful(ArrayList<AudioExtract> audioExtracts, Page page) {
        // A non-empty result replaces the whole list and scrolls back to the top; an empty one
        // shows the error view, just as a failure does.
        if (audioExtracts.size() > 0) {
            nextPage = page;
            mYoutubeVideoAdapter.lstAudio.clear();
            mYoutubeVideoAdapter.lstAudio.addAll(audioExtracts);
            mYoutubeVideoAdapter.notifyDataSetChanged();
            rvCategory.scrollToPosition(0);
            errorView.setVisibility(View.GONE);
            rvCategory.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.VISIBLE);
            rvCategory.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSearchFailed(String error) {
        Logger.e(error);
        errorView.setVisibility(View.VISIBLE);
        rvCategory.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    @OnClick({R.id.btn_Reload, R.id.btn_back, R.id.btn_downloading, R.id.btn_search})
    public void onClick(View view) {
        switch (view.getId()) {
            // Reload hides the error, shows the spinner and repeats the first-page search for the
            // same keyword, so a success replaces the list.
            case R.id.btn_Reload:
                errorView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                searchUtils.startSearch(this, keyword);
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_downloading:
                startActivity(new Intent(this, DownloadManagerActivity.class));
                break;
            case R.id.btn_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Continues from nextPage as saved by the last successful search or load-more.
        searchUtils.startLoadSearchMore(this, keyword, nextPage);
    }

    @Override
    public void onClickItem(AudioExtract audioExtract, int position) {
        // Offline taps only show a connection error.
        if (AppUtils.isOnline(CategoryActivity.this)) {
            // ignore repeated taps within one second
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            // The item goes to the player service as an extra under the same string as the action,
            // and the player screen opens right after.
            Intent i = new Intent(this, MusicPlayerService.class);
            i.setAction("com.renmetix.freemusicdownloader.ACTION.SETDATAONLINEPLAYER");
            i.putExtra("com.renmetix.freemusicdownloader.ACTION.SETDATAONLINEPLAYER", audioExtract);
            startService(i);
            startActivity(new Intent(this, PlayerActivity.class));
        } else {
            AppUtils.error(this, getString(R.string.txt_check_connection));
        }
        // The time is stored after both branches, so an offline tap also holds off a following
        // online tap for one second.
        mLastClickTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Connection used by both bindService and unbindService; on connect it hands the service this
     * screen's PlayerView and asks it to fill the view.
     */
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MusicPlayerService.MusicServiceBinder binder = (MusicPlayerService.MusicServiceBinder) service;
            MusicPlayerService musicService = binder.getService();
            musicService.categoryPlayerView = playerView;
            musicService.setDataCategoryPlayerView();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the connection to the service is lost; clearing mBound keeps onStop from
            // unbinding.
            mBound = false;
        }
    };
}
