/*
 * Full-screen player that binds to the music playback service and the MP3 download service, shows
 * their state in its views, and forwards button presses to the playback service as action intents.
 * When the playback service connects, its offline list and position fill the now-playing list. The
 * activity then hands its views and adapter to that service through setDataPlayerActivity. While
 * the service reports online playback, the shuffle button doubles as a download button. Both
 * services are bound in onResume and unbound in onStop, and sticky EventBus events keep the
 * download counter, favorite icon and download icon current.
 */
package com.renmetix.freemusicdownloader.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renmetix.freemusicdownloader.adapter.NowPlayingAdapter;
import com.renmetix.freemusicdownloader.adapter.PagerAdapter;
import com.renmetix.freemusicdownloader.base.BaseActivity;
import com.renmetix.freemusicdownloader.base.BaseApplication;
import com.renmetix.freemusicdownloader.bus.AddToLoveSong;
import com.renmetix.freemusicdownloader.bus.CountDownload;
import com.renmetix.freemusicdownloader.bus.EndSong;
import com.renmetix.freemusicdownloader.bus.FinishDownload;
import com.renmetix.freemusicdownloader.bus.StopService;
import com.renmetix.freemusicdownloader.database.SongListDao;
import com.renmetix.freemusicdownloader.database.SongListSqliteHelper;
import com.renmetix.freemusicdownloader.listener.OnItemNowPlayingOnlineClick;
import com.renmetix.freemusicdownloader.listener.OnItemSongClickListener;
import com.renmetix.freemusicdownloader.model.Song;
import com.renmetix.freemusicdownloader.service.DownloadMp3Service;
import com.renmetix.freemusicdownloader.service.MusicPlayerService;
import com.renmetix.freemusicdownloader.ui.activity.main.MainActivity;
import com.renmetix.freemusicdownloader.ui.dialog.DialogMoreListener;
import com.renmetix.freemusicdownloader.ui.dialog.DialogMoreSongUtil;
import com.renmetix.freemusicdownloader.ui.dialog.DialogTooltipHeadphone;
import com.renmetix.freemusicdownloader.ui.fragment.bassbosster.FragmentBassBosster;
import com.renmetix.freemusicdownloader.ui.fragment.equalizer.FragmentEqualizer;
import com.renmetix.freemusicdownloader.ui.fragment.player.FragmentPlayer;
import com.renmetix.freemusicdownloader.utils.AdsUtils;
import com.renmetix.freemusicdownloader.utils.AppUtils;
import com.renmetix.freemusicdownloader.utils.ConfigApp;
import com.renmetix.freemusicdownloader.utils.PreferenceUtils;
import com.renmetix.freemusicdownloader.utils.RatePreferenceUtils;
import com.renmetix.freemusicdownloader.widget.SwipeViewPager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.timtimsoft.musicdownloadertwo.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance serves as listener for the more-song dialog, the now-playing list's song clicks and
 * its online item clicks; the same object is passed to NowPlayingAdapter and DialogMoreSongUtil.
 */
public class PlayerActivity extends BaseActivity implements DialogMoreListener, OnItemSongClickListener, OnItemNowPlayingOnlineClick {
    @BindView(R.id.rv_nowPlaying)
    RecyclerView rv_nowPlaying;

