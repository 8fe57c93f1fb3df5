/*
 * Robolectric tests cover the home screen's library list and the album, artist, folder and song
 * screens, each of which hands a song list to MusicPlayerService and opens PlayerActivity. Setup
 * grants storage permissions, points external storage at the parent of the public Music folder,
 * starts the service and makes any bind to it return its binder. It then writes four small mp3
 * files: two in the download folder, only one of them with a media store row, and two in the app's
 * files folder, both with rows. Screens that load in the background are polled with waitFor, rows
 * are fetched once laid out, and assertPlayer checks the intents sent and the list the service
 * received.
 */
package com.renmetix.freemusicdownloader.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.renmetix.freemusicdownloader.model.Folder;
import com.renmetix.freemusicdownloader.service.MusicPlayerService;
import com.renmetix.freemusicdownloader.ui.activity.ListSongActivity;
import com.renmetix.freemusicdownloader.ui.activity.PlayerActivity;
import com.renmetix.freemusicdownloader.ui.activity.album.ActivityAlbum;
import com.renmetix.freemusicdownloader.ui.activity.artist.ActivityArtist;
import com.renmetix.freemusicdownloader.ui.activity.folder.ActivityFolder;
import com.renmetix.freemusicdownloader.ui.activity.main.MainActivity;
import com.renmetix.freemusicdownloader.ui.activity.song.ActivitySong;
import com.renmetix.freemusicdownloader.ui.fragment.libary.LibaryFragment;
import com.renmetix.freemusicdownloader.utils.AppUtils;
import com.timtimsoft.musicdownloadertwo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import stubs.mediastore.MediaStoreStandIn;

