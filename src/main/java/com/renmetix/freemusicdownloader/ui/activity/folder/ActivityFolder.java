/*
 * Lists the folders that contain music and opens a folder's songs on tap. onCreate starts a
 * ScanningFolderAsync whose callback fills the adapter on the main thread, and a click passes the
 * chosen Folder on to ListSongActivity.
 */
package com.renmetix.freemusicdownloader.ui.activity.folder;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.renmetix.freemusicdownloader.adapter.FolderAdapter;
import com.renmetix.freemusicdownloader.base.BaseActivity;
import com.renmetix.freemusicdownloader.model.Folder;
import com.renmetix.freemusicdownloader.ui.activity.ListSongActivity;
import com.renmetix.freemusicdownloader.ui.activity.folder.loader.ScanningFolderAsync;
import com.renmetix.nativeadsbig.TemplateView;
import com.timtimsoft.musicdownloadertwo.R;

/** The folders that hold audio; a tap opens the folder's songs. */
public class ActivityFolder extends BaseActivity implements FolderAdapter.OnItemFolderClickListener {
    public RecyclerView rv_folder;
    public Toolbar mToolbar;
    public TemplateView native_view;
    public FolderAdapter adapter;
    public ScanningFolderAsync mFolderAsync;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);
        ButterKnife.bind(this);
        BaseActivity.setLightStatusBar(mToolbar, this);
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        adapter = new FolderAdapter(this, this);
        rv_folder.setAdapter(adapter);
        // The callback replaces the adapter's whole list, so the scan result is the only content
        // shown.
        mFolderAsync = new ScanningFolderAsync(this, folders -> {
            adapter.lstFolder.clear();
            adapter.lstFolder.addAll(folders);
            adapter.notifyDataSetChanged();
        });
        // The scan runs once for each creation of this screen; coming back to it from a song list
        // does not scan again.
        mFolderAsync.execute();
    }

    public void onFolderClick(int position, Folder folder, ImageView imgThumb, TextView tvName, TextView tvCount) {
        Intent intent = new Intent(this, ListSongActivity.class);
        // "folder_extra" is the key ListSongActivity reads and casts back to Folder; of the click
        // arguments, only the folder is used.
        intent.putExtra("folder_extra", folder);
        startActivity(intent);
    }
}
