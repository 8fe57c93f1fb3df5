/*
 * Robolectric tests for online search, category and trending screens. Each test runs
 * MusicServiceStandIn over a temporary folder of WAV files named "Artist - Title", so file names
 * are the catalogue the screens search and page through. MusicPlayerService is created only so
 * that activities can bind to it; its onStartCommand is never called, and the tests inspect the
 * started-service queue through played() and lastService() instead. waitFor() mixes real sleeps
 * with looper time because answers come back from a real HTTP server, and tap() waits past the
 * screens' tap guard first.
 */
package com.renmetix.freemusicdownloader.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.renmetix.freemusicdownloader.adapter.OnlineAudioAdapter;
import com.renmetix.freemusicdownloader.model.AudioExtract;
import com.renmetix.freemusicdownloader.model.Category;
import com.renmetix.freemusicdownloader.service.MusicPlayerService;
import com.renmetix.freemusicdownloader.ui.activity.PlayerActivity;
import com.renmetix.freemusicdownloader.ui.activity.category.CategoryActivity;
import com.renmetix.freemusicdownloader.ui.activity.search.SearchActivity;
import com.renmetix.freemusicdownloader.ui.activity.trending.TrendingActivity;
import com.renmetix.freemusicdownloader.utils.ConfigApp;
import com.renmetix.freemusicdownloader.widget.PlayerView;
import com.timtimsoft.musicdownloadertwo.R;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.musicservice.MusicServiceStandIn;