/** The library on the home screen, the album, artist, folder and song screens. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * service is the real instance every bind resolves to, so tests read its lstOffline and
     * songPos directly.
     */
    final Application app = ApplicationProvider.getApplicationContext();
    MusicPlayerService service;
    File alpha, beta;

    @Before
    public void setUp() throws IOException {
        // Granting read and write storage up front lets the screens load songs without a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreStandIn.register(app);
        // As on a device, the public Music folder lies in external storage (FileProvider's external-path).
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getParentFile().toPath());
        service = Robolectric.setupService(MusicPlayerService.class);
        // Every bindService to this component gets the binder of the service started above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlayerService.class), service.onBind(null));
        // Two downloads, one of them known to the media store, and a song elsewhere.
        String downloads = AppUtils.outputPath(app);
        // alpha and beta are kept so the delete tests can check the files are gone.
        alpha = song(downloads, "Alpha", "Ann", "First");
        // A null title makes "Beta.mp3", which gets no media store row and the newer timestamp.
        beta = song(downloads, null, null, null);
        song(app.getFilesDir().getPath(), "Gamma", "Bob", "Second");
        song(app.getFilesDir().getPath(), "Delta", "Ann", "First");
    }

    File song(String dir, String title, String artist, String album) throws IOException {
        // The file name is the title, or "Beta" when no title is given.
        File file = new File(dir, (title == null ? "Beta" : title) + ".mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 64 zero bytes; only the file's existence and timestamps matter here.
            out.write(new byte[64]);
        }
        // Beta's 2,000,000,000,000 ms is later than the others' 1,000,000,000,000, so it sorts
        // first when newest comes first.
        file.setLastModified(title == null ? 2_000_000_000_000L : 1_000_000_000_000L);
        if (title != null) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Audio.Media.DATA, file.getPath());
            row.put(MediaStore.Audio.Media.TITLE, title);
            row.put(MediaStore.Audio.Media.ARTIST, artist);
            row.put(MediaStore.Audio.Media.ALBUM, album);
            // 61000 ms shows as "1:01" in the library row.
            row.put(MediaStore.Audio.Media.DURATION, 61000);
            app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        }
        return file;
    }

    /**
     * Sleeps real time and drains the main looper between checks; after 250 tries, about five
     * seconds, the final assertTrue fails the test.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A row once laid out; taps on it come seconds after the last one, as a person's would. */
    static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Throws a NullPointerException if the position is not laid out on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    void assertPlayer(android.app.Activity from, String... titles) {
        // Binding the service also counts as a start here.
        Intent started;
        // Pops started-service intents until the player's data action; if it never comes, started
        // becomes null and the loop fails.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!"com.renmetix.freemusicdownloader.ACTION.SETDATAOFFLINEPLAYER".equals(started.getAction()));
        // The next activity started from the screen must be PlayerActivity.
        assertEquals(PlayerActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        // The service must hold exactly the given titles, in order.
        assertEquals(titles.length, service.lstOffline.size());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], service.lstOffline.get(i).title);
        }
    }

    LibaryFragment library() {
        // setup creates, starts and resumes MainActivity; the idle lets the library fragment
        // finish loading before it is returned.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (LibaryFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_library);
    }

    /** Opens the more menu of a row and picks an action. */
    static void menu(LibaryFragment library, int position, int action) {
        // The popup is not clicked through its view; its listener is called directly with the
        // chosen item, then the looper is drained.
        tap(row(library.rv_musicLocal, position).findViewById(R.id.btn_more));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void libraryListsDownloadsPlaysAndShares() {
        LibaryFragment library = library();
        // Only the download folder is counted: Alpha and Beta, not the two songs in the files
        // folder.
        assertEquals("2 " + app.getString(R.string.txt_song), library.tv_countsong.getText().toString());
        assertEquals(View.GONE, library.empy_view.getVisibility());
        // Newest file first; a file without a media store row is named after itself.
        assertEquals("Beta", text(row(library.rv_musicLocal, 0), R.id.tv_name));
        assertEquals("Ann", text(row(library.rv_musicLocal, 1), R.id.tv_artist));
        assertEquals("1:01", text(row(library.rv_musicLocal, 1), R.id.tv_duration));

        // Tapping Alpha, row 1, hands the whole list Beta, Alpha to the service and starts at
        // index 1.
        tap(row(library.rv_musicLocal, 1));
        assertPlayer(library.getActivity(), "Beta", "Alpha");
        assertEquals(1, service.songPos);

        menu(library, 1, R.id.action_detail);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        menu(library, 1, R.id.action_share);
        Intent chooser = shadowOf(library.getActivity()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared file is offered through a content URI from this FileProvider authority, not a
        // file path.
        assertEquals("com.timtimsoft.musicdownloadertwo.provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void songTapWaitsForTheService() {
        // With the service unbindable, tapping a song starts nothing and the service's list stays
        // empty.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MusicPlayerService.class));
        LibaryFragment library = library();
        tap(row(library.rv_musicLocal, 1));
        assertNull(shadowOf(library.getActivity()).getNextStartedActivity());
        assertTrue(service.lstOffline.isEmpty());
    }

    @Test
    public void deleteConfirmedRemovesFileRowAndListEntry() {
        LibaryFragment library = library();
        // Row 1 is Alpha; confirming removes its file, its media store row and its list entry, and
        // the count drops to one.
        menu(library, 1, R.id.action_delete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnAccept).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(alpha.exists());
        try (Cursor c = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Audio.Media.DATA + "=?", new String[]{alpha.getPath()}, null)) {
            assertEquals(0, c.getCount());
        }
        assertEquals(1, library.adapter.getItemCount());
        assertEquals("1 " + app.getString(R.string.txt_song), library.tv_countsong.getText().toString());

        // Deleting the last one shows the empty view.
        menu(library, 0, R.id.action_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAccept).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(beta.exists());
        assertEquals(View.VISIBLE, library.empy_view.getVisibility());
        assertEquals(View.GONE, library.rv_musicLocal.getVisibility());
    }

    @Test
    public void deleteCancelledKeepsTheSong() {
        LibaryFragment library = library();
        menu(library, 1, R.id.action_delete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(alpha.exists());
        assertEquals(2, library.adapter.getItemCount());
    }

    @Test
    public void ringtoneWithoutPermissionAsksForWriteSettings() {
        // Denying the write-settings op makes Settings.System.canWrite false, so setting a
        // ringtone must ask for it first.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertFalse(Settings.System.canWrite(app));
        LibaryFragment library = library();
        menu(library, 1, R.id.action_set_ringtone);
        Intent ask = shadowOf(library.getActivity()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, ask.getAction());
        assertEquals("package:" + app.getPackageName(), ask.getDataString());
        // The chosen song is kept on the activity as ringtone, the same object as in the list,
        // while the permission screen is open.
        assertSame(library.lstAudio.get(1), library.mActivity.ringtone);
    }

    @Test
    public void albumsAndArtistsFromTheMediaStorePlayTheirSongs() throws InterruptedException {
        ActivityAlbum albums = Robolectric.buildActivity(ActivityAlbum.class).setup().get();
        waitFor(() -> albums.gridAdapter != null);
        // Two albums: "First" holds Alpha and Delta, "Second" holds Gamma; Beta has no row and no
        // album.
        assertEquals("2 " + app.getString(R.string.tit_album), albums.tv_count_album.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("First", text(row(albums.rv_album, 0), R.id.tv_name));
        tap(row(albums.rv_album, 0));
        assertPlayer(albums, "Alpha", "Delta");

        ActivityArtist artists = Robolectric.buildActivity(ActivityArtist.class).setup().get();
        waitFor(() -> artists.adapter != null);
        assertEquals("2 " + app.getString(R.string.txt_tit_artist), artists.tv_count_artist.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // Two artists, Ann and Bob; Bob is at position 1 and his only song is Gamma.
        assertEquals("Bob", text(row(artists.rv_artist, 1), R.id.tv_name));
        tap(row(artists.rv_artist, 1));
        assertPlayer(artists, "Gamma");
    }

    @Test
    public void folderScreenOpensTheFolderSongs() throws InterruptedException {
        ActivityFolder folders = Robolectric.buildActivity(ActivityFolder.class).setup().get();
        // Two folders, the download folder and the files folder; Beta's folder is the same as
        // Alpha's.
        waitFor(() -> folders.adapter.getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Music Downloader", text(row(folders.rv_folder, 0), R.id.tv_name));
        tap(row(folders.rv_folder, 0));
        Intent open = shadowOf(folders).getNextStartedActivity();
        assertEquals(ListSongActivity.class.getName(), open.getComponent().getClassName());
        // The folder row passes its path under "folder_extra"; the first row is the download
        // folder.
        assertEquals(AppUtils.outputPath(app), ((Folder) open.getSerializableExtra("folder_extra")).path);
    }

    @Test
    public void songScreenCountsSearchesAndPlays() throws InterruptedException {
        ActivitySong songs = Robolectric.buildActivity(ActivitySong.class).setup().get();
        // Three songs, one per media store row; Beta has none and is not listed here.
        waitFor(() -> songs.adapter.getItemCount() == 3);
        assertEquals("3 " + app.getString(R.string.txt_songs), songs.tv_count_song_frgSong.getText().toString());

        // "L" matches Alpha and Delta but not Gamma; the search list replaces the full list while
        // there is text.
        songs.edtSearch.setText("L");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, songs.rv_song.getVisibility());
        assertEquals(View.VISIBLE, songs.rvSearch.getVisibility());
        assertEquals("Delta", text(row(songs.rvSearch, 1), R.id.tv_name));
        tap(row(songs.rvSearch, 1));
        // Tapping a search result plays the search results only, starting at the tapped index 1.
        assertPlayer(songs, "Alpha", "Delta");
        assertEquals(1, service.songPos);

        // No match shows the empty-search text and hides the result list.
        songs.edtSearch.setText("nothing like it");
        assertEquals(View.VISIBLE, songs.tvEmptySearch.getVisibility());
        assertEquals(View.GONE, songs.rvSearch.getVisibility());
        // The clear button empties the search box, and the full list comes back.
        tap(songs.btnDelete);
        assertEquals("", songs.edtSearch.getText().toString());
        assertEquals(View.VISIBLE, songs.rv_song.getVisibility());
        assertEquals(View.GONE, songs.tvEmptySearch.getVisibility());
    }
}
