package com.renmetix.freemusicdownloader.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.renmetix.freemusicdownloader.adapter.NowPlayingAdapter;
import com.renmetix.freemusicdownloader.bus.Control;
import com.renmetix.freemusicdownloader.bus.EndSong;
import com.renmetix.freemusicdownloader.bus.StopService;
import com.renmetix.freemusicdownloader.database.EqualizerDao;
import com.renmetix.freemusicdownloader.database.OfflineSqliteHelper;
import com.renmetix.freemusicdownloader.database.SongListDao;
import com.renmetix.freemusicdownloader.database.SongListSqliteHelper;
import com.renmetix.freemusicdownloader.model.AudioExtract;
import com.renmetix.freemusicdownloader.model.CustomPreset;
import com.renmetix.freemusicdownloader.model.Song;
import com.renmetix.freemusicdownloader.receiver.BroadcastControl;
import com.renmetix.freemusicdownloader.ui.activity.PlayerActivity;
import com.renmetix.freemusicdownloader.utils.AppUtils;
import com.renmetix.freemusicdownloader.utils.PreferenceUtils;
import com.renmetix.freemusicdownloader.widget.PlayerView;
import com.timtimsoft.musicdownloadertwo.R;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.schabi.newpipe.extractor.stream.StreamInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Plays the now-playing list (local files, or online songs streamed through the extractor), keeps
 * the player screen, the mini players and the notification up to date and applies the audio effects.
 */
public class MusicPlayerService extends Service implements Player.Listener {
    /**
     * Prefix for the intent actions and preference keys.
     */
    static final String P = "com.renmetix.freemusicdownloader.";
    static final String ACTION_NEXT = P + "action.next", ACTION_PRIVE = P + "action.prive",
            ACTION_PLAYPAUSE = P + "action.playpause", ACTION_STOP = P + "action.stop_music";
    static final String CHANNEL = "music_player";

    // The now-playing list; while online it holds the online songs as Songs (mSongPath = item url).
    public ArrayList<Song> lstOffline = new ArrayList<>();
    // The online songs, index-aligned with lstOffline while IS_PLAYING_ONLINE.
    public ArrayList<AudioExtract> lstOnline = new ArrayList<>();
    public int songPos;
    public boolean IS_PLAYING_ONLINE;
    public AudioExtract mCurrentOnline;
    public SimpleExoPlayer mExoPlayer;
    public List<Song> lstLoveSong = new ArrayList<>();
    public SongListDao songListDao;
    public PlayerView categoryPlayerView, searchPlayerView, mainPlayerView;
    public TextView tv_timmer;
    public ImageView imgArtwork;
    public PreferenceUtils preferenceUtils;
    public NotificationCompat.Builder mBuilder;
    public NotificationManager notificationManager;
    public Equalizer equalizer;
    public BassBoost bassBoost;
    public Virtualizer virtualizer;
    // Band levels (millibel) of the preset in use.
    public int[] bandLevels = new int[5];
    public SleepTimer timer;
    // The notification's large icon; one target, so a new load replaces the last one.
    final ArtTarget artTarget = new ArtTarget(this);

    // The player screen's views (setDataPlayerActivity).
    TextView tvName, tvArtist, tvDuration, tvTimePlaying;
    ImageView btnPlayPause;
    NowPlayingAdapter adapter;
    RecyclerView rvNowPlaying;
    AppCompatSeekBar seekBar;
    ImageButton btnFavorite;
    LinearLayout viewLoading;
    AVLoadingIndicatorView bufferView;

    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable progressTask = this::updateProgress;
    final Random random = new Random();
    Disposable streamTask;

