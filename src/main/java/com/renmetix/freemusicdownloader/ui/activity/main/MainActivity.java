/*
 * Builds the home screen from a trending grid, a category grid, the library fragment, buttons to
 * the other screens and a mini player. The trending grid is filled by a search for the region
 * picked in the spinner, and its results come back through the OnSearchResult callbacks. The music
 * service is bound on resume and unbound on stop, and once connected it is given this screen's
 * player view. A tap on a trending song sends that song to the service and opens the player. "See
 * more" and the categories open their own screens with the data as extras.
 */
package com.renmetix.freemusicdownloader.ui.activity.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetix.freemusicdownloader.adapter.GridAdapterCategory;
import com.renmetix.freemusicdownloader.adapter.GridAdapterTrending;
import com.renmetix.freemusicdownloader.adapter.SpinnerTrendingAdapter;
import com.renmetix.freemusicdownloader.base.BaseActivity;
import com.renmetix.freemusicdownloader.listener.IntentInterface;
import com.renmetix.freemusicdownloader.model.AudioExtract;
import com.renmetix.freemusicdownloader.model.Category;
import com.renmetix.freemusicdownloader.model.LocaleLanguage;
import com.renmetix.freemusicdownloader.net.SearchUtils;
import com.renmetix.freemusicdownloader.net.listener.OnSearchResult;
import com.renmetix.freemusicdownloader.service.MusicPlayerService;
import com.renmetix.freemusicdownloader.ui.activity.PlayerActivity;
import com.renmetix.freemusicdownloader.ui.activity.TotuorialActivity;
import com.renmetix.freemusicdownloader.ui.activity.album.ActivityAlbum;
import com.renmetix.freemusicdownloader.ui.activity.artist.ActivityArtist;
import com.renmetix.freemusicdownloader.ui.activity.category.CategoryActivity;
import com.renmetix.freemusicdownloader.ui.activity.download.DownloadManagerActivity;
import com.renmetix.freemusicdownloader.ui.activity.folder.ActivityFolder;
import com.renmetix.freemusicdownloader.ui.activity.search.SearchActivity;
import com.renmetix.freemusicdownloader.ui.activity.song.ActivitySong;
import com.renmetix.freemusicdownloader.ui.activity.trending.TrendingActivity;
import com.renmetix.freemusicdownloader.ui.fragment.libary.LibaryFragment;
import com.renmetix.freemusicdownloader.utils.AppUtils;
import com.renmetix.freemusicdownloader.widget.PlayerView;
import com.timtimsoft.musicdownloadertwo.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.schabi.newpipe.extractor.Page;

/**
 * The home screen: the trending songs of the region picked in the spinner, the categories, the
 * downloaded songs (LibaryFragment), the mini player and the buttons to the other screens.
 */
