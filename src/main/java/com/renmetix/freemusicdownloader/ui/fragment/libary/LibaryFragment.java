/*
 * Shows the songs found in the app's output folder and lets the user play, delete, inspect, share
 * or set them as the ringtone. onResume starts a FolderLoader for that folder and binds
 * MusicPlayerService; the loaded songs arrive in onLoadSongs, which fills both the adapter and
 * lstAudio. Tapping a row hands lstAudio and the position to the bound service, then opens
 * PlayerActivity. The row's more button opens a popup whose actions lead to the delete dialog, the
 * info dialog, the ringtone path or sharing. A sticky FinishDownload event with isRefresh set
 * triggers a reload, and the handler then re-posts it with isRefresh cleared.
 */
package com.renmetix.freemusicdownloader.ui.fragment.libary;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renmetix.freemusicdownloader.adapter.LocalSongAdapter;
import com.renmetix.freemusicdownloader.base.BaseFragment;
import com.renmetix.freemusicdownloader.bus.FinishDownload;
import com.renmetix.freemusicdownloader.listener.DeleteFileListenner;
import com.renmetix.freemusicdownloader.listener.IntentInterface;
import com.renmetix.freemusicdownloader.model.Song;
import com.renmetix.freemusicdownloader.service.MusicPlayerService;
import com.renmetix.freemusicdownloader.ui.activity.PlayerActivity;
import com.renmetix.freemusicdownloader.ui.fragment.libary.presenter.FolderLoader;
import com.renmetix.freemusicdownloader.ui.fragment.libary.presenter.FolderOfflineListenner;
import com.renmetix.freemusicdownloader.utils.AppUtils;
import com.renmetix.freemusicdownloader.utils.FileProviderApp;
import com.timtimsoft.musicdownloadertwo.R;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LibaryFragment extends BaseFragment implements FolderOfflineListenner, LocalSongAdapter.OnSongClickListener, DeleteFileListenner {
    /**
     * Its lst is replaced wholesale by onLoadSongs and shrunk in place by onDeleteSuccess.
     */
    public LocalSongAdapter adapter;

    @BindView(R.id.empty_view)
    public LinearLayout empy_view;
    public FolderLoader folderLoader;
    /**
     * Elapsed-realtime stamp of the last popup that was actually opened, used for the one-second
     * guard in showPopupMenu.
     */
    public long mLastClickMoreTime;
    public MusicPlayerService musicPlayerService;
    @BindView(R.id.tv_count_song)
    public TextView tv_countsong;
    /**
     * After onLoadSongs this is the same list object as adapter.lst, so a row removed in
     * onDeleteSuccess also disappears from the list later handed to the player.
     */
    public ArrayList<Song> lstAudio = new ArrayList<>();
    @BindView(R.id.rv_music_local)
    public RecyclerView rv_musicLocal;
    public boolean mBound = false;
    /**
     * Updated only when a selection gets through to the player, so ignored taps do not extend the
     * one-second window.
     */
    public long mLastClickTime = 0;
    /**
     * mBound is set when the binding is made, and onDetach relies on it to decide whether to
     * unbind.
     */
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName component, IBinder iBinder) {
            // The cast requires MusicPlayerService to return its MusicServiceBinder from onBind.
            MusicPlayerService.MusicServiceBinder binder = (MusicPlayerService.MusicServiceBinder) iBinder;
            musicPlayerService = binder.getService();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            mBound = false;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.libary_fragment, container, false);
        // The @BindView fields must be filled before the next lines touch rv_musicLocal.
        ButterKnife.bind(this, view);
        // The fragment passes itself as the adapter's listener, so row taps and more-button taps
        // come back to this class.
        this.adapter = new LocalSongAdapter(getContext(), this);
        this.rv_musicLocal.setAdapter(this.adapter);
        return view;
    }

    /**
     * A fresh loader is created on every call, aimed at AppUtils.outputPath, with this fragment as
     * its FolderOfflineListenner.
     */
    public final void loadData() {
        this.folderLoader = new FolderLoader(getContext(), AppUtils.outputPath(getContext()), this);
        this.folderLoader.loadInBackground();
    }

    /**
     * Opens a confirmation dialog; Accept passes the song, its position and this fragment as the
     * delete listener to AppUtils.onDeleteConfirmed, and Cancel goes to
     * AppUtils.onDeleteCancelled.
     */
    public final void deleteSong(Song song, int position) {
        Context context = getContext();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete);
        // Clearing FLAG_DIM_BEHIND leaves the screen behind the dialog undimmed.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        dialog.findViewById(R.id.btnAccept).setOnClickListener(view ->
                AppUtils.onDeleteConfirmed(dialog, context, song, position, this, view));
        btnCancel.setOnClickListener(view -> AppUtils.onDeleteCancelled(dialog, view));
        dialog.show();
    }

    /**
     * Example: with 5 rows and position 2, the row is removed, one removal is announced at 2, rows
     * from 2 onward are rebound so their stored positions shift down, and the label reads "4 "
     * plus txt_song.
     */
    public void onDeleteSuccess(int position) {
        this.adapter.lst.remove(position);
        this.adapter.notifyItemRangeRemoved(position, 1);
        this.adapter.notifyItemRangeChanged(position, this.adapter.lst.size());
        // When the last row is removed, the list is hidden and the empty view shown, matching what
        // onLoadSongs does for an empty folder.
        if (this.adapter.getItemCount() <= 0) {
            this.rv_musicLocal.setVisibility(View.GONE);
            this.empy_view.setVisibility(View.VISIBLE);
        }
        this.tv_countsong.setText(this.adapter.getItemCount() + " " + getString(R.string.txt_song));
    }

    /** The folder's songs: the list shares them with the player, and the count or the empty view shows. */
    @Override
    public void onLoadSongs(ArrayList<Song> songs) {
        this.lstAudio = songs;
        this.adapter.lst = songs;
        this.adapter.notifyDataSetChanged();
        this.rv_musicLocal.setVisibility(songs.isEmpty() ? View.GONE : View.VISIBLE);
        this.empy_view.setVisibility(songs.isEmpty() ? View.VISIBLE : View.GONE);
        this.tv_countsong.setText(songs.size() + " " + getString(R.string.txt_song));
    }

    @Override
    public void onMoreClick(View view, Song song, int position) {
        showPopupMenu(view, song, position);
    }

    public final void showPopupMenu(View view, Song song, int position) {
        // Taps within one second of the last opened menu are ignored.
        if (SystemClock.elapsedRealtime() - this.mLastClickMoreTime < 1000) {
            return;
        }
        this.mLastClickMoreTime = SystemClock.elapsedRealtime();
        PopupMenu popupMenu = new PopupMenu(getContext(), view);
        popupMenu.inflate(R.menu.menu_local_song);
        // The lambda captures the song and position as they were when the menu opened.
        popupMenu.setOnMenuItemClickListener(item -> onPopupMenuItemClick(song, position, item));
        popupMenu.show();
    }

    public boolean onPopupMenuItemClick(Song song, int position, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete:
                deleteSong(song, position);
                return true;
            case R.id.action_detail:
                AppUtils.showDialogInfomationSongOffline(getContext(), song);
                return true;
            case R.id.action_set_ringtone:
                setRingtone(song);
                return true;
            case R.id.action_share:
                FileProviderApp.share(getContext(), song.mSongPath);
                return true;
            // Every id, including ones not listed, is reported as handled.
            default:
                return true;
        }
    }

    /**
     * Being sticky, a FinishDownload posted while this subscriber is not registered is still
     * delivered when it registers, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshData(FinishDownload finishDownload) {
        if (finishDownload.isRefresh) {
            try {
                // rv_musicLocal is null when no view is bound; loading is then skipped, and the
                // empty catch also absorbs any failure, yet the event is still reset below.
                if (this.rv_musicLocal != null) {
                    loadData();
                }
            } catch (Exception e) {
            }
            // Replacing the sticky event with isRefresh false stops later registrations from
            // reloading again for the same download.
            EventBus.getDefault().postSticky(new FinishDownload(false));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // mBound reflects the most recent bindService result or a disconnect; unbindService errors
        // are swallowed.
        if (this.mBound) {
            try {
                getContext().unbindService(this.connection);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up files that finished downloading while the fragment was
        // hidden.
        loadData();
        Intent intent = new Intent(getContext(), MusicPlayerService.class);
        // This binds again on every resume but unbinds only in onDetach.
        this.mBound = getContext().bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
    }

    public void onItemSelected(int songPos) {
        // Taps within one second of the last successful selection are ignored.
        if (SystemClock.elapsedRealtime() - this.mLastClickTime < 1000) {
            return;
        }
        // musicPlayerService is null until the connection completes; an early tap does nothing.
        if (this.musicPlayerService == null) {
            return;
        }
        // The service gets the whole list plus the position, and the current song is stopped
        // before the service is started with the offline-player action.
        this.musicPlayerService.setListMusic(this.lstAudio, songPos);
        this.musicPlayerService.songPos = songPos;
        this.musicPlayerService.stopSong();
        Intent intent = new Intent(getContext(), MusicPlayerService.class);
        intent.setAction("com.renmetix.freemusicdownloader.ACTION.SETDATAOFFLINEPLAYER");
        getContext().startService(intent);
        FragmentActivity activity = getActivity();
        intent = new Intent(activity, PlayerActivity.class);
        ((IntentInterface) activity).startActivityIntent(intent);
        this.mLastClickTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void setRingoneFunction(Song song) {
        // A song without a path is skipped silently.
        if (song.mSongPath == null) {
            return;
        }
        File sourceFile = new File(song.mSongPath);
        ContentValues values = new ContentValues();
        // Keys are MediaStore audio column names; is_ringtone marks the row as usable as a
        // ringtone.
        values.put("_data", sourceFile.getAbsolutePath());
        values.put("title", song.title);
        values.put("_display_name", song.title);
        values.put("mime_type", "audio/mp3");
        values.put("_size", sourceFile.length());
        values.put("is_ringtone", true);
        // The song's existing MediaStore row is updated and flagged as a ringtone. If no row
        // matches its path, nothing happens and no message is shown; the cursor is closed either way.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(song.mSongPath);
        Cursor cursor = getContext().getContentResolver().query(uri, null, "_data=?", new String[]{song.mSongPath}, null);
        if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
            // The first column of the row matched by path is read as the numeric id;
            // Long.parseLong below throws if it isn't numeric.
            String id = cursor.getString(0);
            values.put("is_ringtone", true);
            getContext().getContentResolver().update(uri, values, "_data=?", new String[]{song.mSongPath});
            // Example: an id of 42 gives the collection URI with /42 appended, which becomes the
            // default ringtone.
            Uri newUri = ContentUris.withAppendedId(uri, Long.parseLong(id));
            try {
                RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_RINGTONE, newUri);
                AppUtils.success(getContext(), getString(R.string.txt_successful));
            } catch (Throwable t) {
                t.printStackTrace();
                AppUtils.error(getContext(), getString(R.string.txt_error));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public void setRingtone(Song ringtone) {
        // From Android 6.0, changing the default ringtone needs the user-granted write-settings
        // permission, so canWrite decides between writing now and opening the settings screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(getContext())) {
                setRingoneFunction(ringtone);
                return;
            }
            Intent settingsIntent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS", Uri.parse("package:" + getContext().getPackageName()));
            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A negative request code means no result is delivered to onActivityResult.
            startActivityForResult(settingsIntent, -1);
            getActivity().overridePendingTransition(R.anim.from_right_in, R.anim.from_left_out);
            // The song is parked on the host activity's ringtone field while the user is in the
            // settings screen.
            mActivity.ringtone = ringtone;
            return;
        }
        // Before Android 6.0 no runtime grant is needed, so the ringtone is written directly.
        setRingoneFunction(ringtone);
    }
}
