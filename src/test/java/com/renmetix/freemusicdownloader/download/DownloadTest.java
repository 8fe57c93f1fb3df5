package com.renmetix.freemusicdownloader.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.renmetix.freemusicdownloader.bus.CountDownload;
import com.renmetix.freemusicdownloader.bus.EndSong;
import com.renmetix.freemusicdownloader.bus.FinishDownload;
import com.renmetix.freemusicdownloader.model.AudioExtract;
import com.renmetix.freemusicdownloader.model.Folder;
import com.renmetix.freemusicdownloader.service.DownloadMp3Service;
import com.renmetix.freemusicdownloader.service.MusicPlayerService;
import com.renmetix.freemusicdownloader.ui.activity.ListSongActivity;
import com.renmetix.freemusicdownloader.ui.activity.PlayerActivity;
import com.renmetix.freemusicdownloader.ui.activity.TotuorialActivity;
import com.renmetix.freemusicdownloader.ui.activity.download.DownloadManagerActivity;
import com.renmetix.freemusicdownloader.ui.fragment.downloading.DownloadingFragment;
import com.renmetix.freemusicdownloader.utils.AppUtils;
import com.timtimsoft.musicdownloadertwo.R;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import stubs.mediastore.MediaStoreStandIn;
import stubs.musicservice.MusicServiceStandIn;

