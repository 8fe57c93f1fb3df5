/*
 * Robolectric tests that drive MusicPlayerService and PlayerActivity with real ExoPlayer playback
 * of short WAV files, which setUp writes into the app's download folder. The songs list and the
 * preference store are shared by every test. Both services are created once per test and their
 * binders are registered, so activities that bind get the same service object. Because Robolectric
 * never starts services on its own, step() passes MusicPlayerService intents to onStartCommand and
 * then advances the main looper. Tests either wait on real playback through until(), or call end()
 * to run the song-end logic at once.
 */
package com.renmetix.freemusicdownloader.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.exoplayer2.Player;
import com.renmetix.freemusicdownloader.database.SongListDao;
import com.renmetix.freemusicdownloader.database.SongListSqliteHelper;
import com.renmetix.freemusicdownloader.model.AudioExtract;
import com.renmetix.freemusicdownloader.model.Song;
import com.renmetix.freemusicdownloader.service.DownloadMp3Service;
import com.renmetix.freemusicdownloader.service.MusicPlayerService;
import com.renmetix.freemusicdownloader.ui.activity.PlayerActivity;
import com.renmetix.freemusicdownloader.ui.activity.search.SearchActivity;
import com.renmetix.freemusicdownloader.ui.fragment.player.FragmentPlayer;
import com.renmetix.freemusicdownloader.utils.AppUtils;
import com.renmetix.freemusicdownloader.utils.PreferenceUtils;
import com.renmetix.freemusicdownloader.utils.RatePreferenceUtils;
import com.timtimsoft.musicdownloadertwo.R;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.mediastore.MediaStoreStandIn;
import stubs.musicservice.MusicServiceStandIn;