/** Search with suggestions and pages, a category, trending; against the music-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Action and extra key the screens use to hand the music service the song to play.
     */
    static final String PLAY = "com.renmetix.freemusicdownloader.ACTION.SETDATAONLINEPLAYER";
    @Rule
    public TemporaryFolder songs = new TemporaryFolder();
    final Application app = ApplicationProvider.getApplicationContext();
    MusicServiceStandIn server;
    MusicPlayerService player;

    @Before
    public void start() throws Exception {
        // 22 "Love song"s: a page of 20 and a last page of 2.
        for (int i = 1; i <= 22; i++) {
            wav("Band - Love song " + i);
        }
        wav("Singer - Blue moon");
        server = new MusicServiceStandIn(songs.getRoot(), 0);
        server.start();
        System.setProperty("musicservice.url", server.getBaseUrl());
        // The service is created but not started; only its binder is used, so screens that bind
        // share this object.
        player = Robolectric.buildService(MusicPlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlayerService.class),
                player.onBind(null));
        idle(Duration.ofSeconds(2)); // past the screens' one-second tap guard
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("musicservice.url");
    }

    /** A two-second 8 kHz 8-bit mono WAV. */
    void wav(String name) throws Exception {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(songs.getRoot(), name + ".wav")))) {
            // 16000 bytes of 8-bit mono at 8000 bytes a second is 2 seconds, which is where the
            // 2000 ms duration checked later comes from.
            int data = 16000;
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + data));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            // Format 1 (PCM), then 1 channel; the later shorts are block align 1 and 8 bits per
            // sample.
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(8000));
            out.writeInt(Integer.reverseBytes(8000));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 8));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(data));
            out.write(new byte[data]);
        }
    }

    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of 20 ms real sleep plus 20 ms looper time, so about 5 seconds of each
        // before the assertion fails.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Scrolls down a little at a time, as a finger does, until the list shows its loading row; then waits for the page. */
    static void scrollToNextPage(RecyclerView list, OnlineAudioAdapter adapter) throws InterruptedException {
        // A null entry in lstAudio is the loading row; at 8 px a step the loop scrolls at most
        // 2400 px before giving up.
        for (int i = 0; i < 300 && !adapter.lstAudio.contains(null); i++) {
            idle(Duration.ofMillis(20));
            list.scrollBy(0, 8);
        }
        assertTrue(adapter.lstAudio.contains(null));
        // The null leaves once the page has arrived or failed; callers tell which from the item
        // count.
        waitFor(() -> !adapter.lstAudio.contains(null));
    }

    void tap(RecyclerView list, int position) {
        // Two seconds puts the tap past the screens' one-second guard even when the previous tap
        // was just before.
        idle(Duration.ofSeconds(2));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The song the music service was told to play, if any (binding intents are skipped). */
    AudioExtract played() {
        // Consumes the queue up to the first play intent; any earlier intent, such as a bind
        // start, is discarded, and null means nothing was sent to play.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (PLAY.equals(i.getAction())) {
                return i.getParcelableExtra(PLAY);
            }
        }
        return null;
    }

    Intent lastService() {
        Intent last = null;
        // Drains the whole queue, so later calls only see intents sent after this one.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            last = i;
        }
        return last;
    }

    void nextScreen(Activity from, Class<?> screen) {
        // Takes the next started activity off the activity's queue and checks it is the expected
        // screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    void enter(SearchActivity search, String text) {
        // Setting unchanged text would still fire the field's listeners and could start a new
        // suggestion lookup whose answer lands after the search.
        if (!text.equals(search.mEtSearch.getText().toString())) {
            search.mEtSearch.setText(text);
        }
        search.mEtSearch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void searchSuggestsSearchesPagesAndPlays() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertSame(search.searchPlayerView, player.searchPlayerView);

        // Suggestions for a prefix; a tap on one searches it.
        search.mEtSearch.setText("love song 2");
        // The prefix "love song 2" matches songs 2, 20, 21 and 22, hence four suggestions with
        // Love song 2 first.
        waitFor(() -> search.rvSearchSuggest.getAdapter() != null && search.rvSearchSuggest.getAdapter().getCount() == 4);
        assertEquals(View.VISIBLE, search.rvSearchSuggest.getVisibility());
        ListAdapter suggestions = search.rvSearchSuggest.getAdapter();
        assertEquals("Love song 2", suggestions.getItem(0));
        // Item 1 is Love song 20, which only one song matches, so the search shows one result and
        // the suggestion list hides.
        suggestions.getView(1, null, search.rvSearchSuggest).findViewById(R.id.txt_suggestion).performClick();
        assertEquals("Love song 20", search.mEtSearch.getText().toString());
        waitFor(() -> search.searchMusicAdapter.getItemCount() == 1);
        assertEquals(View.GONE, search.rvSearchSuggest.getVisibility());

        // Enter: the first page, then the last one while scrolling.
        enter(search, "love");
        // "love" matches the 22 love songs and not Blue moon: a page of 20, then 2 more when
        // scrolled.
        waitFor(() -> search.searchMusicAdapter.getItemCount() == 20);
        assertEquals(View.VISIBLE, search.rv_video_search.getVisibility());
        scrollToNextPage(search.rv_video_search, search.searchMusicAdapter);
        assertEquals(22, search.searchMusicAdapter.getItemCount());
        AudioExtract first = search.searchMusicAdapter.lstAudio.get(0);
        assertEquals("Band", first.artist);
        assertEquals(2000, first.duration);

        // Paging past the last page: the loading row goes away and the list stays.
        scrollToNextPage(search.rv_video_search, search.searchMusicAdapter);
        assertEquals(22, search.searchMusicAdapter.getItemCount());
        // A scroll after the last page adds nothing, and isLoadmore being false shows paging has
        // stopped.
        assertFalse(search.isLoadmore);

        // A tap plays the song and opens the player.
        search.rv_video_search.scrollToPosition(0);
        idle(Duration.ofMillis(50));
        tap(search.rv_video_search, 0);
        // played() is only asserted after the tap, so this checks the intent the tap sent.
        assertEquals(first.title, played().title);
        nextScreen(search, PlayerActivity.class);

        // Nothing found; an empty field.
        search.mEtSearch.setText("zzz");
        // (a late suggestion answer would hide the message again)
        waitFor(() -> search.rvSearchSuggest.getAdapter().getCount() == 0);
        enter(search, "zzz");
        waitFor(() -> search.mTvEmpty.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.txt_no_search_result), search.mTvEmpty.getText().toString());
        enter(search, "");
        // An empty field gives a toast instead of a search.
        assertEquals(app.getString(R.string.enter_search_text), toast());
    }

    @Test
    public void pagesFollowTheSearchedKeywordNotTheEditedField() throws Exception {
        // 42 "Love song"s: pages of 20, 20 and 2.
        for (int i = 23; i <= 42; i++) {
            wav("Band - Love song " + i);
        }
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        enter(search, "love");
        // Typed on before the results came.
        search.mEtSearch.setText("blue");
        waitFor(() -> search.searchMusicAdapter.getItemCount() == 20);
        assertEquals(View.VISIBLE, search.rv_video_search.getVisibility());
        scrollToNextPage(search.rv_video_search, search.searchMusicAdapter);
        scrollToNextPage(search.rv_video_search, search.searchMusicAdapter);
        assertEquals(42, search.searchMusicAdapter.getItemCount());
        assertTrue(search.searchMusicAdapter.lstAudio.get(41).title.startsWith("Love song"));
    }

    @Test
    public void startedWithKeywordBlockedTitleAndOffline() throws Exception {
        // The config lists MOON, and the only result, Blue moon, is refused on tap with
        // song_not_found and never played.
        ConfigApp.getInstance(app).mPref.edit().putString("PREF_CONFIG_APP", "{\"listpub\":[\"MOON\"]}").commit();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(app, SearchActivity.class).putExtra("SEARCH_DATA", "blue")).setup().get();
        waitFor(() -> search.searchMusicAdapter.getItemCount() == 1);
        tap(search.rv_video_search, 0);
        assertEquals(app.getString(R.string.song_not_found), toast());
        assertNull(played());

        // With no active network, the tap is refused before the song is checked and shows the
        // connection message.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(search.rv_video_search, 0);
        assertEquals(app.getString(R.string.txt_check_connection), toast());
        assertNull(played());
    }

    @Test
    public void serviceDown() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        enter(search, "love");
        waitFor(() -> search.searchMusicAdapter.getItemCount() == 20);
        // The first page is already loaded, so only the next page and the searches after it meet
        // the stopped server.
        server.stop();
        // The next page fails: its loading row goes, the first page stays.
        scrollToNextPage(search.rv_video_search, search.searchMusicAdapter);
        assertEquals(20, search.searchMusicAdapter.getItemCount());
        enter(search, "moon");
        waitFor(() -> search.mTvEmpty.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.txt_no_search_result), search.mTvEmpty.getText().toString());
        // A failed search must still hide the progress bar while showing the no-result text.
        assertEquals(View.GONE, search.mProgressBar.getVisibility());

        CategoryActivity category = category("love");
        waitFor(() -> category.errorView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, category.rvCategory.getVisibility());
    }

    CategoryActivity category(String keyword) {
        // The keyword is what the category searches; the title shown is the top-chart label
        // followed by the name Pop.
        Category pop = new Category("Pop", keyword, R.drawable.thumb1, R.drawable.thumb1);
        return Robolectric.buildActivity(CategoryActivity.class, new Intent(app, CategoryActivity.class)
                .putExtra("com.renmetix.freemusicdownloader.category_intent", pop)).setup().get();
    }

    @Test
    public void categoryPagesAndPlays() throws Exception {
        CategoryActivity category = category("love");
        assertSame(category.playerView, player.categoryPlayerView);
        assertEquals(app.getString(R.string.txt_top_chart) + " Pop", category.tvTitle.getText().toString());
        waitFor(() -> category.mYoutubeVideoAdapter.getItemCount() == 20);
        assertEquals(View.GONE, category.loadingView.getVisibility());
        scrollToNextPage(category.rvCategory, category.mYoutubeVideoAdapter);
        assertEquals(22, category.mYoutubeVideoAdapter.getItemCount());
        category.rvCategory.scrollToPosition(0);
        idle(Duration.ofMillis(50));
        tap(category.rvCategory, 0);
        assertEquals(category.mYoutubeVideoAdapter.lstAudio.get(0).url, played().url);
        nextScreen(category, PlayerActivity.class);

        // The mini player, as the service shows a song: its buttons control the service.
        PlayerView mini = category.playerView;
        // The mini player stays hidden until setData gives it a song.
        assertEquals(View.GONE, mini.getVisibility());
        mini.setData("Love song 1", "Band", null, true);
        assertEquals(View.VISIBLE, mini.getVisibility());
        assertEquals("Band", mini.tvArtist.getText().toString());
        mini.btnNext.performClick();
        // The next button sends the next-song action as a service start, the last one on the
        // queue.
        assertEquals("com.renmetix.freemusicdownloader.action.next", lastService().getAction());
        idle(Duration.ofMillis(10)); // ButterKnife takes one click a frame
        mini.viewPlayer.performClick();
        nextScreen(category, PlayerActivity.class);

        // "zzz" matches no file, so the category shows its error view.
        CategoryActivity nothing = category("zzz");
        waitFor(() -> nothing.errorView.getVisibility() == View.VISIBLE);
        // A song for it arrives: Reload loads it.
        wav("Band - zzz");
        nothing.findViewById(R.id.btn_Reload).performClick();
        // Reload hides the error view at once, before any answer comes back.
        assertEquals(View.GONE, nothing.errorView.getVisibility());
        waitFor(() -> nothing.mYoutubeVideoAdapter.getItemCount() == 1);
        assertEquals(View.VISIBLE, nothing.rvCategory.getVisibility());
    }

    @Test
    public void trendingPlays() throws Exception {
        ArrayList<AudioExtract> top = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            // Trending gets its list from the intent instead of searching, each URL pointing at a
            // file on the server.
            top.add(new AudioExtract("Love song " + i, server.getBaseUrl() + "/stream/Band%20-%20Love%20song%20" + i + ".wav",
                    null, "Band", 2000));
        }
        TrendingActivity trending = Robolectric.buildActivity(TrendingActivity.class, new Intent(app, TrendingActivity.class)
                .putParcelableArrayListExtra("com.renmetix.freemusicdownloader.TRENDING", top)).setup().get();
        RecyclerView list = trending.findViewById(R.id.rv_Trending);
        assertEquals(7, list.getAdapter().getItemCount());
        // Position 2 is the third item, Love song 3.
        tap(list, 2);
        assertEquals("Love song 3", played().title);
        idle(Duration.ofSeconds(1));
        nextScreen(trending, PlayerActivity.class); // once the interstitial stand-in has failed
    }
}
