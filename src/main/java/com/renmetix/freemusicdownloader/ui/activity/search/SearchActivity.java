/*
 * Runs the search screen: the text watcher sends typed text to the suggestion request, a submitted
 * keyword goes to SearchUtils, and its callbacks fill the result adapter and set which views show.
 * Paging is shared with SearchScrollListener through isLoadmore. The listener sets it true and
 * shows a loading row, onLoadMore fetches the page after nextPage, and the search, search-failure
 * and page callbacks set it back to false. The player view is handed to MusicPlayerService once
 * the service binds in onResume. A tapped result is sent to that service before the player screen
 * opens.
 */
package com.renmetix.freemusicdownloader.ui.activity.search;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renmetix.freemusicdownloader.adapter.OnlineAudioAdapter;
import com.renmetix.freemusicdownloader.adapter.SugestionsAdapter;
import com.renmetix.freemusicdownloader.base.BaseActivity;
import com.renmetix.freemusicdownloader.listener.LoadMoreListener;
import com.renmetix.freemusicdownloader.listener.OnClickedItemSearchListener;
import com.renmetix.freemusicdownloader.listener.OnItemClickedSearch;
import com.renmetix.freemusicdownloader.listener.SugestionsInterface;
import com.renmetix.freemusicdownloader.model.AudioExtract;
import com.renmetix.freemusicdownloader.net.RequestSugestion;
import com.renmetix.freemusicdownloader.net.SearchUtils;
import com.renmetix.freemusicdownloader.net.listener.OnSearchResult;
import com.renmetix.freemusicdownloader.service.MusicPlayerService;
import com.renmetix.freemusicdownloader.ui.activity.PlayerActivity;
import com.renmetix.freemusicdownloader.ui.activity.download.DownloadManagerActivity;
import com.renmetix.freemusicdownloader.utils.AppUtils;
import com.renmetix.freemusicdownloader.utils.ConfigApp;
import com.renmetix.freemusicdownloader.utils.ExtractorHelper;
import com.renmetix.freemusicdownloader.widget.PlayerView;
import com.timtimsoft.musicdownloadertwo.R;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.Page;

/**
 * Search screen: typing shows suggestions, submitting runs a search into the result list, and
 * scrolling near the end pages in more results through nextPage. Lint's CheckResult is suppressed
 * for the Rx subscription in onLoadMore, which is kept in loadMoreRequest.
 */
@SuppressLint("CheckResult")
public class SearchActivity extends BaseActivity implements SugestionsInterface , OnItemClickedSearch, OnSearchResult, OnlineAudioAdapter.OnItemSelected, OnlineAudioAdapter.OnLoadMoreListener, LoadMoreListener{

    @BindView(R.id.edt_search) public EditText mEtSearch;
    @BindView(R.id.recycler_view) public RecyclerView rv_video_search;
    @BindView(R.id.tv_empty) public TextView mTvEmpty;
    @BindView(R.id.progress_bar) public AVLoadingIndicatorView mProgressBar;

    @BindView(R.id.rv_search_complete) public ListView rvSearchSuggest;

    @BindView(R.id.viewPlayer)
    public PlayerView searchPlayerView;

    @BindView(R.id.ad_view_container)
    public FrameLayout adView;
    @BindView(R.id.banner_container)
    public LinearLayout bannerContainer;

    /**
     * Keyword of the last submitted search, which onLoadMore reads for the next page. It is null
     * when the intent carries no SEARCH_DATA or when the field is emptied.
     */
    public String mLastKeyword = "";
    public RequestSugestion requestSugestion;
    public SearchUtils searchUtils;
    public OnClickedItemSearchListener onItemClickedSearch;


    /**
     * Elapsed-realtime stamp of the last tap that started playback, which onClickItem uses to
     * ignore taps within 1000 ms.
     */
    public long mLastClickTime;
    /**
     * Set from the bindService result and again on connect or disconnect; onDestroy unbinds only
     * when it is true.
     */
    public boolean mBound = false;//service