/** Playback through MusicPlayerService (ExoPlayer, short WAV files) and PlayerActivity's controls. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Prefix shared by the preference keys and intent actions read and written below, such as P +
     * "action.loop_music".
     */
    static final String P = "com.renmetix.freemusicdownloader.";
    /**
     * The same SharedPreferences object that PreferenceUtils hands the app, so the tests can set
     * and read its keys directly.
     */
    final Application app = RuntimeEnvironment.getApplication();
    ServiceController<MusicPlayerService> sc;
    ServiceController<DownloadMp3Service> dc;
    MusicPlayerService service;
    ActivityController<PlayerActivity> pa;
    /**
     * Songs in play order; song() appends to it, so their ids run 1, 2, 3 in setUp's order.
     */
    final ArrayList<Song> songs = new ArrayList<>();
    SharedPreferences pref;

    /** A mono 16-bit WAV of a tone, ms long. */
    static File wav(File f, int ms) throws IOException {
        // 8 samples per millisecond at 8000 Hz, so 1000 ms gives n = 8000 samples, 16000 data
        // bytes and a RIFF size of 36 + 16000 = 16036; each int is byte-reversed because
        // DataOutputStream writes big-endian and WAV is little-endian.
        int n = 8 * ms;
        try (DataOutputStream o = new DataOutputStream(new FileOutputStream(f))) {
            o.writeBytes("RIFF");
            o.writeInt(Integer.reverseBytes(36 + 2 * n));
            o.writeBytes("WAVEfmt ");
            // The fmt chunk as five little-endian ints: chunk size 16, PCM format 1 with 1 channel
            // packed as two shorts, 8000 Hz, 16000 bytes a second, then block align 2 with 16 bits
            // packed as two shorts.
            for (int v : new int[]{16, 0x10001, 8000, 16000, 0x100002}) {
                o.writeInt(Integer.reverseBytes(v));
            }
            o.writeBytes("data");
            o.writeInt(Integer.reverseBytes(2 * n));
            for (int i = 0; i < n; i++) {
                // A sine of period about 21 samples, scaled to 8000 so it stays well inside the
                // 16-bit range.
                o.writeShort(Short.reverseBytes((short) (Math.sin(i * 0.3) * 8000)));
            }
        }
        return f;
    }

    /**
     * Builds a one-second Song pointing at file and appends it to songs, which fixes both its id
     * and its list position.
     */
    Song song(String title, File file) {
        Song s = new Song();
        s.id = songs.size() + 1;
        s.title = title;
        s.artist = "Band";
        s.mSongPath = file.getPath();
        s.duration = "1000";
        songs.add(s);
        return s;
    }

    @Before
    public void setUp() throws IOException {
        // The default EventBus lives for the whole process, so a sticky event left by an earlier
        // test would otherwise be delivered to this test's new subscribers.
        EventBus.getDefault().removeAllStickyEvents();
        pref = PreferenceUtils.getInstance(app).mPref;
        // loop one: ShadowAudioTrack takes the sound at once, so a song ends as soon as it is ready
        pref.edit().clear().putInt(P + "action.loop_music", 1).commit();
        sc = Robolectric.buildService(MusicPlayerService.class).create();
        service = sc.get();
        dc = Robolectric.buildService(DownloadMp3Service.class).create();
        // Any bindService with this intent receives the service created above, so activities and
        // the test share one MusicPlayerService.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, MusicPlayerService.class),
                new ComponentName(app, MusicPlayerService.class), service.onBind(null));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DownloadMp3Service.class),
                new ComponentName(app, DownloadMp3Service.class), dc.get().onBind(null));
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // in the download folder, so the media store stand-in answers for them
        for (int i = 0; i < 3; i++) {
            song("Song " + i, wav(new File(AppUtils.outputPath(app), i + ".wav"), 1000));
        }
    }

    @After
    public void tearDown() {
        // Only tests that opened the player have an activity to take down, and it is torn down
        // before the services it is bound to.
        if (pa != null) {
            pa.pause().stop().destroy();
        }
        sc.destroy();
        dc.destroy();
    }

    /** Runs the main looper a little, handing the music service the intents sent to it. */
    void step() {
        step(20);
    }

    void step(int ms) {
        Intent in;
        // Drains every queued start; intents for other services, such as DownloadMp3Service, are
        // dropped unhandled.
        while ((in = shadowOf(app).getNextStartedService()) != null) {
            if (in.getComponent().getClassName().equals(MusicPlayerService.class.getName())) {
                service.onStartCommand(in, 0, 0);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try {
            // The real 5 ms sleep lets work on other threads move forward, since idling the looper
            // only advances Robolectric's clock.
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    void until(BooleanSupplier done) {
        // Up to 600 steps, which is 12 seconds of looper time and at least 3 seconds of real
        // sleep; the assertion then fails the test if the condition still does not hold.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            step();
        }
        assertTrue(done.getAsBoolean());
    }

    /** What LibaryFragment / ListSongActivity do to play a list from a song. */
    void playList(int pos) {
        service.setListMusic(songs, pos);
        // Stops whatever is playing before the start intent, so isPlaying below can only become
        // true for the new list.
        service.stopSong();
        app.startService(new Intent(app, MusicPlayerService.class).setAction(P + "ACTION.SETDATAOFFLINEPLAYER"));
        until(() -> service.mExoPlayer.isPlaying());
    }

    PlayerActivity openPlayer() {
        // setup() runs create, start and resume; the step() after it delivers the intents the
        // activity sends and lets its binding finish.
        pa = Robolectric.buildActivity(PlayerActivity.class).setup();
        step();
        return pa.get();
    }

    void click(int id) {
        pa.get().findViewById(id).performClick();
        step();
    }

    void clickIn(Dialog d, int id) {
        d.findViewById(id).performClick();
        step();
    }

    @Test
    public void localListPlaysThroughToTheLastSong() {
        // No loop, so playback should stop after the last song instead of repeating it.
        pref.edit().putInt(P + "action.loop_music", 0).commit();
        int[] ends = {0};
        service.mExoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // Counts ends: starting at position 1, song 1 and song 2 each end once, so two
                // ends means the list ran out.
                ends[0] += state == Player.STATE_ENDED ? 1 : 0;
            }
        });
        playList(1);
        until(() -> ends[0] == 2);
        assertEquals(2, service.songPos);
        assertFalse(service.mExoPlayer.getPlayWhenReady());
    }

    @Test
    public void onlineSongStreamsFromTheMusicService() throws IOException {
        File dir = new File(app.getCacheDir(), "site");
        dir.mkdirs();
        wav(new File(dir, "Band - Tune.wav"), 1000);
        // MusicServiceStandIn serves the files in dir; the system property hands its address to
        // the code under test and is cleared in finally so it does not leak into other tests.
        MusicServiceStandIn site = new MusicServiceStandIn(dir, 0);
        site.start();
        System.setProperty("musicservice.url", site.getBaseUrl());
        try {
            AudioExtract a = new AudioExtract("Tune", site.getBaseUrl() + "/stream/Band%20-%20Tune.wav", null, "Band", 1000);
            app.startService(new Intent(app, MusicPlayerService.class).setAction(P + "ACTION.SETDATAONLINEPLAYER")
                    .putExtra(P + "ACTION.SETDATAONLINEPLAYER", a));
            until(() -> service.mExoPlayer.isPlaying());
            assertTrue(service.IS_PLAYING_ONLINE);
            assertSame(a, service.mCurrentOnline);
            PlayerActivity p = openPlayer();
            // While online the more button is hidden and the shuffle button shows the download
            // drawable instead.
            assertEquals(View.INVISIBLE, p.findViewById(R.id.btn_more).getVisibility());
            assertEquals(R.drawable.download_shape, shadowOf(((android.widget.ImageView) p.findViewById(R.id.btn_shuffle))
                    .getDrawable()).getCreatedFromResId());
            // a tap in the now-playing list sends the Song under the same key
            p.onItemSongClick(new ArrayList<>(service.lstOffline), 0);
            until(() -> service.mExoPlayer.isPlaying());
            assertSame(a, service.mCurrentOnline);
        } finally {
            site.stop();
            System.clearProperty("musicservice.url");
        }
    }

    @Test
    public void playerControlsAndNowPlayingList() {
        // Plays from position 0 so that next and previous have songs on both sides.
        playList(0);
        PlayerActivity p = openPlayer();
        assertEquals("Song 0", ((TextView) p.findViewById(R.id.tv_name)).getText().toString());
        click(R.id.btnNextBig);
        // Next is asynchronous and must be waited for, while previous is asserted straight after
        // one step.
        until(() -> service.songPos == 1);
        assertEquals("Song 1", ((TextView) p.findViewById(R.id.tv_name)).getText().toString());
        click(R.id.btnPriveBig);
        assertEquals(0, service.songPos);
        click(R.id.btnPlayPauseBig);
        assertFalse(service.mExoPlayer.getPlayWhenReady());
        // From loop 1, which setUp stores, each tap moves the mode to 0, then 999, then back to 1.
        for (int loop : new int[]{0, 999, 1}) {
            click(R.id.btn_loop);
            assertEquals(loop, pref.getInt(P + "action.loop_music", -1));
        }
        click(R.id.btn_shuffle);
        assertTrue(pref.getBoolean(P + "SHUFFLE_MUSIC", false));
        androidx.recyclerview.widget.RecyclerView rv = p.findViewById(R.id.rv_nowPlaying);
        // Without an explicit measure and layout the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 500, 1000);
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        until(() -> service.songPos == 2 && service.mExoPlayer.isPlaying());
    }

    @Test
    public void moreAndShuffleWaitForTheService() {
        // Binding to MusicPlayerService now fails, so the activity never gets a service object.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MusicPlayerService.class));
        PlayerActivity p = openPlayer();
        // Clears any earlier dialog, so the null check below can only pass if neither click opened
        // one.
        ShadowDialog.reset();
        click(R.id.btn_more);
        click(R.id.btn_shuffle);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(pref.getBoolean(P + "SHUFFLE_MUSIC", false));
        assertFalse(p.isFinishing());
    }

    @Test
    public void favouriteToggles() {
        playList(0);
        PlayerActivity p = openPlayer();
        // Reads the same favourite database the activity writes to.
        SongListDao dao = new SongListDao(new SongListSqliteHelper(app, "DEFAULT_FAVORITEDOWNLOAD"));
        click(R.id.btn_favorite);
        assertEquals(app.getString(R.string.txt_add_to_love_song_done), ShadowToast.getTextOfLatestToast());
        assertEquals(1, dao.getAllFavoriteSong().size());
        // The song is already stored, so a second insert of it is refused with -1.
        assertEquals(-1, dao.insertFavoriteSong(songs.get(0)));
        click(R.id.btn_favorite);
        assertEquals(app.getString(R.string.txt_delete_love_song_done), ShadowToast.getTextOfLatestToast());
        assertTrue(dao.getAllFavoriteSong().isEmpty());
    }

    Dialog more() {
        click(R.id.btn_more);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void moreDialogActions() {
        playList(0);
        PlayerActivity p = openPlayer();
        // Play next puts a second copy of the current song straight after it, so the three-song
        // list grows to four with Song 0 at index 1.
        clickIn(more(), R.id.tv_play_next);
        assertEquals(4, service.lstOffline.size());
        assertEquals("Song 0", service.lstOffline.get(1).title);
        // ringtone: the write-settings screen first, then for real
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Application.APP_OPS_SERVICE);
        // With WRITE_SETTINGS denied, the ringtone action opens the system write-settings screen
        // and keeps the song in p.ringtone for later.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        clickIn(more(), R.id.tv_set_ringtone);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertSame(songs.get(0), p.ringtone);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The ringtone is found through the media store by the song's path, so the song gets a row
        // there before the second attempt.
        MediaStoreStandIn.register(app);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.Media.DATA, songs.get(0).mSongPath);
        row.put(MediaStore.Audio.Media.TITLE, "Song 0");
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        clickIn(more(), R.id.tv_set_ringtone);
        assertNotNull(Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
        // add to playlist, through the favourite dialog: the heart turns on
        clickIn(more(), R.id.tv_add_playlist);
        clickIn(ShadowDialog.getLatestDialog(), R.id.btn_favorite_add);
        assertEquals(1, new SongListDao(new SongListSqliteHelper(app, "DEFAULT_FAVORITEDOWNLOAD")).getAllFavoriteSong().size());
        assertEquals(R.drawable.favorite_on, shadowOf(((android.widget.ImageView) p.findViewById(R.id.btn_favorite))
                .getDrawable()).getCreatedFromResId());
        // Delete removes the song's file from disk.
        clickIn(more(), R.id.tv_delete);
        assertFalse(new File(songs.get(0).mSongPath).exists());
    }

    @Test
    public void ratingPromptOnTheFifthDownloadTapAndHeadphoneTooltip() throws IOException {
        // Online state is set by hand instead of streaming, so the player opens in online mode
        // without playing anything.
        AudioExtract a = new AudioExtract("Tune", "http://127.0.0.1:1/stream/x", null, "Band", 1000);
        service.IS_PLAYING_ONLINE = true;
        service.mCurrentOnline = a;
        service.lstOnline.add(a);
        service.setListMusic(new ArrayList<>(songs.subList(0, 1)), 0);
        PlayerActivity p = openPlayer();
        // While online, btn_shuffle is the download button; only the fifth tap brings up the
        // rating dialog.
        for (int i = 1; i <= 5; i++) {
            ShadowDialog.reset();
            click(R.id.btn_shuffle);
            assertEquals(i == 5, ShadowDialog.getLatestDialog() != null);
        }
        clickIn(ShadowDialog.getLatestDialog(), R.id.btnNoRate);
        assertTrue(RatePreferenceUtils.getInstance(app).getPref().getBoolean("PREF_DONT_SHOW_RATE_gaudio", false));
        // Menu_equalizer opens the headphone tooltip; its OK button stores the flag checked below.
        p.findViewById(R.id.menu_equalizer).performClick();
        step();
        clickIn(ShadowDialog.getLatestDialog(), R.id.btn_tooltip_ok);
        assertTrue(pref.getBoolean(P + "PREF_TOOLTIP_HEADPHONE", false));
    }

    @Test
    public void notificationButtonsDriveTheService() throws Exception {
        playList(0);
        PlayerActivity p = openPlayer();
        NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // The notification MusicPlayerService posts under id 2268; actions[2] moves to the next
        // song, and actions[3] pauses and closes the player.
        Notification n = shadowOf(nm).getNotification(2268);
        assertEquals("Song 0", n.extras.getString(Notification.EXTRA_TITLE));
        n.actions[2].actionIntent.send();
        step();
        assertEquals(1, service.songPos);
        shadowOf(nm).getNotification(2268).actions[3].actionIntent.send();
        step();
        assertFalse(service.mExoPlayer.getPlayWhenReady());
        assertTrue(p.isFinishing());
    }

    @Test
    public void sleepTimerPausesPlayback() {
        playList(0);
        PlayerActivity p = openPlayer();
        FragmentPlayer fp = (FragmentPlayer) p.getSupportFragmentManager().getFragments().get(0);
        fp.getView().findViewById(R.id.btn_timer).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the timer list turns the timer on, which the PREF_TIMEOFF check confirms.
        shadowOf(d.getListView()).performItemClick(1);
        assertTrue(pref.getBoolean(P + "PREF_TIMEOFF", false));
        // Each step is one second of looper time: the countdown label shows for s = 0..58 and is
        // gone from s = 59 on, and after 61 seconds playback is paused and both timer preferences
        // are reset.
        for (int s = 0; s < 61; s++) {
            step(1000);
            assertEquals(s < 59, fp.tvTimer.getText().toString().startsWith(app.getString(R.string.txt_turn_offtimmer)));
        }
        assertFalse(service.mExoPlayer.getPlayWhenReady());
        assertFalse(pref.getBoolean(P + "PREF_TIMEOFF", true));
        assertEquals(0, pref.getInt(P + "TIMER", -1));
    }

    @Test
    public void miniPlayerShowsAndControlsTheSong() {
        playList(0);
        // SearchActivity's mini player reflects the service's current song and drives it through
        // its own buttons.
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity sa = c.get();
        step();
        assertEquals(View.VISIBLE, sa.searchPlayerView.getVisibility());
        assertEquals("Song 0", sa.searchPlayerView.tvTitle.getText().toString());
        sa.searchPlayerView.btnNext.performClick();
        until(() -> service.songPos == 1);
        assertEquals("Song 1", sa.searchPlayerView.tvTitle.getText().toString());
        c.pause().stop().destroy();
    }

    // ---- a song's end ----

    void end() {
        // Calls the service's listener directly instead of waiting for ExoPlayer, so the
        // end-of-song logic runs synchronously and can be checked straight away.
        service.onPlaybackStateChanged(Player.STATE_ENDED);
    }

    @Test
    public void loopOneRepeatsLoopAllWrapsNoLoopStopsAtTheLast() {
        // Starts on the last song, position 2, so each loop mode is tested at the end of the list.
        playList(2);
        pref.edit().putInt(P + "action.loop_music", 1).commit();
        end();
        assertEquals(2, service.songPos);
        assertTrue(service.mExoPlayer.getPlayWhenReady());
        // Loop all on the last song wraps to position 0; songPos is then set back to 2 by hand for
        // the no-loop case.
        pref.edit().putInt(P + "action.loop_music", 999).commit();
        end();
        assertEquals(0, service.songPos);
        service.songPos = 2;
        pref.edit().putInt(P + "action.loop_music", 0).commit();
        end();
        assertEquals(2, service.songPos);
        assertFalse(service.mExoPlayer.getPlayWhenReady());
    }

    @Test
    public void shuffleNeverPicksTheSameSong() {
        playList(0);
        // Shuffle with no loop, so the next position comes from the shuffle choice alone.
        pref.edit().putBoolean(P + "SHUFFLE_MUSIC", true).putInt(P + "action.loop_music", 0).commit();
        for (int i = 0; i < 10; i++) {
            int before = service.songPos;
            end();
            assertNotEquals(before, service.songPos);
        }
    }

    @Test
    public void unplayableFileIsSkipped() throws IOException {
        // Text in a .wav file, so ExoPlayer cannot decode it.
        File bad = new File(app.getFilesDir(), "bad.wav");
        try (FileOutputStream o = new FileOutputStream(bad)) {
            o.write("not a sound".getBytes());
        }
        Song b = song("Bad", bad);
        // Moved to the front, so playback starts on the bad file and must skip on to position 1.
        songs.remove(b);
        songs.add(0, b);
        playList(0);
        assertEquals(1, service.songPos);
        assertEquals(app.getString(R.string.txt_error), ShadowToast.getTextOfLatestToast());
    }
}
