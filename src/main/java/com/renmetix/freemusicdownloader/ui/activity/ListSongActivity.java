/*
 * Shows the audio files that lie directly in one folder, which arrives as the "folder_extra"
 * intent extra, and lets the user play them or change their sort order. onCreate points the
 * adapter at the shared lstAudio list, builds the sort dialog and calls loader, which refills that
 * list from the media store. Saving in the sort dialog writes two preference keys and calls loader
 * again. loader reads the order from those same keys, so the first load and every reload sort the
 * same way.
 */
package com.renmetix.freemusicdownloader.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.renmetix.freemusicdownloader.adapter.LocalSongAdapter;
import com.renmetix.freemusicdownloader.base.BaseActivityLoader;
import com.renmetix.freemusicdownloader.model.Folder;
import com.renmetix.freemusicdownloader.model.Song;
import com.renmetix.freemusicdownloader.utils.AppUtils;
import com.renmetix.freemusicdownloader.utils.PreferenceUtils;
import com.timtimsoft.musicdownloadertwo.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

/** The songs of one folder ("folder_extra"), sorted by title or date, to play from. */
public class ListSongActivity extends BaseActivityLoader implements LocalSongAdapter.OnSongClickListener {
    public Toolbar mToolbar;
    public TextView tv_title, tv_countSong, btnPlayAll, tvEmpty;
    public RecyclerView rvListSong;
    public CircleImageView imgThumb;
    public RelativeLayout root;
    public ImageButton btnSort;

    public Folder folder;
    public ArrayList<Song> lstAudio = new ArrayList<>();
    public LocalSongAdapter adapter;
    public PreferenceUtils pref;
    public Dialog dialogSort;
    public CompoundButton rdSortDate, rdSortTitle, rdDesc, rdAsc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_song);
        ButterKnife.bind(this);
        setLightStatusBar(mToolbar, this);
        pref = PreferenceUtils.getInstance(this);
        folder = (Folder) getIntent().getSerializableExtra("folder_extra");
        tv_title.setText(folder.name);
        // The folder named "Music Downloader" gets its own icon, and every other folder gets the
        // default one.
        imgThumb.setImageResource(folder.name.equals("Music Downloader") ? R.drawable.ic_folder_manager : R.drawable.ic_folder_song_default);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        rvListSong.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LocalSongAdapter(this, this);
        // The adapter holds this same list object, so loader only has to change lstAudio and
        // notify the adapter.
        adapter.lst = lstAudio;
        rvListSong.setAdapter(adapter);
        initDialogSort();
        loader();
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog window does not outlive the activity; initDialogSort ran in
        // onCreate, so the field is set.
        dialogSort.dismiss();
        super.onDestroy();
    }

    /** The folder's own songs from the media store, in the stored sort order. */
    @Override
    public void loader() {
        // Keys missing from preferences fall back to 999 and 222, which give title ascending.
        // SORT_TYPE 1 with SORT_ODER 111 gives date added descending.
        String order = (pref.mPref.getInt("SORT_TYPE", 999) == 1 ? MediaStore.Audio.Media.DATE_ADDED : MediaStore.Audio.Media.TITLE)
                + (pref.mPref.getInt("SORT_ODER", 222) == 111 ? " DESC" : " ASC");
        // Cleared before the query so that a reload after a new sort does not append duplicates.
        lstAudio.clear();
        // The pattern folder.path + "/%" matches every file below the folder at any depth, so the
        // parent check below drops the deeper ones.
        for (Song song : querySongs(this, MediaStore.Audio.Media.DATA + " LIKE ?", new String[]{folder.path + "/%"}, order)) {
            // Songs of subfolders belong to those folders.
            if (folder.path.equals(new File(song.mSongPath).getParent())) {
                lstAudio.add(song);
            }
        }
        adapter.notifyDataSetChanged();
        tv_countSong.setText(lstAudio.size() + " " + getString(R.string.txt_songs));
        // With no song left after filtering, the empty text shows instead.
        tvEmpty.setVisibility(lstAudio.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void initDialogSort() {
        dialogSort = new Dialog(this);
        dialogSort.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSort.setContentView(R.layout.dialog_sort_song);
        rdSortDate = dialogSort.findViewById(R.id.rd_sort_date);
        rdSortTitle = dialogSort.findViewById(R.id.rd_sort_title);
        rdDesc = dialogSort.findViewById(R.id.rd_desc);
        rdAsc = dialogSort.findViewById(R.id.rd_asc);
        dialogSort.findViewById(R.id.btnCancel).setOnClickListener(v -> dialogSort.dismiss());
        // Writes both keys from the checked radio buttons, then reloads so the new order shows at
        // once.
        dialogSort.findViewById(R.id.btnSave).setOnClickListener(v -> {
            // 1 = date, 2 = title; 111 = descending, 222 = ascending.
            pref.mPref.edit().putInt("SORT_TYPE", rdSortDate.isChecked() ? 1 : 2)
                    .putInt("SORT_ODER", rdDesc.isChecked() ? 111 : 222).apply();
            dialogSort.dismiss();
            loader();
        });
    }

    @Override
    public void onItemSelected(int position) {
        // The tapped position indexes lstAudio, the same list the adapter shows.
        playSongs(lstAudio, position);
    }

    @Override
    public void onMoreClick(View view, Song song, int position) {
        AppUtils.showDialogInfomationSongOffline(this, song);
    }

    /**
     * A ringtone request from a row does nothing on this screen.
     */
    @Override
    public void setRingtone(Song song) {
    }
}