public class MainActivity extends BaseActivity implements IntentInterface, OnSearchResult,
        GridAdapterTrending.OnTrendingClickItem, GridAdapterCategory.OnCategoryClick,
        SpinnerTrendingAdapter.ClickCurrentSpinner, AdapterView.OnItemSelectedListener {

    /**
     * Spinner position i is entry i of this list, and onItemSelected puts the name of that entry
     * into its search query.
     */
    public static final ArrayList<LocaleLanguage> REGIONS = new ArrayList<>(Arrays.asList(
            new LocaleLanguage("United States", "US"), new LocaleLanguage("United Kingdom", "GB"),
            new LocaleLanguage("India", "IN"), new LocaleLanguage("Brazil", "BR"),
            new LocaleLanguage("Japan", "JP"), new LocaleLanguage("Korea", "KR"),
            new LocaleLanguage("Vietnam", "VN")));

    /** The categories shipped with the app: title, keyword searched, image and title background. */
    public static final ArrayList<Category> CATEGORIES = new ArrayList<>(Arrays.asList(
            new Category("Pop", "pop music", R.drawable.thumb1, R.drawable.circle_1),
            new Category("Rock", "rock music", R.drawable.thumb1, R.drawable.circle_2),
            new Category("Hip Hop", "hip hop music", R.drawable.thumb1, R.drawable.circle_3),
            new Category("Dance", "dance music", R.drawable.thumb1, R.drawable.circle_4),
            new Category("Jazz", "jazz music", R.drawable.thumb1, R.drawable.circle_5)));

    /**
     * Set from the layout in onCreate, before the binding in onResume, so the service is never
     * handed a null view.
     */
    public PlayerView playerView;
    public GridAdapterTrending trendingAdapter;
    public SpinnerTrendingAdapter spinnerAdapter;
    public SearchUtils searchUtils;
    /**
     * True from a successful bindService until onStop unbinds or the service disconnects.
     */
    public boolean mBound = false;

    /**
     * Each time the service connects, it gets this screen's player view; disconnection only clears
     * the flag.
     */
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only when the service returns its MusicServiceBinder, as with a local
            // binder in this process.
            MusicPlayerService musicService = ((MusicPlayerService.MusicServiceBinder) service).getService();
            musicService.mainPlayerView = playerView;
            // Called after the view is assigned so that the service works on this screen's view.
            musicService.setDataMainPlayerView();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBound = false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        playerView = findViewById(R.id.playerView);
        playerView.setPlayerListener(this);
        // This activity is the result listener, so results come back to onSearchSuccessful or
        // onSearchFailed.
        searchUtils = new SearchUtils(this, this, null);

        // Six rows (5 + 1): five songs, then the "see more" row.
        trendingAdapter = new GridAdapterTrending(this, 5, this);
        ((RecyclerView) findViewById(R.id.rv_Trending)).setAdapter(trendingAdapter);
        // The adapter also reports taps on the region already chosen through onClickCurentSpinner,
        // since a spinner does not call onItemSelected for an unchanged choice.
        spinnerAdapter = new SpinnerTrendingAdapter(this, REGIONS, this);
        Spinner spinner = findViewById(R.id.spinner_region);
        spinner.setAdapter(spinnerAdapter);
        // Also called for the first region once the spinner is laid out.
        spinner.setOnItemSelectedListener(this);

        GridAdapterCategory categoryAdapter = new GridAdapterCategory(this, this);
        // The static entries are added to the adapter's own list, so the adapter's list and
        // CATEGORIES stay separate lists.
        categoryAdapter.listCategories.addAll(CATEGORIES);
        ((RecyclerView) findViewById(R.id.rv_category)).setAdapter(categoryAdapter);

        // Every button opens its screen with the same show_ads value.
        openOnClick(R.id.btn_search, SearchActivity.class);
        openOnClick(R.id.btn_downloading, DownloadManagerActivity.class);
        openOnClick(R.id.btn_album, ActivityAlbum.class);
        openOnClick(R.id.btn_artist, ActivityArtist.class);
        openOnClick(R.id.btn_folder, ActivityFolder.class);
        openOnClick(R.id.btn_song, ActivitySong.class);
        openOnClick(R.id.btn_tutorial, TotuorialActivity.class);

        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_library, new LibaryFragment()).commit();
        }
    }

    /** The screens read "show_ads" as LoadingActivity passed it here (set on online launches). */
    public void openOnClick(int id, Class<?> screen) {
        // The extra is read at click time from the intent that started this activity, and it is
        // false when absent.
        findViewById(id).setOnClickListener(v -> startActivity(new Intent(this, screen)
                .putExtra("show_ads", getIntent().getBooleanExtra("show_ads", false))));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag takes bindService's return value at once, so onStop unbinds even if
        // onServiceConnected has not run yet. BIND_AUTO_CREATE creates the service if it is not
        // running.
        mBound = bindService(new Intent(this, MusicPlayerService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Skipped when there is no binding, because unbinding a connection that is not bound
        // throws IllegalArgumentException.
        if (mBound) {
            unbindService(connection);
            mBound = false;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stored in the spinner adapter before the search starts, so it holds the region whose
        // results are coming.
        spinnerAdapter.selectedItem = position;
        // Every selection, a repeated one included, starts a new search, and the results replace
        // the grid when they arrive.
        searchUtils.startSearch(this, "top songs " + REGIONS.get(position).name);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // A spinner with items always has a selection.
    }

    /** A tap on the region already picked loads its list again. */
    @Override
    public void onClickCurentSpinner(int position) {
        // onItemSelected uses only the position, so the view arguments can be null.
        onItemSelected(null, null, position, 0);
    }

    @Override
    public void onSearchSuccessful(ArrayList<AudioExtract> songs, Page mNextPage) {
        trendingAdapter.setData(songs);
    }

    @Override
    public void onSearchFailed(String error) {
        // A failed search empties the grid rather than leaving the previous region's songs in it.
        trendingAdapter.setData(new ArrayList<>());
    }

    @Override
    public void onClickPlayTrending(int position) {
        // Without a connection nothing is started, and an error message is shown instead.
        if (AppUtils.isOnline(this)) {
            Intent playService = new Intent(this, MusicPlayerService.class);
            // The same action string doubles as the extra key for the tapped AudioExtract, which
            // is taken from the adapter's mList at that position.
            playService.setAction("com.renmetix.freemusicdownloader.ACTION.SETDATAONLINEPLAYER");
            playService.putExtra("com.renmetix.freemusicdownloader.ACTION.SETDATAONLINEPLAYER", trendingAdapter.mList.get(position));
            startService(playService);
            // The player screen opens right after the start request; the service receives the song
            // in onStartCommand.
            startActivity(new Intent(this, PlayerActivity.class));
        } else {
            AppUtils.error(this, getString(R.string.txt_check_connection));
        }
    }

    @Override
    public void onClickSeeMoreTrending(ArrayList<AudioExtract> mList) {
        // The current trending list goes along as a parcelable array extra under the TRENDING key.
        startActivity(new Intent(this, TrendingActivity.class)
                .putParcelableArrayListExtra("com.renmetix.freemusicdownloader.TRENDING", mList));
    }

    @Override
    public void onClick(Category category) {
        startActivity(new Intent(this, CategoryActivity.class)
                .putExtra("com.renmetix.freemusicdownloader.category_intent", category));
    }

    @Override
    public void startActivityIntent(Intent intent) {
        // Lets components that hold this activity as an IntentInterface start screens through it.
        startActivity(intent);
    }
}