    public class MusicServiceBinder extends Binder {
        public MusicPlayerService getService() {
            return MusicPlayerService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        preferenceUtils = PreferenceUtils.getInstance(this);
        songListDao = new SongListDao(new SongListSqliteHelper(this, "DEFAULT_FAVORITEDOWNLOAD"));
        refreshLoveSong();
        mExoPlayer = new SimpleExoPlayer.Builder(this).build();
        mExoPlayer.addListener(this);
        int session = mExoPlayer.getAudioSessionId();
        // The effects attach to the player's audio session, so they act only on this player's
        // output.
        equalizer = new Equalizer(0, session);
        bassBoost = new BassBoost(0, session);
        virtualizer = new Virtualizer(0, session);
        ArrayList<CustomPreset> presets = new EqualizerDao(new OfflineSqliteHelper(this)).getAllPreset();
        // The saved spinner position indexes the stored presets and must lie within them.
        setBandLevels(presets.get(preferenceUtils.getSpinerPosition()));
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; before that the channel id is unused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    getString(R.string.player_channel), NotificationManager.IMPORTANCE_LOW));
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MusicServiceBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        // A null intent (a restarted service) or no action is ignored.
        if (action == null) {
            return START_NOT_STICKY;
        }
        switch (action) {
            // The list and position were set beforehand through setListMusic.
            case P + "ACTION.SETDATAOFFLINEPLAYER":
                IS_PLAYING_ONLINE = false;
                lstOnline.clear();
                playCurrent();
                break;
            case P + "ACTION.SETDATAONLINEPLAYER":
                // An AudioExtract from the lists, or a Song of the now-playing list (PlayerActivity).
                playOnline(intent.getExtras().get(action));
                break;
            case P + "ACTION.CHANGEPRESET":
                setBandLevels((CustomPreset) intent.getSerializableExtra(P + "PRESET_CUSTOM"));
                applyEqualizer();
                break;
            case P + "ACTION.SLIDER1":
            case P + "ACTION.SLIDER2":
            case P + "ACTION.SLIDER3":
            case P + "ACTION.SLIDER4":
            case P + "ACTION.SLIDER5":
                // The preset's own slider is saved only when the drag ends, so the band comes from the extra.
                setBandLevels((CustomPreset) intent.getSerializableExtra(P + "PRESET_CUSTOM"));
                // The last character picks the band: SLIDER1 gives index 0, SLIDER3 gives
                // bandLevels[2], SLIDER5 index 4.
                bandLevels[action.charAt(action.length() - 1) - '1'] = intent.getIntExtra(P + "STRENGTH_EQUALIZER", 0);
                applyEqualizer();
                break;
            case P + "PREF_ENABLE_EQUALIZER":
                equalizer.setEnabled(intent.getBooleanExtra(action, false));
                break;
            case P + "PREF_ENABLE_BASSBOSSTER":
                bassBoost.setEnabled(intent.getBooleanExtra(action, false));
                // One switch turns bass boost and virtualizer on or off together.
                virtualizer.setEnabled(intent.getBooleanExtra(action, false));
                break;
            case P + "ACTION.STRENGTH_BASS":
                bassBoost.setStrength((short) intent.getIntExtra(P + "STRENGTH_BASSBOOSTER", 0));
                break;
            case P + "ACTION.STRENGTH_VITUARLIZER":
                virtualizer.setStrength((short) intent.getIntExtra(P + "STRENGTH_VTUARLIZER", 0));
                break;
            default:
                control(action);
        }
        return START_NOT_STICKY;
    }

    /** Notification buttons, through BroadcastControl. */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onControl(Control event) {
        // Removed, so the same press is not delivered again on a later registration.
        EventBus.getDefault().removeStickyEvent(event);
        control(event.action);
    }

    void control(String action) {
        // With an empty list the buttons do nothing.
        if (lstOffline.isEmpty()) {
            return;
        }
        switch (action) {
            case ACTION_NEXT:
                // Wraps: with 4 songs, next from position 3 goes to 0.
                songPos = shuffle() ? randomPos() : (songPos + 1) % lstOffline.size();
                playCurrent();
                break;
            case ACTION_PRIVE:
                // Adding the size keeps it non-negative: previous from 0 of 4 gives 3.
                songPos = (songPos - 1 + lstOffline.size()) % lstOffline.size();
                playCurrent();
                break;
            case ACTION_PLAYPAUSE:
                playSong();
                break;
            case ACTION_STOP:
                // Playback stops before the notification goes and StopService is posted.
                mExoPlayer.setPlayWhenReady(false);
                stopSong();
                Glide.with(this).clear(artTarget);
                stopForeground(true);
                EventBus.getDefault().postSticky(new StopService(true));
                stopSelf();
                break;
        }
    }

    public void setListMusic(ArrayList<Song> list, int pos) {
        // Copied, so later changes to the caller's list do not reach the player.
        lstOffline = new ArrayList<>(list);
        songPos = pos;
    }

    void playOnline(Object item) {
        String url = item instanceof Song ? ((Song) item).mSongPath : ((AudioExtract) item).url;
        // Leaving offline play starts a fresh online list; the offline list is dropped.
        if (!IS_PLAYING_ONLINE) {
            IS_PLAYING_ONLINE = true;
            lstOffline = new ArrayList<>();
            lstOnline.clear();
        }
        int pos = 0;
        // A url already listed is played again in place, not added twice.
        while (pos < lstOnline.size() && !lstOnline.get(pos).url.equals(url)) {
            pos++;
        }
        if (pos == lstOnline.size()) {
            // A url not yet listed is added from the AudioExtract, both lists growing together to
            // stay index-aligned.
            AudioExtract audio = (AudioExtract) item;
            Song song = new Song();
            song.title = audio.title;
            song.artist = audio.artist;
            song.mSongPath = audio.url;
            song.duration = String.valueOf(audio.duration);
            lstOnline.add(audio);
            lstOffline.add(song);
        }
        songPos = pos;
        playCurrent();
    }

    /** Starts lstOffline[songPos]: a local file at once, an online song once its audio address is known. */
    void playCurrent() {
        // Disposes any pending address lookup, so a late result from the last song is never
        // played.
        stopSong();
        setLoading(true);
        if (IS_PLAYING_ONLINE) {
            mCurrentOnline = lstOnline.get(songPos);
            EventBus.getDefault().postSticky(new EndSong(true));
            String url = mCurrentOnline.url;
            // Lookup on the io scheduler, result on the main thread; the first audio stream is
            // used. A failed lookup goes to onError like a playback error.
            streamTask = Single.fromCallable(() -> StreamInfo.getInfo(url).getAudioStreams().get(0).getUrl())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::startPlayer, error -> onError());
        } else {
            startPlayer(lstOffline.get(songPos).mSongPath);
        }
        showSong();
    }

    void startPlayer(String uri) {
        mExoPlayer.setMediaItem(MediaItem.fromUri(uri));
        mExoPlayer.prepare();
        mExoPlayer.setPlayWhenReady(true);
        // Effects are applied again at each start, from the stored settings.
        applyEffects();
    }

    /** Play/pause toggle; starts the current song again when it has stopped. */
    public void playSong() {
        if (getCurentSong() == null) {
            return;
        }
        // IDLE after stop or an error: the song has to be loaded again.
        if (mExoPlayer.getPlaybackState() == Player.STATE_IDLE) {
            playCurrent();
            return;
        }
        if (mExoPlayer.getPlaybackState() == Player.STATE_ENDED) {
            // An ended song starts again from 0 before the toggle.
            mExoPlayer.seekTo(0);
        }
        mExoPlayer.setPlayWhenReady(!mExoPlayer.getPlayWhenReady());
    }

    public void stopSong() {
        if (streamTask != null) {
            streamTask.dispose();
        }
        mExoPlayer.stop();
    }

    public void addSongToNext(Song song) {
        // Inserted right after the current song; songPos is unchanged.
        lstOffline.add(songPos + 1, song);
        initDataPlayerActivity();
    }

    public Song getCurentSong() {
        return lstOffline.isEmpty() ? null : lstOffline.get(songPos);
    }

    public void refreshLoveSong() {
        lstLoveSong = songListDao.getAllFavoriteSong();
    }

    boolean shuffle() {
        // At least two songs are needed: randomPos calls nextInt(size - 1), which needs a positive
        // bound.
        return !IS_PLAYING_ONLINE && lstOffline.size() > 1 && preferenceUtils.getPref().getBoolean(P + "SHUFFLE_MUSIC", false);
    }

    int randomPos() {
        // Never the current song. With 5 songs at position 2 the offset is 1 to 4, giving 3, 4, 0
        // or 1.
        return (songPos + 1 + random.nextInt(lstOffline.size() - 1)) % lstOffline.size();
    }

    /** A song's end: loop one repeats it, shuffle picks another, else the next one; loop all wraps. */
    void onSongEnd() {
        // 1 repeats one song, 999 loops the whole list; any other value stops after the last song.
        int loop = preferenceUtils.getPref().getInt(P + "action.loop_music", 0);
        if (loop == 1) {
            // from the start again, unless it was paused meanwhile
            mExoPlayer.seekTo(0);
            return;
        }
        if (shuffle()) {
            songPos = randomPos();
        } else if (songPos < lstOffline.size() - 1) {
            songPos++;
        } else if (loop == 999) {
            songPos = 0;
        } else {
            // The last song with no loop: stay on it, ready to play from the start.
            mExoPlayer.setPlayWhenReady(false);
            mExoPlayer.seekTo(0);
            return;
        }
        playCurrent();
    }

    /** A song that can't be played: say so and go on with the next one, unless it is the last. */
    void onError() {
        setLoading(false);
        AppUtils.error(this, getString(R.string.txt_error));
        // On the last song an error stops playback rather than wrapping around.
        if (songPos < lstOffline.size() - 1) {
            songPos++;
            playCurrent();
        } else {
            mExoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // The loading views show only while buffering.
        setLoading(state == Player.STATE_BUFFERING);
        if (state == Player.STATE_READY && tvDuration != null) {
            tvDuration.setText(AppUtils.convertDuration(mExoPlayer.getDuration()));
            // The duration is in milliseconds, as is the seek bar's range.
            seekBar.setMax((int) mExoPlayer.getDuration());
        }
        if (state == Player.STATE_ENDED) {
            onSongEnd();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        onError();
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        updatePlayState();
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        updateProgress();
    }

    void updateProgress() {
        // Removed first, so only one tick is ever pending.
        handler.removeCallbacks(progressTask);
        if (seekBar != null) {
            seekBar.setProgress((int) mExoPlayer.getCurrentPosition());
            tvTimePlaying.setText(AppUtils.convertDuration(mExoPlayer.getCurrentPosition()));
        }
        if (mExoPlayer.isPlaying()) {
            // Ticks each second while playing; onIsPlayingChanged starts it again after a pause.
            handler.postDelayed(progressTask, 1000);
        }
    }

    void setLoading(boolean loading) {
        if (viewLoading != null) {
            viewLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
            bufferView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    // ---- audio effects (FragmentEqualizer, FragmentBassBosster) ----

    void setBandLevels(CustomPreset preset) {
        bandLevels = new int[]{preset.slider1, preset.slider2, preset.slider3, preset.slider4, preset.slider5};
    }

    void applyEqualizer() {
        // Bands 0 to 4, one per slider.
        for (short band = 0; band < 5; band++) {
            equalizer.setBandLevel(band, (short) bandLevels[band]);
        }
    }

    /** Settings as stored, again at each song's start. */
    void applyEffects() {
        applyEqualizer();
        equalizer.setEnabled(preferenceUtils.mPref.getBoolean(P + "PREF_ENABLE_EQUALIZER", false));
        bassBoost.setStrength((short) preferenceUtils.getBBSlider());
        virtualizer.setStrength((short) preferenceUtils.getVirSlider());
        bassBoost.setEnabled(preferenceUtils.isEnableBassBosster());
        virtualizer.setEnabled(preferenceUtils.isEnableBassBosster());
    }

    // ---- sleep timer (FragmentPlayer) ----

    /** (Re)starts the sleep timer from PREF_TIMEOFF / TIMER (minutes); SleepTimer pauses at the end. */
    public void startTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (preferenceUtils.mPref.getBoolean(P + "PREF_TIMEOFF", false)) {
            // Minutes to milliseconds: 15 gives 900,000 ms, ticking every second.
            timer = new SleepTimer(this, preferenceUtils.mPref.getInt(P + "TIMER", 0) * 60000L, 1000);
            timer.start();
        } else if (tv_timmer != null) {
            tv_timmer.setText("");
        }
    }

    // Sleep timer: shows the remaining time in tv_timmer and resets the timer preferences when done.
    public static class SleepTimer extends CountDownTimer {
        public final MusicPlayerService service;

        public SleepTimer(MusicPlayerService service, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.service = service;
        }

        public void onTick(long millisUntilFinished) {
            // millisUntilFinished is formatted by AppUtils.convertDuration after the label and ": ".
            String textTime = this.service.getString(R.string.txt_turn_offtimmer) + ": " + AppUtils.convertDuration(millisUntilFinished);
            if (this.service.tv_timmer != null) {
                this.service.tv_timmer.setText(textTime);
            }
        }

        public void onFinish() {
            // The timer view may be gone while the service lives, so every update checks for null.
            if (this.service.tv_timmer != null) {
                this.service.tv_timmer.setText("");
            }
            // Clears the sleep-timer flag first, then sets the stored TIMER value to 0 so a later
            // start does not reuse the old duration.
            SharedPreferences.Editor edit = this.service.preferenceUtils.mPref.edit();
            edit.putBoolean("com.renmetix.freemusicdownloader.PREF_TIMEOFF", false);
            edit.putInt("com.renmetix.freemusicdownloader.TIMER", 0);
            edit.apply();
            // playSong is called only while the player is set to play when ready.
            if (this.service.mExoPlayer != null && this.service.mExoPlayer.getPlayWhenReady()) {
                this.service.playSong();
            }
        }
    }

    // ---- views: player screen, mini players, notification ----

    public void setDataPlayerActivity(TextView name, TextView artist, ImageView playPause, TextView duration,
                                      TextView timePlaying, NowPlayingAdapter nowPlayingAdapter, RecyclerView rv,
                                      AppCompatSeekBar seek, ImageButton favorite, LinearLayout loading,
                                      AVLoadingIndicatorView buffer) {
        tvName = name;
        tvArtist = artist;
        btnPlayPause = playPause;
        tvDuration = duration;
        tvTimePlaying = timePlaying;
        adapter = nowPlayingAdapter;
        rvNowPlaying = rv;
        seekBar = seek;
        btnFavorite = favorite;
        viewLoading = loading;
        bufferView = buffer;
        // If a lookup is still pending when the screen binds, it shows as loading.
        setLoading(streamTask != null && !streamTask.isDisposed());
        refreshLoveSong();
        initDataPlayerActivity();
        updatePlayState();
    }

    public void initDataPlayerActivity() {
        Song song = getCurentSong();
        if (tvName == null || song == null) {
            return;
        }
        tvName.setText(song.title);
        tvArtist.setText(song.artist);
        boolean love = false;
        for (Song s : lstLoveSong) {
            // Favourites are matched by song id.
            love |= s.id == song.id;
        }
        btnFavorite.setImageResource(love ? R.drawable.favorite_on : R.drawable.favorite_off);
        // The player reports an unset, negative duration before the song is loaded; it shows as 0.
        long duration = Math.max(mExoPlayer.getDuration(), 0);
        tvDuration.setText(AppUtils.convertDuration(duration));
        seekBar.setMax((int) duration);
        adapter.current = songPos;
        adapter.updateList(lstOffline);
        rvNowPlaying.scrollToPosition(songPos);
        updateProgress();
    }

    String thumb() {
        // Offline songs have no thumbnail, so the default picture is used.
        return IS_PLAYING_ONLINE ? mCurrentOnline.resourceThumb : null;
    }

    /** The song's picture for Glide: an online song's thumbnail, else the default one. */
    Object picture() {
        return thumb() == null ? R.drawable.thumb1 : thumb();
    }

    public void setDataCategoryPlayerView() {
        setData(categoryPlayerView);
    }

    public void setDataSearchPlayerView() {
        setData(searchPlayerView);
    }

    public void setDataMainPlayerView() {
        setData(mainPlayerView);
    }

    void setData(PlayerView view) {
        Song song = getCurentSong();
        if (view != null && song != null) {
            view.setData(song.title, song.artist, thumb(), mExoPlayer.getPlayWhenReady());
        }
    }

    /** A new song: player screen, artwork, mini players and notification. */
    void showSong() {
        initDataPlayerActivity();
        if (imgArtwork != null) {
            loadArtwork();
        }
        updatePlayState();
    }

    public void loadArtwork() {
        Glide.with(this).load(picture()).placeholder(R.drawable.thumb1)
                .error(R.drawable.thumb1).into(imgArtwork);
    }

    /** Play/pause state changed: icons everywhere and the notification. */
    void updatePlayState() {
        boolean playing = mExoPlayer.getPlayWhenReady();
        if (btnPlayPause != null) {
            btnPlayPause.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
        setDataCategoryPlayerView();
        setDataSearchPlayerView();
        setDataMainPlayerView();
        showNotification(playing);
    }

    PendingIntent controlIntent(String action) {
        Intent intent = new Intent(this, BroadcastControl.class).setAction(action);
        // The action's hash is the request code, so each button gets its own PendingIntent.
        return PendingIntent.getBroadcast(this, action.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    void showNotification(boolean playing) {
        Song song = getCurentSong();
        if (song == null) {
            return;
        }
        Intent open = new Intent(this, PlayerActivity.class).putExtra("notify", "notify");
        mBuilder = new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(song.title)
                .setContentText(song.artist)
                .setOnlyAlertOnce(true)
                .setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_UPDATE_CURRENT))
                .addAction(android.R.drawable.ic_media_previous, getString(R.string.player_prev), controlIntent(ACTION_PRIVE))
                .addAction(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                        getString(playing ? R.string.player_pause : R.string.player_play), controlIntent(ACTION_PLAYPAUSE))
                .addAction(android.R.drawable.ic_media_next, getString(R.string.player_next), controlIntent(ACTION_NEXT))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, getString(R.string.player_stop), controlIntent(ACTION_STOP));
        // The same id 2268 each time, so every update replaces the one notification.
        startForeground(2268, mBuilder.build());
        // The large icon loads afterwards; ArtTarget posts the notification again once it is
        // ready.
        Glide.with(this).asBitmap().load(picture()).into(artTarget);
    }

    public static class ArtTarget extends CustomTarget<Bitmap> {
        public final MusicPlayerService service;

        public ArtTarget(MusicPlayerService service) {
            this.service = service;
        }

        /**
         * Nothing to release: the bitmap is handed to the notification builder, not kept here.
         */
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }

        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            // The notification is re-posted under id 2268 so the large icon appears once loaded.
            this.service.mBuilder.setLargeIcon(resource);
            if (this.service.notificationManager != null) {
                this.service.notificationManager.notify(2268, this.service.mBuilder.build());
            }
        }

        /**
         * On a failed load the bundled thumb1 drawable is shown instead, so the notification still
         * gets a large icon.
         */
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            this.service.mBuilder.setLargeIcon(BitmapFactory.decodeResource(this.service.getResources(), R.drawable.thumb1));
            if (this.service.notificationManager != null) {
                this.service.notificationManager.notify(2268, this.service.mBuilder.build());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered and the ticker removed first, so no event or tick touches the player after
        // release.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(progressTask);
        if (timer != null) {
            timer.cancel();
        }
        stopSong();
        mExoPlayer.release();
        // The effects are released after the player whose session they use.
        equalizer.release();
        bassBoost.release();
        virtualizer.release();
        super.onDestroy();
    }
}