    public OnlineAudioAdapter searchMusicAdapter;
    /**
     * Page token from the latest search or page result, passed to the next load-more request.
     */
    public Page nextPage;
    public TextWatcher textWatcher;
    /**
     * Reads the field on each call, so it returns the current text, not the submitted keyword.
     */
    public final String getQueryKeyword() {
        return mEtSearch.getText().toString();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



    /**
     * Both buttons reach this method through the debouncing listeners set up in
     * SearchActivity_ViewBinding.
     */
    @OnClick({R.id.btnOpenDownload, R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnOpenDownload:
                startActivity(new Intent(SearchActivity.this, DownloadManagerActivity.class));
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
        }

    }

    //service
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            MusicPlayerService.MusicServiceBinder binder = (MusicPlayerService.MusicServiceBinder) service;
            MusicPlayerService musicService = binder.getService();
            musicService.searchPlayerView = SearchActivity.this.searchPlayerView;
            musicService.setDataSearchPlayerView();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            mBound = false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        setLightStatusBar(mEtSearch, this);

        // block list read from the "listpub" array of the app config
        ConfigApp configApp = ConfigApp.getInstance(SearchActivity.this);
        ArrayList<String> pubBlock = new ArrayList<>();
        String config = configApp.getConfigApp();
        // Entries read before a JSON error are kept. An empty or invalid config leaves the list
        // empty, so no title is blocked.
        if (config.length() > 0) {
            try {
                JSONArray jsonArray = new JSONObject(config).getJSONArray("listpub");
                for (int i = 0; i < jsonArray.length(); i++) {
                    pubBlock.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Assigned before any result can be tapped, because onClickItem checks titles against this
        // list.
        listPubBlock = pubBlock;

        mLastKeyword = getIntent().getStringExtra("SEARCH_DATA");

        searchPlayerView.setPlayerListener(this);

        // suggestions
        requestSugestion = new RequestSugestion(this, this);
        onItemClickedSearch = new OnClickedItemSearchListener(this);
        searchUtils = new SearchUtils(this ,this , this);

        textWatcher = new SearchTextWatcher(this);
        mEtSearch.addTextChangedListener(textWatcher);

        // Removing the watcher before adding it keeps it registered once, so repeated touches
        // never stack duplicate watchers that would query suggestions several times per edit.
        mEtSearch.setOnTouchListener((v, event) -> {
            mEtSearch.removeTextChangedListener(textWatcher);
            mEtSearch.addTextChangedListener(textWatcher);
            return false;
        });

        // Enter pressed without Shift submits the query, hiding suggestions and showing the result
        // list; an empty field only shows an error. Returning true consumes the key, while false
        // lets every other key through.
        mEtSearch.setOnKeyListener((v, keyCode, event) -> {
            if ((keyCode == EditorInfo.IME_ACTION_SEARCH
                    || keyCode == EditorInfo.IME_ACTION_DONE
                    || event != null
                    && event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                if (event == null || !event.isShiftPressed()) {
                    rvSearchSuggest.setVisibility(View.GONE);
                    rv_video_search.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(getQueryKeyword())) {
                        AppUtils.error(SearchActivity.this, getString(R.string.enter_search_text));
                    } else {
                        onBtnSearchClick(getQueryKeyword());
                    }
                    return true;
                }
            }
            return false;
        });
        // The activity is both the item listener and the load-more listener of the adapter, so a
        // result tap reaches onClickItem and a load-more reaches onLoadMore.
        searchMusicAdapter = new OnlineAudioAdapter(SearchActivity.this, this);
        searchMusicAdapter.onLoadMoreListener = this;
        rv_video_search.setHasFixedSize(true);
        rv_video_search.setAdapter(searchMusicAdapter);
        rv_video_search.addOnScrollListener(new SearchScrollListener(this));
        // With a keyword from the intent the search starts at once; otherwise the field takes
        // focus and the keyboard is forced open.
        if(!TextUtils.isEmpty(mLastKeyword)){
            if(mLastKeyword.length() > 0){
                isLoadmore = false;
                // setText fires SearchTextWatcher, which shows the suggestion list, so the list is
                // hidden again after this call and before the search runs.
                mEtSearch.setText(mLastKeyword);
                mEtSearch.setSelection(mLastKeyword.length());
                rvSearchSuggest.setVisibility(View.GONE);
                searchUtils.search(SearchActivity.this, mLastKeyword);
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }else {
            mEtSearch.requestFocus();
            SearchActivity.this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        loadBanner(adView);
    }

    @Override
    public void onSuccesSearch(ArrayList<String> arr) {
        SugestionsAdapter sugestionsAdapter = new SugestionsAdapter(this, arr, this.onItemClickedSearch);
        rvSearchSuggest.setAdapter(sugestionsAdapter);
        sugestionsAdapter.notifyDataSetChanged();
        mTvEmpty.setVisibility(View.GONE);
    }

    //service
    @Override
    public void onResume() {
        Intent intent = new Intent(this, MusicPlayerService.class);
        // Binds on every resume with BIND_AUTO_CREATE, so the service is created if needed; mBound
        // records whether the bind request succeeded.
        mBound = bindService(intent, connection, Context.BIND_AUTO_CREATE);
        super.onResume();
    }

    @Override
    public void onClick(String mKeySearch) {
        mEtSearch.setText(mKeySearch);
        mEtSearch.setSelection(mKeySearch.length());
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
        rvSearchSuggest.setVisibility(View.GONE);
        rv_video_search.setVisibility(View.GONE);
        mTvEmpty.setVisibility(View.GONE);
        isLoadmore = false;
        searchUtils.search(SearchActivity.this, mKeySearch);
        mLastKeyword = mKeySearch;
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Same steps as a suggestion tap, but the field already holds the text, so it is not set
     * again.
     */
    public void onBtnSearchClick(String mKeySearch) {
        isLoadmore = false;
        mProgressBar.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
        rvSearchSuggest.setVisibility(View.GONE);
        rv_video_search.setVisibility(View.GONE);
        mTvEmpty.setVisibility(View.GONE);
        searchUtils.search(SearchActivity.this,mKeySearch);
        mLastKeyword = mKeySearch;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClickItem(AudioExtract audioExtract, int position) {
        // Prevent multiclick
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        if(AppUtils.isOnline(SearchActivity.this)){
            // The title is passed as both of the compared arguments of the block check.
            if(AppUtils.isContainsBlock(listPubBlock, audioExtract.title, audioExtract.title)){
                AppUtils.error(SearchActivity.this, getString(R.string.song_not_found));
            }else {
                mLastClickTime = SystemClock.elapsedRealtime();
                // The service receives the track through the SETDATAONLINEPLAYER action and extra
                // before PlayerActivity opens.
                Intent intent = new Intent(SearchActivity.this, MusicPlayerService.class);
                intent.setAction("com.renmetix.freemusicdownloader.ACTION.SETDATAONLINEPLAYER");
                intent.putExtra("com.renmetix.freemusicdownloader.ACTION.SETDATAONLINEPLAYER", audioExtract);
                startService(intent);
                startActivity(new Intent(SearchActivity.this, PlayerActivity.class));
            }
        }else {
            AppUtils.error(SearchActivity.this, getString(R.string.txt_check_connection));
        }
    }

    public ArrayList<String> listPubBlock = new ArrayList<>();
    /**
     * Starts true, so scrolling cannot trigger paging before onCreate, a search result or a
     * failure sets it to false.
     */
    public boolean isLoadmore = true;
    /**
     * Kept so that a new search can dispose a page request still running for the previous search.
     */
    public Disposable loadMoreRequest;
    @Override
    public void onLoadMore() {
        // Refreshes the context on searchUtils before filters are read from it. The next page
        // belongs to the last search, not to text typed since (an emptied field forgot it).
        searchUtils.mContext = SearchActivity.this;
        // The request runs on an io thread and delivers to the main thread, where searchUtils
        // parses the page or handles the error.
        loadMoreRequest = ExtractorHelper.getMoreSearchItems(searchUtils.getTypeSearch(SearchActivity.this),
                TextUtils.isEmpty(mLastKeyword) ? getQueryKeyword() : mLastKeyword,
                Arrays.asList(searchUtils.getFilter(searchUtils.mContext)),
                searchUtils.getFilter(searchUtils.mContext), nextPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searchUtils::parserSearchMore, searchUtils::onErrorSearchMore);
    }


    @Override
    public void onSearchSuccessful(ArrayList<AudioExtract> result, Page page) {
        isLoadmore = false;
        // A page still loading for the previous search is dropped, and paging starts afresh.
        if (loadMoreRequest != null) {
            loadMoreRequest.dispose();
        }
        searchMusicAdapter.isMoreLoading = true;
        searchMusicAdapter.lstAudio.clear();
        searchMusicAdapter.lstAudio.addAll(result);
        searchMusicAdapter.notifyDataSetChanged();
        if(result.size() > 0){
            nextPage = page;
            rv_video_search.scrollToPosition(0);
            rvSearchSuggest.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.GONE);
            if(searchMusicAdapter.lstAudio.isEmpty()){
                mTvEmpty.setText(getString(R.string.txt_no_search_result));
                mTvEmpty.setVisibility(View.VISIBLE);
                rv_video_search.setVisibility(View.GONE);
            }else {
                mTvEmpty.setVisibility(View.GONE);
                rv_video_search.setVisibility(View.VISIBLE);
            }
            mProgressBar.setVisibility(View.GONE);
        }else {
            mTvEmpty.setText(getString(R.string.txt_no_search_result));
            rv_video_search.setVisibility(View.GONE);
            rvSearchSuggest.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSearchFailed(String error) {
        isLoadmore = false;
        if(AppUtils.isOnline(SearchActivity.this)){
            mTvEmpty.setText(getString(R.string.txt_no_search_result));
        }else {
            mTvEmpty.setText(getString(R.string.txt_check_connection));
        }
        mTvEmpty.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMoreSuccess(ArrayList<AudioExtract> moreResult, Page page) {
        isLoadmore = false;
        nextPage = page;
        searchMusicAdapter.addItemMore(moreResult);
        searchMusicAdapter.isMoreLoading = true;
    }

    @Override
    public void onLoadMoreFailed() {
        isLoadmore = false;
        searchMusicAdapter.dismissLoading(searchMusicAdapter.getItemCount() - 1);
        searchMusicAdapter.isMoreLoading = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBound) {
            try{
                unbindService(connection);
            }catch (Exception ex){}
        }
    }
}