/** The download queue against the music-service stand-in, and the download folder screens. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The download service is created directly instead of being started by Robolectric. pump hands
     * it its intents, and bindable gives bound screens its binder.
     */
    Application app;
    File music;
    MusicServiceStandIn server;
    ServiceController<DownloadMp3Service> controller;
    DownloadMp3Service service;
    /**
     * Created lazily, the first time pump delivers a held intent.
     */
    ServiceController<FileDownloadService.SharedMainProcessService> fileService;
    ServiceController<MusicPlayerService> playerService;
    // While true FileDownloader's service is not started, so downloads wait (pending).
    boolean holdFiles;
    /**
     * FileDownloader service intents, kept in arrival order until holdFiles is false.
     */
    List<Intent> heldIntents = new ArrayList<>();
    /**
     * Intents for any other service are only recorded, and a test can read the last one.
     */
    List<Intent> otherIntents = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreStandIn.register(app);
        // Registers plenty of free space for the root, so the service has room to save downloads.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        music = tmp.newFolder("music");
        for (String title : new String[]{"Alpha", "Beta", "Gamma"}) {
            // 64000 one-byte samples at 8000 Hz make 8 seconds, which matches the 8000 ms duration
            // that song() and the retriever report.
            byte[] data = new byte[64000];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) (i * 7 + title.length());
            }
            ByteBuffer wav = ByteBuffer.allocate(44 + data.length).order(ByteOrder.LITTLE_ENDIAN);
            // The standard 44-byte WAV header: a 16-byte fmt chunk for PCM, mono, 8000 Hz, 8000
            // bytes per second, 1-byte frames and 8 bits per sample.
            wav.put("RIFF".getBytes()).putInt(36 + data.length).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                    .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                    .put("data".getBytes()).putInt(data.length).put(data);
            Files.write(new File(music, "Band - " + title + ".wav").toPath(), wav.array());
            // What the device's metadata reader would find in the downloaded file.
            ShadowMediaMetadataRetriever.addMetadata(out(title).getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        }
        server = new MusicServiceStandIn(music, 0);
        server.start();
        System.setProperty("musicservice.url", server.getBaseUrl());
        // Sticky events outlive a test, so they are cleared here and again in tearDown.
        EventBus.getDefault().removeAllStickyEvents();
        controller = Robolectric.buildService(DownloadMp3Service.class).create();
        service = controller.get();
        // Lets screens that bind to DownloadMp3Service receive this same instance.
        bindable(DownloadMp3Service.class, service.onBind(null));
    }

    @After
    public void tearDown() {
        controller.destroy();
        if (fileService != null) {
            fileService.destroy();
        }
        if (playerService != null) {
            playerService.destroy();
        }
        // Releases FileDownloader's binding so the next test starts without it.
        FileDownloader.getImpl().unBindService();
        server.stop();
        System.clearProperty("musicservice.url");
        EventBus.getDefault().removeAllStickyEvents();
    }

    MusicPlayerService player() {
        playerService = Robolectric.buildService(MusicPlayerService.class).create();
        bindable(MusicPlayerService.class, playerService.get().onBind(null));
        return playerService.get();
    }

    void bindable(Class<?> cls, IBinder binder) {
        // When the app binds with an Intent for cls, Robolectric connects it to this binder
        // instead of starting a service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, cls), new ComponentName(app, cls), binder);
    }

    AudioExtract song(String title) {
        String id = server.getBaseUrl() + "/stream/Band%20-%20" + title + ".wav";
        return new AudioExtract(title, id, id.replace("/stream/", "/thumb/"), "Band", 8000);
    }

    File out(String title) {
        // The saved name is the title plus .mp3, although the bytes stay those of the WAV (see the
        // byte comparison below).
        return new File(AppUtils.outputPath(app), title + ".mp3");
    }

    void send(String action, AudioExtract audio) {
        app.startService(new Intent(app, DownloadMp3Service.class).setAction("com.renmetix.freemusicdownloader.action." + action)
                .putExtra("Extra_video", audio));
    }

    /** Android's part: hands started services their intents and runs the main looper. */
    void pump() throws InterruptedException {
        // Drains every service start recorded so far.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            String cls = i.getComponent().getClassName();
            if (cls.equals(DownloadMp3Service.class.getName())) {
                service.onStartCommand(i, 0, 1);
            } else if (cls.equals(FileDownloadService.SharedMainProcessService.class.getName())) {
                heldIntents.add(i);
            } else {
                otherIntents.add(i);
            }
        }
        // Feeds held intents in order, removing each after it is delivered; while holdFiles is
        // true they stay queued.
        for (; !holdFiles && !heldIntents.isEmpty(); heldIntents.remove(0)) {
            if (fileService == null) {
                fileService = Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create();
            }
            fileService.get().onStartCommand(heldIntents.get(0), 0, 1);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Thread.sleep(5);
    }

    void runUntil(BooleanSupplier done) throws InterruptedException {
        // Checks before each pump, so a condition that already holds costs no pump. Passing 20
        // seconds fails the test.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); pump()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    boolean downloaded(String title) {
        // The file alone can exist before the service is done with it; an empty current download
        // shows the service has moved past it.
        return out(title).exists() && service.getCurentDownload() == null;
    }

    int mediaRows() {
        try (Cursor c = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Audio.Media.DURATION + " = 8000", null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void playerDownloadButtonSavesTheSong() throws Exception {
        MusicPlayerService player = player();
        // Makes Alpha the player's current online song, which the player screen's download button
        // saves.
        player.IS_PLAYING_ONLINE = true;
        player.mCurrentOnline = song("Alpha");
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        // Delivers the intents and bindings the player screen asked for while starting.
        pump();
        holdFiles = true;
        // On this screen btn_shuffle is the button that queues the current song for download.
        activity.findViewById(R.id.btn_shuffle).performClick();
        runUntil(() -> service.isDownloadTask());
        // The badge counts the queued song while holdFiles keeps the file pending.
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_count_download)).getText().toString());
        holdFiles = false;
        runUntil(() -> downloaded("Alpha"));
        // The saved file has exactly the served bytes.
        assertArrayEquals(Files.readAllBytes(new File(music, "Band - Alpha.wav").toPath()), Files.readAllBytes(out("Alpha").toPath()));
        ImageView button = activity.findViewById(R.id.btn_shuffle);
        assertEquals(R.drawable.ic_downloaded, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void downloadScreenShowsAndSteersTheQueue() throws Exception {
        holdFiles = true;
        for (String title : new String[]{"Alpha", "Beta", "Gamma"}) {
            send("addqueedownload", song(title));
        }
        // holdFiles keeps Alpha pending, so all three songs are still in the queue when the screen
        // opens.
        runUntil(() -> service.isDownloadTask());
        Robolectric.buildActivity(DownloadManagerActivity.class).setup();
        // The service learns of the screen's fragment only after the screen has bound and the
        // looper has run.
        runUntil(() -> service.getDownloadingFragment() != null);
        DownloadingFragment fragment = service.getDownloadingFragment();
        assertEquals("Alpha", fragment.tv_Title.getText().toString());
        RecyclerView waiting = fragment.rv_waiting;
        // Specs of 0 are UNSPECIFIED; measuring and laying out creates the view holders that the
        // click below needs.
        waiting.measure(0, 0);
        waiting.layout(0, 0, 1000, 1000);
        // The list holds the current song at position 0 and then Beta and Gamma, so deleting
        // position 2 removes Gamma.
        assertEquals(3, waiting.getAdapter().getItemCount());
        waiting.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btnDelete).performClick();
        assertEquals(2, fragment.rv_waiting.getAdapter().getItemCount());

        fragment.btnPauseResume.performClick();
        runUntil(() -> !service.downloadTask.isRunning());
        assertEquals(R.drawable.resume_download, shadowOf(fragment.btnPauseResume.getDrawable()).getCreatedFromResId());
        fragment.btnPauseResume.performClick();
        runUntil(() -> service.downloadTask.isRunning());
        fragment.btnStop.performClick();
        // Stop drops Alpha, and the service moves on to Beta.
        runUntil(() -> service.isDownloadTask() && service.getCurentDownload().title.equals("Beta"));
        fragment.btnRestart.performClick();
        pump();
        holdFiles = false;
        runUntil(() -> out("Beta").exists() && fragment.tv_no_process.getVisibility() == View.VISIBLE);
        // Alpha was stopped and Gamma deleted, so only Beta is saved.
        assertFalse(out("Alpha").exists() || out("Gamma").exists());
        assertEquals(View.INVISIBLE, service.getLayoutDownloading().getVisibility());
        // Offline the buttons only say so.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        fragment.btnRestart.performClick();
        assertEquals(app.getString(R.string.txt_check_connection), ShadowToast.getTextOfLatestToast());
        // Offline, the button starts no service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void longQueueKeepsItsRowsWhenScrolled() throws Exception {
        holdFiles = true;
        send("addqueedownload", song("Alpha"));
        // With Alpha current, the list holds 13 rows: positions 0 to 12.
        for (int i = 1; i <= 12; i++) {
            send("addqueedownload", song("Song " + i));
        }
        runUntil(() -> service.isDownloadTask());
        Robolectric.buildActivity(DownloadManagerActivity.class).setup();
        runUntil(() -> service.getDownloadingFragment() != null);
        RecyclerView waiting = service.getDownloadingFragment().rv_waiting;
        waiting.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        waiting.layout(0, 0, 1000, 300);
        // The current song's row (position 0) stays hidden; every waiting row scrolled in has its height.
        for (int step = 0; step < 30; step++) {
            waiting.scrollBy(0, 50);
            for (int i = 0; i < waiting.getChildCount(); i++) {
                View row = waiting.getChildAt(i);
                assertTrue(waiting.getChildAdapterPosition(row) == 0 || row.getHeight() > 0);
            }
        }
        // The last child is position 12, so every waiting row was reached.
        assertEquals(12, waiting.getChildAdapterPosition(waiting.getChildAt(waiting.getChildCount() - 1)));
    }

    @Test
    public void downloadGoesOnAfterItsScreenCloses() throws Exception {
        holdFiles = true;
        send("addqueedownload", song("Alpha"));
        runUntil(() -> service.isDownloadTask());
        ActivityController<DownloadManagerActivity> screen = Robolectric.buildActivity(DownloadManagerActivity.class).setup();
        runUntil(() -> service.getDownloadingFragment() != null);
        // The screen goes through its whole teardown while the download is still held.
        screen.pause().stop().destroy();
        holdFiles = false;
        runUntil(() -> downloaded("Alpha"));
    }

    @Test
    public void finishedSongJoinsTheMediaStore() throws Exception {
        send("addqueedownload", song("Beta"));
        // FinishDownload is posted once the song is done; after that the other sticky events are
        // read.
        runUntil(() -> EventBus.getDefault().getStickyEvent(FinishDownload.class) != null);
        assertTrue(EventBus.getDefault().getStickyEvent(EndSong.class).isEnd);
        // A count of 0 shows that nothing is left in the queue.
        assertEquals(0, EventBus.getDefault().getStickyEvent(CountDownload.class).count);
        try (Cursor c = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Audio.Media.DATA + " = ?", new String[]{out("Beta").getPath()}, null)) {
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void downloadFolderListsSortsAndPlaysItsSongs() throws Exception {
        send("addqueedownload", song("Alpha"));
        send("addqueedownload", song("Beta"));
        // Both songs must be indexed and the service idle before the rows are changed.
        runUntil(() -> mediaRows() == 2 && service.getCurentDownload() == null);
        // date_added counts seconds: Alpha is made a minute older than Beta.
        ContentValues older = new ContentValues();
        // Example: a now of 1,700,000,000,000 ms gives 1,700,000,000 s, minus 60.
        older.put(MediaStore.Audio.Media.DATE_ADDED, System.currentTimeMillis() / 1000 - 60);
        app.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, older,
                MediaStore.Audio.Media.DATA + " = ?", new String[]{out("Alpha").getPath()});
        MusicPlayerService player = player();

        TotuorialActivity tutorial = Robolectric.buildActivity(TotuorialActivity.class).setup().get();
        // The tutorial screen shows the same output path the service saves into.
        assertEquals(AppUtils.outputPath(app), tutorial.tvPath.getText().toString());
        DownloadManagerActivity manager = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        shadowOf(manager).clickMenuItem(R.id.action_ask);
        // The menu item opens a dialog, and its Open button starts the folder's song list.
        runUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOpen).performClick();
        runUntil(() -> shadowOf(manager).peekNextStartedActivity() != null);
        Intent open = shadowOf(manager).getNextStartedActivity();
        Folder folder = (Folder) open.getSerializableExtra("folder_extra");
        assertEquals("Music Downloader", folder.name);
        // The folder extra counts the two downloaded songs.
        assertEquals(2, folder.count);

        ListSongActivity list = Robolectric.buildActivity(ListSongActivity.class, open).setup().get();
        // The song list binds to the player service asynchronously, so the test waits for the
        // binding.
        runUntil(() -> list.musicPlayerService != null);
        assertEquals("2 " + app.getString(R.string.txt_songs), list.tv_countSong.getText().toString());
        // The default order is by title, ascending, so Alpha comes first.
        assertEquals("Alpha.mp3", list.lstAudio.get(0).title);
        list.btnSort.performClick();
        assertTrue(list.dialogSort.isShowing() && list.rdSortTitle.isChecked() && list.rdAsc.isChecked());
        list.rdSortDate.setChecked(true);
        list.rdDesc.setChecked(true);
        list.dialogSort.findViewById(R.id.btnSave).performClick();
        assertEquals(1, list.pref.mPref.getInt("SORT_TYPE", 0));
        // Sorting by date, descending, is stored as SORT_TYPE 1 and SORT_ODER 111.
        assertEquals(111, list.pref.mPref.getInt("SORT_ODER", 0));
        // Beta was made the newer song, so it now leads.
        assertEquals("Beta.mp3", list.lstAudio.get(0).title);

        // Clears any pending service intents so the last one recorded belongs to Play all.
        pump();
        list.btnPlayAll.performClick();
        assertEquals(PlayerActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        pump();
        assertEquals("com.renmetix.freemusicdownloader.ACTION.SETDATAOFFLINEPLAYER", otherIntents.get(otherIntents.size() - 1).getAction());
        // The bound player already holds both songs from the list.
        assertEquals(2, player.lstOffline.size());
    }

    @Test
    public void lostNetworkPausesTheDownloadUntilItIsBack() throws Exception {
        holdFiles = true;
        send("addqueedownload", song("Gamma"));
        runUntil(() -> service.isDownloadTask());
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Keeps the live network so that it can be restored later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // The service's connectivity receiver reacts to this broadcast.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        runUntil(() -> service.pausedByNetwork);
        assertFalse(service.downloadTask.isRunning());
        shadowOf(cm).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Files are released only after the network is back, so the download finishes after the
        // pause.
        holdFiles = false;
        runUntil(() -> downloaded("Gamma"));
    }

    @Test
    public void failedSongWaitsForRestartOrStop() throws Exception {
        send("addqueedownload", song("Missing"));
        send("addqueedownload", song("Alpha"));
        Robolectric.buildActivity(DownloadManagerActivity.class).setup();
        runUntil(() -> service.getDownloadingFragment() != null && service.getDownloadingFragment().btnRestart.getVisibility() == View.VISIBLE);
        DownloadingFragment fragment = service.getDownloadingFragment();
        assertEquals(app.getString(R.string.txt_download_failed, "Missing"), ShadowToast.getTextOfLatestToast());
        assertEquals("Missing", service.getCurentDownload().title);
        // The failed song stays current and still counts in the queue alongside Alpha.
        assertEquals(2, service.getListQuee().size());
        assertFalse(service.isDownloadTask());

        // Restart retries the failed song, now that the service has it; then the queue goes on.
        Files.copy(new File(music, "Band - Alpha.wav").toPath(), new File(music, "Band - Missing.wav").toPath());
        fragment.btnRestart.performClick();
        pump();
        assertEquals(View.GONE, fragment.btnRestart.getVisibility());
        runUntil(() -> downloaded("Alpha"));
        // Missing was saved before the queue moved on to Alpha.
        assertTrue(out("Missing").exists());

        // Stop drops a failed song and moves on.
        send("addqueedownload", song("Lost"));
        send("addqueedownload", song("Beta"));
        // Lost fails, and the restart button shows again.
        runUntil(() -> fragment.btnRestart.getVisibility() == View.VISIBLE);
        fragment.btnStop.performClick();
        runUntil(() -> downloaded("Beta"));
        assertFalse(out("Lost").exists());
        assertEquals(View.GONE, fragment.btnRestart.getVisibility());
        // Beta was the last song, so nothing is left in the queue.
        assertTrue(service.getListQuee().isEmpty());
    }

    @Test
    public void duplicateRequestsAreNotQueued() throws Exception {
        holdFiles = true;
        send("addqueedownload", song("Alpha"));
        send("addqueedownload", song("Alpha"));
        runUntil(() -> service.isDownloadTask());
        // The second request for the same song only gets a toast.
        assertEquals(1, service.getListQuee().size());
        assertEquals(app.getString(R.string.txt_download_in_quee), ShadowToast.getTextOfLatestToast());
        holdFiles = false;
        runUntil(() -> downloaded("Alpha"));
        // Asking again after the file is saved is refused with a different toast.
        send("addqueedownload", song("Alpha"));
        pump();
        assertEquals(app.getString(R.string.this_song_downloaded), ShadowToast.getTextOfLatestToast());
        assertTrue(service.getListQuee().isEmpty());
    }
}