    /**
     * Null until onServiceConnected runs; most handlers check for null because clicks and sticky
     * events can arrive before the binding completes.
     */
    MusicPlayerService musicPlayerService;
    @BindView(R.id.seekBarSmall)
    AppCompatSeekBar seekBarSmall;
    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.btnNextBig)
    ImageView btn_NextBig;
    @BindView(R.id.btnPriveBig)
    ImageView btn_priveBig;
    @BindView(R.id.btn_now_Playing)
    ImageView btn_now_Playing;
    @BindView(R.id.btnFavorite)
    ImageButton btnFavorite;
    @BindView(R.id.navigation)
    BottomNavigationView navigation;
    @BindView(R.id.vpContainer)
    SwipeViewPager pagerControl;
    @BindView(R.id.mSliding)
    SlidingUpPanelLayout mSliding;
    @BindView(R.id.btn_shuffle)
    ImageView btn_shuffle;
    @BindView(R.id.btn_loop)
    ImageView btn_loop;
    @BindView(R.id.tv_count_download)
    TextView tv_count_download;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_timePlaying)
    TextView tv_timePlaying;
    @BindView(R.id.tv_artist)
    TextView tv_artist;
    @BindView(R.id.btnPlayPauseBig)
    ImageView btn_playPause;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.btn_more)
    ImageView btn_more;
    @BindView(R.id.viewLoading)
    LinearLayout viewLoading;
    @BindView(R.id.bufferView)
    AVLoadingIndicatorView bufferView;
    /**
     * Current song index copied from the service's songPos at connection time; it is used only to
     * scroll the now-playing list.
     */
    int position;
    /**
     * Refers to the same list object as the service's lstOffline, not a copy, so the in-place
     * changes made in onItemSongClick are visible through it.
     */
    private ArrayList<Song> lstAudioPlay;
    private NowPlayingAdapter adapter;
    private LinearLayoutManager llManager;
    private DialogMoreSongUtil dialogMoreSongUtil;
    private PreferenceUtils preferenceUtils;

    PagerAdapter adapterPagerControl;

    SongListSqliteHelper songListSqliteHelper;
    SongListDao songListDao;

    /**
     * Overwritten in onCreate by the "notify" intent extra, which is null when the launching
     * intent has no such extra; onBackPressed opens MainActivity only when it is non-null.
     */
    String notifyExtra = "none";
    /**
     * Set from the bindService result in onResume and again on connection; onBackPressed and
     * onStop unbind only while it is true.
     */
    private boolean mBound = false;
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder iservice) {
            // The cast expects the playback service's onBind to return its MusicServiceBinder; any
            // other binder type would throw ClassCastException here.
            MusicPlayerService.MusicServiceBinder binder = (MusicPlayerService.MusicServiceBinder) iservice;
            musicPlayerService = binder.getService();
            mBound = true;
            //gan listaudio;
            lstAudioPlay = musicPlayerService.lstOffline;
            position = musicPlayerService.songPos;
            // The adapter is built here, not in onCreate, because its contents come from the
            // service. It is also what calls onItemSongClick, so that callback runs only once
            // musicPlayerService is set.
            adapter = new NowPlayingAdapter(PlayerActivity.this, PlayerActivity.this, PlayerActivity.this);
            llManager = new LinearLayoutManager(PlayerActivity.this, LinearLayoutManager.VERTICAL, false);
            rv_nowPlaying.setLayoutManager(llManager);
            rv_nowPlaying.setHasFixedSize(true);
            rv_nowPlaying.setAdapter(adapter);
            adapter.updateList(lstAudioPlay);
            // Brings the current song into view; for example, songPos 12 scrolls the list so item
            // 12 is visible.
            rv_nowPlaying.scrollToPosition(position);

            //truyen du lieu cho service
            musicPlayerService.setDataPlayerActivity(tv_name, tv_artist, btn_playPause, tv_duration,
                    tv_timePlaying, adapter, rv_nowPlaying, seekBarSmall, btnFavorite, viewLoading, bufferView);
            // Online playback hides the more and favorite buttons and shows the download counter,
            // even with an empty queue, until connectionDownload or countDownload hides it again.
            // The branch also picks the downloaded or download icon for mCurrentOnline.
            if (musicPlayerService.IS_PLAYING_ONLINE) {
                btn_more.setVisibility(View.INVISIBLE);
                btnFavorite.setVisibility(View.INVISIBLE);
                tv_count_download.setVisibility(View.VISIBLE);
                if (AppUtils.isMusicDownloaded(PlayerActivity.this, musicPlayerService.mCurrentOnline)) {
                    btn_shuffle.setImageResource(R.drawable.ic_downloaded);
                } else {
                    btn_shuffle.setImageResource(R.drawable.download_shape);
                }
            } else {
                btn_more.setVisibility(View.VISIBLE);
                tv_count_download.setVisibility(View.GONE);
                btnFavorite.setVisibility(View.VISIBLE);
                // preferenceUtils is already set at this point, because onCreate runs before
                // onResume, where binding starts.
                if (preferenceUtils.getPref().getBoolean("com.renmetix.freemusicdownloader.SHUFFLE_MUSIC", false)) {
                    btn_shuffle.setImageResource(R.drawable.ic_shuffle_on);
                } else {
                    btn_shuffle.setImageResource(R.drawable.ic_shuffle);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Android calls this only when the service connection is lost unexpectedly, not after
            // unbindService; musicPlayerService keeps its last reference.
            mBound = false;
        }
    };

    private DownloadMp3Service downloadService;
    private boolean bounDownload = false;
    /**
     * Connection to the download service; only the size of its queue is read here.
     */
    private ServiceConnection connectionDownload = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder iservice) {
            DownloadMp3Service.DownloadServiceBinder binder = (DownloadMp3Service.DownloadServiceBinder) iservice;
            downloadService = binder.getService();
            bounDownload = true;
            // Shows the queue length, so three queued items display "3", even while the counter
            // itself stays hidden.
            tv_count_download.setText("" + downloadService.lstQueeDownload.size());
            // If the playback service has not connected yet, visibility is left unchanged;
            // otherwise the counter shows only while playing online with at least one queued item.
            if (musicPlayerService != null) {
                if (musicPlayerService.IS_PLAYING_ONLINE && downloadService.lstQueeDownload.size() > 0) {
                    tv_count_download.setVisibility(View.VISIBLE);
                } else {
                    tv_count_download.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            bounDownload = false;
        }
    };

    /**
     * Kept as a field so onStop and the three rating button handlers can dismiss the same dialog.
     */
    private Dialog dialogRating;

    @SuppressLint("SetTextI18n")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void EndSong(EndSong endSong) {
        // When a song ends during online playback, the shuffle button's icon is re-derived from
        // whether mCurrentOnline is now downloaded. As a sticky subscriber, the method also gets
        // the last EndSong posted when this activity registers. The isFinishing check skips view
        // updates on a closing screen.
        if (endSong.isEnd) {
            if (isFinishing()) {
                return;
            }
            if (musicPlayerService != null && musicPlayerService.IS_PLAYING_ONLINE) {
                if (AppUtils.isMusicDownloaded(this, musicPlayerService.mCurrentOnline)) {
                    btn_shuffle.setImageResource(R.drawable.ic_downloaded);
                } else {
                    btn_shuffle.setImageResource(R.drawable.download_shape);
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void countDownload(CountDownload countDownload) {
        // Acts only during online playback: a positive count shakes the counter for 500 ms with no
        // repeat and shows the number, while zero or less hides it.
        if (musicPlayerService != null && musicPlayerService.IS_PLAYING_ONLINE) {
            if (tv_count_download != null) {
                if (countDownload.count > 0) {
                    YoYo.with(Techniques.Shake)
                            .duration(500)
                            .repeat(0)
                            .playOn(findViewById(R.id.tv_count_download));
                    tv_count_download.setVisibility(View.VISIBLE);
                    tv_count_download.setText("" + countDownload.count);
                } else {
                    tv_count_download.setVisibility(View.GONE);
                }
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAddToLoveSong(AddToLoveSong addToLoveSong) {
        // The service reloads its love-song data and pushes the track info to the views again
        // before the favorite icon is chosen: isPlayingAct true gives favorite_on, false gives
        // favorite_off.
        if (musicPlayerService != null) {
            musicPlayerService.refreshLoveSong();
            musicPlayerService.initDataPlayerActivity();
        }
        if (addToLoveSong.isPlayingAct) {
            if (btnFavorite != null) {
                btnFavorite.setImageResource(R.drawable.favorite_on);
            }
        } else {
            if (btnFavorite != null) {
                btnFavorite.setImageResource(R.drawable.favorite_off);
            }
        }
    }

    /**
     * Left empty; on this screen the more dialog is opened from btn_more instead.
     */
    @Override
    public void onMoreClick(Song song, int position) {
    }

    @Override
    public void onDeleteSongFromPlaylist(Song song) {

    }

    @Override
    public void onAddToPlayNext(Song song) {
        // Uses musicPlayerService without a null check, so it must only be reached once the
        // service is connected.
        musicPlayerService.addSongToNext(song);
    }

    @Override
    public void onDeleteSongSuccessFull(Song song) {

    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded now-playing panel; only a back press with the panel not
        // expanded leaves the screen.
        if (mSliding.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            mSliding.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            if (mBound) {
                // Any exception from unbinding, such as for a connection that is not currently
                // bound, is ignored so the screen can still finish.
                try {
                    unbindService(connection);
                } catch (Exception ignored) {
                }
            }
            // MainActivity is started before finishing whenever the launch intent carried a
            // "notify" extra, whatever its value.
            if (notifyExtra != null) {
                startActivity(new Intent(PlayerActivity.this, MainActivity.class));
            }
            finish();
        }
    }

    @OnClick({R.id.btnBack, R.id.btnNextBig, R.id.btnPlayPauseBig, R.id.btnPriveBig, R.id.btn_loop,
            R.id.btn_more, R.id.btn_now_Playing, R.id.btn_shuffle})
    public void onClickControl(View view) {
        // The playback buttons do not call the service object; each sends a startService intent
        // with an action string, so they do not depend on musicPlayerService being set.
        switch (view.getId()) {
            case R.id.btnPriveBig:
                Intent intentPrive = new Intent(PlayerActivity.this, MusicPlayerService.class);
                intentPrive.setAction("com.renmetix.freemusicdownloader.action.prive");
                startService(intentPrive);
                break;
            case R.id.btnNextBig:
                Intent intent = new Intent(PlayerActivity.this, MusicPlayerService.class);
                intent.setAction("com.renmetix.freemusicdownloader.action.next");
                startService(intent);
                break;
            case R.id.btnPlayPauseBig:
                Intent intentPlayPause = new Intent(PlayerActivity.this, MusicPlayerService.class);
                intentPlayPause.setAction("com.renmetix.freemusicdownloader.action.playpause");
                startService(intentPlayPause);
                break;
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btn_loop:
                // Each press moves the stored loop mode 0 → 999 → 1 → 0 and sets the matching
                // icon: 0 is plain loop, 999 loop all and 1 loop one. Any other stored value falls
                // to the else branch and resets to 0.
                if (preferenceUtils.getPref().getInt("com.renmetix.freemusicdownloader.action.loop_music", 0) == 0) {
                    preferenceUtils.getPref().edit().putInt("com.renmetix.freemusicdownloader.action.loop_music", 999).apply();
                    btn_loop.setImageResource(R.drawable.ic_loop_all);
                } else if (preferenceUtils.getPref().getInt("com.renmetix.freemusicdownloader.action.loop_music", 0) == 999) {
                    preferenceUtils.getPref().edit().putInt("com.renmetix.freemusicdownloader.action.loop_music", 1).apply();
                    btn_loop.setImageResource(R.drawable.ic_loop_one);
                } else {
                    preferenceUtils.getPref().edit().putInt("com.renmetix.freemusicdownloader.action.loop_music", 0).apply();
                    btn_loop.setImageResource(R.drawable.ic_loop);
                }
                break;
            case R.id.btn_now_Playing:
                // This button only expands the panel; collapsing is left to back presses and song
                // choices.
                if (mSliding.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
                    mSliding.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
                break;
            case R.id.btn_more:
                // The dialog is opened only when the bound service reports a current song.
                if (musicPlayerService != null && musicPlayerService.getCurentSong() != null)
                    dialogMoreSongUtil.showDialogMore(musicPlayerService.getCurentSong(), true, null, false);
                break;
            case R.id.btn_shuffle:

                // The shuffle button has two meanings. While playing online it becomes the
                // download button, using the downloaded / download icons; offline it toggles the
                // shuffle preference. Until the service is bound, which one is not known yet.
                if (musicPlayerService == null) {
                    return;
                }
                if (musicPlayerService.IS_PLAYING_ONLINE) {
                    // An already-downloaded song only shows a message. Otherwise the rating check
                    // may run, and the download request is still sent whenever a connection is
                    // available.
                    if (AppUtils.isMusicDownloaded(this, musicPlayerService.mCurrentOnline)) {
                        AppUtils.success(this, getString(R.string.this_song_downloaded));
                        return;
                    }
                    // The prompt is skipped when the app config hides rating or the user opted
                    // out. Otherwise the launch counter is bumped and read back, and only
                    // multiples of 5 pass: 10 passes, 11 does not.
                    if (!ConfigApp.getInstance(this).isHideRate()) {
                        if (!RatePreferenceUtils.getInstance(this).getPref().getBoolean("PREF_DONT_SHOW_RATE_gaudio", false)) {
                            RatePreferenceUtils.getInstance(this).increTimeStartApp();
                            int count = RatePreferenceUtils.getInstance(this).getPref().getInt("PREF_TIME_COUNT_START_APP_gaudio", 0);
                            if (count % 5 == 0) {
                                long firstTimeLaterShowRating = RatePreferenceUtils.getInstance(this).getFirstTimeLaterShowRating();
                                long currentTime = System.currentTimeMillis();
                                // 1000 * 60 * 30 is 1,800,000 ms, so the dialog appears only if at
                                // least 30 minutes have passed since the stored remind-later time.
                                if (currentTime - firstTimeLaterShowRating >= 1000 * 60 * 30) {
                                    // The dialog has no title, a transparent background and full
                                    // width. Its three buttons route to onNoRateClick,
                                    // onRatingClick and onRemindLaterClick, each of which
                                    // dismisses it.
                                    dialogRating = new Dialog(this);
                                    dialogRating.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialogRating.setContentView(R.layout.rating_dialog);
                                    dialogRating.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                    dialogRating.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    TextView btnRating, btnCancel, btnNoRate;
                                    btnNoRate = dialogRating.findViewById(R.id.btnNoRate);
                                    btnRating = dialogRating.findViewById(R.id.btn_rating);
                                    btnCancel = dialogRating.findViewById(R.id.btn_cancel);
                                    btnNoRate.setOnClickListener(PlayerActivity.this::onNoRateClick);
                                    btnRating.setOnClickListener(PlayerActivity.this::onRatingClick);
                                    btnCancel.setOnClickListener(PlayerActivity.this::onRemindLaterClick);
                                    dialogRating.show();
                                }
                            }
                        }
                    }

                    // The dialog above does not block this step, so one tap can both show the
                    // rating prompt and queue the current online song under ACTION_ADD with the
                    // "Extra_video" extra.
                    if (AppUtils.isOnline(this)) {
                        Intent intentDownload = new Intent(PlayerActivity.this, DownloadMp3Service.class);
                        intentDownload.setAction(DownloadMp3Service.ACTION_ADD);
                        intentDownload.putExtra("Extra_video", musicPlayerService.mCurrentOnline);
                        startService(intentDownload);
                        AppUtils.success(this, getString(R.string.txt_downloading));
                    } else {
                        AppUtils.error(this, getString(R.string.txt_check_connection));
                    }
                } else {
                    // Offline, the stored shuffle flag is flipped and the icon swapped to match
                    // the new value.
                    if (preferenceUtils.getPref().getBoolean("com.renmetix.freemusicdownloader.SHUFFLE_MUSIC", false)) {
                        preferenceUtils.getPref().edit().putBoolean("com.renmetix.freemusicdownloader.SHUFFLE_MUSIC", false).apply();
                        btn_shuffle.setImageResource(R.drawable.ic_shuffle);
                    } else {
                        preferenceUtils.getPref().edit().putBoolean("com.renmetix.freemusicdownloader.SHUFFLE_MUSIC", true).apply();
                        btn_shuffle.setImageResource(R.drawable.ic_shuffle_on);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        // Sets this activity as the application-wide context; onDestroy clears it back to null.
        BaseApplication.setContext(this);
        MobileAds.initialize(this, getString(R.string.ads_app_id));
        // Binding must follow setContentView so the @BindView fields find their views; every view
        // access below depends on it.
        ButterKnife.bind(this);
        setLightStatusBar(btnBack, this);
        // getStringExtra returns null when there is no "notify" extra, replacing the "none"
        // default.
        notifyExtra = getIntent().getStringExtra("notify");
        btn_shuffle.setOnTouchListener(PlayerActivityTouchListener.INSTANCE);
        songListSqliteHelper = new SongListSqliteHelper(this, "DEFAULT_FAVORITEDOWNLOAD");
        songListDao = new SongListDao(songListSqliteHelper);
        // The same long-click listener is installed on each bottom navigation item view, found by
        // its menu item's id.
        for (int i = 0; i < navigation.getMenu().size(); i++) {
            View view = findViewById(navigation.getMenu().getItem(i).getItemId());
            view.setOnLongClickListener(PlayerActivityLongClickListener.INSTANCE);
        }
        dialogMoreSongUtil = new DialogMoreSongUtil(PlayerActivity.this, this, true);
        preferenceUtils = PreferenceUtils.getInstance(this);
        tv_name.setSelected(true);
        // Initial icons come from stored preferences; loop modes 0, 1 and 999 map to plain, one
        // and all, and any other value keeps the layout's icon.
        if (preferenceUtils.getPref().getBoolean("com.renmetix.freemusicdownloader.SHUFFLE_MUSIC", false)) {
            btn_shuffle.setImageResource(R.drawable.ic_shuffle_on);
        } else {
            btn_shuffle.setImageResource(R.drawable.ic_shuffle);
        }
        if (preferenceUtils.getPref().getInt("com.renmetix.freemusicdownloader.action.loop_music", 0) == 0) {
            btn_loop.setImageResource(R.drawable.ic_loop);
        } else if (preferenceUtils.getPref().getInt("com.renmetix.freemusicdownloader.action.loop_music", 0) == 1) {
            btn_loop.setImageResource(R.drawable.ic_loop_one);
        } else if (preferenceUtils.getPref().getInt("com.renmetix.freemusicdownloader.action.loop_music", 0) == 999) {
            btn_loop.setImageResource(R.drawable.ic_loop_all);
        }
        seekBarSmall.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user drags seek; progress set from code arrives with fromUser false and
                // does not trigger a seek.
                if (b) {
                    if (musicPlayerService != null) {
                        if (musicPlayerService.mExoPlayer != null) {
                            // The progress value is passed unchanged as the seek position, so the
                            // bar's range must use the player's position unit. If the player was
                            // not set to play when ready, playSong resumes playback after the
                            // seek.
                            musicPlayerService.mExoPlayer.seekTo(i);
                            if (!musicPlayerService.mExoPlayer.getPlayWhenReady()) {
                                musicPlayerService.playSong();
                            }
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Page order fixes the indices used by both listeners below: 0 player, 1 equalizer, 2 bass
        // booster fragment.
        adapterPagerControl = new PagerAdapter(getSupportFragmentManager());
        adapterPagerControl.addFragment(new FragmentPlayer(), getString(R.string.txt_tit_song));
        adapterPagerControl.addFragment(new FragmentEqualizer(), getString(R.string.tit_album));
        adapterPagerControl.addFragment(new FragmentBassBosster(), getString(R.string.txt_tit_artist));
        pagerControl.setAdapter(adapterPagerControl);
        // Three pages minus one gives a limit of 2, so all three fragments stay created while
        // paging.
        pagerControl.setOffscreenPageLimit(adapterPagerControl.getCount() - 1);
        pagerControl.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the bottom navigation in step with swipes; pages 1 and 2 also call
                // showToolTipHeadphone.
                switch (i) {
                    default:
                        navigation.getMenu().getItem(0).setChecked(true);
                        break;
                    case 1:
                        navigation.getMenu().getItem(1).setChecked(true);
                        showToolTipHeadphone();
                        break;
                    case 2:
                        navigation.getMenu().getItem(2).setChecked(true);
                        showToolTipHeadphone();
                        break;
                    case 3:
                        navigation.getMenu().getItem(3).setChecked(true);
                        showToolTipHeadphone();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Switching to a different page first tries an interstitial ad; tapping the item of the
        // current page only re-checks it.
        navigation.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.menu_player:
                    if (pagerControl.getCurrentItem() != 0) {
                        showAds();
                    }
                    navigation.getMenu().getItem(0).setChecked(true);
                    pagerControl.setCurrentItem(0);
                    break;
                case R.id.menu_equalizer:
                    if (pagerControl.getCurrentItem() != 1) {
                        showAds();
                    }
                    navigation.getMenu().getItem(1).setChecked(true);
                    pagerControl.setCurrentItem(1);
                    break;
                case R.id.menu_bassbosster:
                    if (pagerControl.getCurrentItem() != 2) {
                        showAds();
                    }
                    navigation.getMenu().getItem(2).setChecked(true);
                    pagerControl.setCurrentItem(2);
                    break;
                default:
                    navigation.getMenu().getItem(0).setChecked(true);
                    pagerControl.setCurrentItem(0);
                    break;
            }
            // Returning false tells BottomNavigationView not to mark the item selected on its own,
            // which is why each case checks its menu item by hand.
            return false;
        });
    }

    /**
     * Returning false leaves the touch event unconsumed, so normal click handling still runs.
     */
    static boolean onShuffleTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Returning true consumes the long click, so no further long-click handling runs for that
     * view.
     */
    static boolean onNavigationItemLongClick(View v) {
        return true;
    }

    public void showAds() {
        // The interstitial is requested only when online; both callbacks are empty, so page
        // changes never wait on the ad's outcome.
        if (AppUtils.isOnline(this)) {
            AdsUtils.getSharedInstance().showInterstitialAd(new AdsUtils.AdCloseListener() {
                @Override
                public void onAdClose() {

                }

                @Override
                public void onAdFailed() {

                }
            });
        }
    }


    public void showToolTipHeadphone() {
        // The tooltip dialog is shown on each call until the PREF_TOOLTIP_HEADPHONE flag reads
        // true.
        boolean isShow = preferenceUtils.getPref().getBoolean("com.renmetix.freemusicdownloader.PREF_TOOLTIP_HEADPHONE", false);
        if (isShow) {
            return;
        }
        new DialogTooltipHeadphone(this).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the global context set in onCreate.
        BaseApplication.setContext(null);
    }

    @Override
    public void onItemSongClick(ArrayList<Song> list_song, int pos) {

        // Online, only the tapped song is sent to the service as an extra. Offline, the service's
        // list is replaced in place with list_song, songPos is set to pos and the current song is
        // stopped before the service is told to load the new data. For example, tapping item 4 of
        // a 10-song list sets songPos to 4.
        if (musicPlayerService.IS_PLAYING_ONLINE) {
            Intent intent = new Intent(this, MusicPlayerService.class);
            intent.setAction("com.renmetix.freemusicdownloader.ACTION.SETDATAONLINEPLAYER");
            intent.putExtra("com.renmetix.freemusicdownloader.ACTION.SETDATAONLINEPLAYER", list_song.get(pos));
            startService(intent);
        } else {
            musicPlayerService.lstOffline.clear();
            musicPlayerService.lstOffline.addAll(list_song);
            musicPlayerService.songPos = pos;
            musicPlayerService.stopSong();
            Intent intent = new Intent(this, MusicPlayerService.class);
            intent.setAction("com.renmetix.freemusicdownloader.ACTION.SETDATAOFFLINEPLAYER");
            startService(intent);
        }
        // Collapses the panel after a choice so the main player controls are visible.
        if (mSliding.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            mSliding.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding here and unbinding in onStop form a pair; BIND_AUTO_CREATE creates either
        // service if it is not running. mBound and bounDownload take bindService's result, which
        // is true when the bind request was accepted.
        Intent intent1 = new Intent(this, MusicPlayerService.class);
        mBound = bindService(intent1, connection, BIND_AUTO_CREATE);
        Intent intent = new Intent(this, DownloadMp3Service.class);
        bounDownload = bindService(intent, connectionDownload, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        checkListPermission();
    }

    @Override
    protected void onStop() {
        // Both connections are released before super.onStop, and exceptions from unbinding are
        // ignored.
        if (mBound) {
            try {
                unbindService(connection);
            } catch (Exception ignored) {
            }
        }
        if (bounDownload) {
            try {
                unbindService(connectionDownload);
            } catch (Exception ignored) {
            }
        }
        // Dismisses an open rating dialog so it does not stay attached to a stopped activity.
        if (dialogRating != null && dialogRating.isShowing()) {
            dialogRating.dismiss();
        }
        super.onStop();
    }

    public void onNoRateClick(View view) {
        // Marks the rating prompt as never to be shown again, then closes the dialog.
        RatePreferenceUtils.getInstance(this).dontShowRating();
        dialogRating.dismiss();
    }

    public void onRatingClick(View view) {
        // Future prompts are stopped before the store page is opened through rateInStore.
        RatePreferenceUtils.getInstance(this).dontShowRating();
        rateInStore();
        dialogRating.dismiss();
    }


    public void onRemindLaterClick(View view) {
        // Records the current time through warningLater30Min, then closes the dialog.
        RatePreferenceUtils.getInstance(this).warningLater30Min(System.currentTimeMillis());
        dialogRating.dismiss();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshData(FinishDownload finishDownload) {
        // Same icon refresh as EndSong, run when a download finishes with isRefresh set, so a song
        // that just finished downloading switches to the downloaded icon.
        if (finishDownload.isRefresh) {
            if (isFinishing()) {
                return;
            }
            if (musicPlayerService != null && musicPlayerService.IS_PLAYING_ONLINE) {
                if (AppUtils.isMusicDownloaded(this, musicPlayerService.mCurrentOnline)) {
                    btn_shuffle.setImageResource(R.drawable.ic_downloaded);
                } else {
                    btn_shuffle.setImageResource(R.drawable.download_shape);
                }
            }
        }
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStopService(StopService stopService) {
        // After finishing, a sticky StopService(false) replaces the sticky true event, so a
        // subscriber that registers later does not receive a stop request and finish at once.
        if (stopService.stop) {
            if (!isFinishing()) {
                finish();
            }
            EventBus.getDefault().postSticky(new StopService(false));
        }
    }

    @Override
    public void onNeedPermisionWriteSetting(Song ringtone) {
        // Opens the system screen where the user can let this package modify system settings, in a
        // new task, and records the song in the inherited ringtone field.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        this.ringtone = ringtone;
    }
}
