/*
 * Screen that shows the app's download output path and opens that folder's song list after an
 * interstitial ad. On creation it binds views, fills the path label and starts a background folder
 * scan whose result replaces lstFolder. A tap on the open button looks the path up in that scanned
 * list, falling back to a placeholder folder, and starts ListSongActivity with it once the ad
 * closes or fails. The base application's context is set to this activity on create and cleared on
 * destroy.
 */
package com.renmetix.freemusicdownloader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renmetix.freemusicdownloader.base.BaseActivity;
import com.renmetix.freemusicdownloader.base.BaseApplication;
import com.renmetix.freemusicdownloader.model.Folder;
import com.renmetix.freemusicdownloader.ui.activity.folder.loader.ScanningFolderAsync;
import com.renmetix.freemusicdownloader.utils.AdsUtils;
import com.renmetix.freemusicdownloader.utils.AppUtils;
import com.timtimsoft.musicdownloadertwo.R;

import java.util.ArrayList;

public class TotuorialActivity extends BaseActivity {

    @BindView(R.id.tvPath)
    public TextView tvPath;
    @BindView(R.id.btnOpenFolder)
    public TextView btnOpenFolder;
    @BindView(R.id.tv_download1)
    public TextView tvDownload1;
    @BindView(R.id.tv_download2)
    public TextView tvDownload2;
    public ScanningFolderAsync mFolderAsync;
    /**
     * Empty until the ScanningFolderAsync callback runs, so lookups made before the scan finishes
     * see no folders.
     */
    public ArrayList<Folder> lstFolder = new ArrayList<>();
    public Toolbar mToolbar;

    // Falls back to a placeholder folder when the download path is not among the scanned folders.
    public final Folder getFolderDownload() {
        // Matching uses exact string equality, so a path differing only by a trailing slash or
        // case does not match and the placeholder is returned.
        String path = AppUtils.outputPath(this);
        for (int i = 0; i < lstFolder.size(); i++) {
            if (lstFolder.get(i).path.equals(path)) {
                return lstFolder.get(i);
            }
        }
        return new Folder("Music Downloader", 0, "", -1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad is shown only when the launching intent sets show_ads to true, and neither
        // callback acts, so the screen loads the same either way.
        if (getIntent().getBooleanExtra("show_ads", false)) {
            AdsUtils.getSharedInstance().showInterstitialAd(new AdsUtils.AdCloseListener() {
                @Override
                public void onAdClose() {

                }

                @Override
                public void onAdFailed() {

                }
            });
        }
        setContentView(R.layout.activity_totuorial);
        // Paired with setContext(null) in onDestroy, so the shared context refers to this activity
        // only while it is alive.
        BaseApplication.setContext(this);
        // Must follow setContentView, because binding looks the annotated views up in the inflated
        // layout.
        ButterKnife.bind(this);
        BaseActivity.setLightStatusBar(tvPath, this);
        // Selecting the two download labels is what lets TextViews set up for marquee scrolling
        // start moving.
        tvDownload1.setSelected(true);
        tvDownload2.setSelected(true);
        mToolbar =  findViewById(R.id.toolbar);
        tvPath.setText(AppUtils.outputPath(this));
        btnOpenFolder.setOnClickListener(view -> {
            // The folder is resolved when the button is tapped, not when the ad closes, so a tap
            // before scanning completes sends the placeholder folder.
            Folder folderDownload = getFolderDownload();
            // Both callbacks start the same activity, so a failed ad never blocks opening the
            // folder.
            AdsUtils.getSharedInstance().showInterstitialAd(new AdsUtils.AdCloseListener() {
                @Override
                public void onAdClose() {
                    Intent intent = new Intent(TotuorialActivity.this, ListSongActivity.class);
                    intent.putExtra("folder_extra", folderDownload);
                    startActivity(intent);
                }

                @Override
                public void onAdFailed() {
                    Intent intent = new Intent(TotuorialActivity.this, ListSongActivity.class);
                    intent.putExtra("folder_extra", folderDownload);
                    startActivity(intent);
                }
            });
        });

        // The callback clears before adding, so each scan result fully replaces the previous list
        // rather than appending duplicates.
        mFolderAsync = new ScanningFolderAsync(this, list -> {
            lstFolder.clear();
            lstFolder.addAll(list);
        });
        mFolderAsync.execute();
        mToolbar.setNavigationOnClickListener(view ->
                onBackPressed());
    }

    @Override
    public void onDestroy() {
        BaseApplication.setContext(null);
        super.onDestroy();
    }
}
