/*
 * Drives the home screen end to end under Robolectric. The test writes song files into a temporary
 * folder, serves them through MusicServiceStandIn and registers a real MusicPlayerService binder,
 * then builds MainActivity with ads on. It checks that the player view reaches the service and the
 * library fragment is attached, waits for each region's trending list, and taps rows and buttons.
 * next() and tap() read what the activity started and click a laid-out row, and stop() shuts the
 * server and clears the URL property after the test.
 */
package com.renmetix.freemusicdownloader.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetix.freemusicdownloader.model.AudioExtract;
import com.renmetix.freemusicdownloader.model.Category;
import com.renmetix.freemusicdownloader.service.MusicPlayerService;
import com.renmetix.freemusicdownloader.ui.activity.PlayerActivity;
import com.renmetix.freemusicdownloader.ui.activity.TotuorialActivity;
import com.renmetix.freemusicdownloader.ui.activity.album.ActivityAlbum;
import com.renmetix.freemusicdownloader.ui.activity.artist.ActivityArtist;
import com.renmetix.freemusicdownloader.ui.activity.category.CategoryActivity;
import com.renmetix.freemusicdownloader.ui.activity.download.DownloadManagerActivity;
import com.renmetix.freemusicdownloader.ui.activity.folder.ActivityFolder;
import com.renmetix.freemusicdownloader.ui.activity.main.MainActivity;
import com.renmetix.freemusicdownloader.ui.activity.search.SearchActivity;
import com.renmetix.freemusicdownloader.ui.activity.song.ActivitySong;
import com.renmetix.freemusicdownloader.ui.activity.trending.TrendingActivity;
import com.renmetix.freemusicdownloader.ui.fragment.libary.LibaryFragment;
import com.timtimsoft.musicdownloadertwo.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.musicservice.MusicServiceStandIn;

/** The home screen sets its parts going and opens every screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit creates this folder before the test and deletes it afterwards, so every run starts
     * with only the songs written here.
     */
    @Rule
    public TemporaryFolder songs = new TemporaryFolder();
    final Application app = RuntimeEnvironment.getApplication();
    MusicServiceStandIn musicService;

    /**
     * Runs even when an assertion fails, so the server stops and the system property does not leak
     * into later tests in the same JVM.
     */
    @After
    public void stop() {
        musicService.stop();
        System.clearProperty("musicservice.url");
    }

    /**
     * The content is 16 zero bytes; the lists below are checked only by count and title.
     */
    void song(String title) throws Exception {
        Files.write(new File(songs.getRoot(), title + ".mp3").toPath(), new byte[16]);
    }

    /**
     * Pops the next activity the home screen started and checks its class. A null from
     * resolveActivity would mean the manifest does not declare that screen.
     */
    Intent next(MainActivity main, Class<?> screen) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        return intent;
    }

    void tap(RecyclerView list, int position) {
        // Idling lets pending adapter updates and layout run; before layout
        // findViewHolderForAdapterPosition gives null and the click could not happen.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void homeScreenShowsTrendingAndOpensEveryScreen() throws Exception {
        // Seven songs for the first region and two for Japan, so the trending lists waited for
        // below hold 7 and 2 songs.
        for (int i = 1; i <= 7; i++) {
            song("Top songs United States " + i);
        }
        song("Top songs Japan 1");
        song("Top songs Japan 2");
        // Serves the folder's songs; its base URL goes to the app through the musicservice.url
        // system property.
        musicService = new MusicServiceStandIn(songs.getRoot(), 0);
        musicService.start();
        System.setProperty("musicservice.url", musicService.getBaseUrl());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Its binder is registered for the service's component, so MainActivity's bindService
        // connects to this same object and the player views can be compared.
        MusicPlayerService player = Robolectric.buildService(MusicPlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlayerService.class),
                player.onBind(new Intent(app, MusicPlayerService.class)));

        // As LoadingActivity starts it online.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("show_ads", true)).setup().get();
        assertSame(main.playerView, player.mainPlayerView);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_library) instanceof LibaryFragment);

        // The first region's trending: five songs, then "see more" with all of them.
        StartFlowTest.waitFor(() -> main.trendingAdapter.mList.size() == 7);
        // Seven songs show as six rows: five songs and a "see more" row at position 5, which hands
        // all seven to TrendingActivity.
        assertEquals(6, main.trendingAdapter.getItemCount());
        RecyclerView trending = main.findViewById(R.id.rv_Trending);
        tap(trending, 5);
        assertEquals(7, next(main, TrendingActivity.class)
                .getParcelableArrayListExtra("com.renmetix.freemusicdownloader.TRENDING").size());

        // Services started during setup are cleared, so getNextStartedService returns the one the
        // tap starts.
        shadowOf(app).clearStartedServices();
        tap(trending, 0);
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals("com.renmetix.freemusicdownloader.ACTION.SETDATAONLINEPLAYER", play.getAction());
        AudioExtract first = play.getParcelableExtra("com.renmetix.freemusicdownloader.ACTION.SETDATAONLINEPLAYER");
        assertEquals(main.trendingAdapter.mList.get(0).title, first.title);
        // The same tap also opens the player screen.
        next(main, PlayerActivity.class);

        // Another region: two songs, no "see more".
        assertEquals("Japan", MainActivity.REGIONS.get(4).name);
        ((Spinner) main.findViewById(R.id.spinner_region)).setSelection(4);
        // With only two songs there is no "see more" row, so the item count equals the list size.
        StartFlowTest.waitFor(() -> main.trendingAdapter.mList.size() == 2);
        assertEquals(2, main.trendingAdapter.getItemCount());

        tap(main.findViewById(R.id.rv_category), 1);
        Category category = next(main, CategoryActivity.class).getParcelableExtra("com.renmetix.freemusicdownloader.category_intent");
        assertEquals(MainActivity.CATEGORIES.get(1).keyword, category.keyword);

        int[] buttons = {R.id.btn_search, R.id.btn_downloading, R.id.btn_album, R.id.btn_artist, R.id.btn_folder,
                R.id.btn_song, R.id.btn_tutorial};
        Class<?>[] screens = {SearchActivity.class, DownloadManagerActivity.class, ActivityAlbum.class, ActivityArtist.class,
                ActivityFolder.class, ActivitySong.class, TotuorialActivity.class};
        // The two arrays pair by index. Every screen gets show_ads true, carried on from the extra
        // MainActivity was started with.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertTrue(next(main, screens[i]).getBooleanExtra("show_ads", false));
        }
    }
}
