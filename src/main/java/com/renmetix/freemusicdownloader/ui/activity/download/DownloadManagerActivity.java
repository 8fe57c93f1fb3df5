/*
 * Runs the download manager screen, which has a tab pager with a single downloading tab, the
 * current output path and two ways to open the download folder. The open-folder button and the
 * "ask" menu item both call getFolderDownload, which scans folders in the background and picks the
 * one whose path equals the output path. The button route opens that folder at once. The menu
 * route first shows a confirmation dialog. Every route that opens the folder shows an interstitial
 * ad and then starts ListSongActivity with the folder as the "folder_extra" extra. This happens
 * whether the ad closed or failed.
 */
package com.renmetix.freemusicdownloader.ui.activity.download;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.renmetix.freemusicdownloader.adapter.PagerAdapter;
import com.renmetix.freemusicdownloader.base.BaseActivity;
import com.renmetix.freemusicdownloader.listener.IntentInterface;
import com.renmetix.freemusicdownloader.model.Folder;
import com.renmetix.freemusicdownloader.ui.activity.ListSongActivity;
import com.renmetix.freemusicdownloader.ui.activity.folder.loader.ScanningFolderAsync;
import com.renmetix.freemusicdownloader.ui.activity.main.MainActivity;
import com.renmetix.freemusicdownloader.ui.fragment.downloading.DownloadingFragment;
import com.renmetix.freemusicdownloader.utils.AdsUtils;
import com.renmetix.freemusicdownloader.utils.AppUtils;
import com.timtimsoft.musicdownloadertwo.R;

import java.util.ArrayList;

public class DownloadManagerActivity extends BaseActivity implements IntentInterface {
    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    @BindView(R.id.tab)
    public TabLayout tabLayout;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.btnOpenFolder)
    public TextView btnOpenFolder;

    @BindView(R.id.tvPath)
    public TextView tvPath;

    public ScanningFolderAsync mFolderAsync;
    public PagerAdapter adapter;
    public Dialog dialog;
    /**
     * Set from the "noti" extra in onCreate. It changes what back navigation does.
     */
    public boolean openFromNotification = false;
    /**
     * Scan results from the latest getFolderDownload call. The list is cleared and refilled on
     * each scan.
     */
    public ArrayList<Folder> lstFolder = new ArrayList<>();

    /**
     * Fallback folder used when no scanned folder matches the output path. It is never reset, so
     * after one match a later scan with no match keeps the earlier match.
     */
    public Folder folder = new Folder("Music Downloader", 0, "", -1);

    @Override
    public void onBackPressed() {
        // When launched with "noti" set, back goes to MainActivity with a slide animation and this
        // activity finishes, instead of the default back behaviour.
        if (openFromNotification) {
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(R.anim.from_right_in, R.anim.from_left_out);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manager);
        // Must follow setContentView, because binding looks up the views by id in the inflated
        // layout.
        ButterKnife.bind(this);
        setLightStatusBar(toolbar, this);

        tvPath.setText(AppUtils.outputPath(this));

        // Both callbacks are empty, so the ad only appears and nothing waits on its outcome.
        if (getIntent().getBooleanExtra("show_ads", false)) {
            AdsUtils.getSharedInstance().showInterstitialAd(new AdsUtils.AdCloseListener() {
                public void onAdClose() {
                }

                public void onAdFailed() {
                }
            });
        }

        openFromNotification = getIntent().getBooleanExtra("noti", false);

        setSupportActionBar(toolbar);
        adapter = new PagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new DownloadingFragment(), getString(R.string.txt_downloading));
        viewPager.setAdapter(adapter);
        // Asks the pager to keep every other page alive. With one fragment this is 0, which
        // ViewPager raises to its minimum of 1.
        viewPager.setOffscreenPageLimit(adapter.getCount() - 1);

        // The "page" extra picks the starting tab and defaults to 0. It is set before
        // setupWithViewPager so the tabs reflect it.
        int pageOpen = getIntent().getIntExtra("page", 0);
        viewPager.setCurrentItem(pageOpen);
        tabLayout.setupWithViewPager(viewPager);

        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        btnOpenFolder.setOnClickListener(v -> {
            getFolderDownload(false);
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still showing so its window does not outlive the activity. Only
        // the most recently created dialog is held here.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_ask) {
            getFolderDownload(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call creates and executes a new ScanningFolderAsync. The callback picks the first
     * folder whose path equals the output path, e.g. with output path P and scanned paths [A, P],
     * the second entry is chosen. isShowDialog then decides between the confirmation dialog and
     * opening the folder directly.
     */
    public final void getFolderDownload(boolean isShowDialog) {
        final String folderPath = AppUtils.outputPath(this);
        mFolderAsync = new ScanningFolderAsync(this, folders -> {
            lstFolder.clear();
            lstFolder.addAll(folders);
            for (int i = 0; i < lstFolder.size(); i++) {
                if (lstFolder.get(i).path.equals(folderPath)) {
                    folder = lstFolder.get(i);
                    break;
                }
            }
            if (isShowDialog) {
                showDialogFolder(folder);
            } else {
                openFolder(folder);
            }
        });
        mFolderAsync.execute();
    }

    /**
     * Both callbacks start the same intent, so the folder list opens whether the ad was closed or
     * failed to show.
     */
    public void openFolder(Folder folder) {
        AdsUtils.getSharedInstance().showInterstitialAd(new AdsUtils.AdCloseListener() {
            public void onAdClose() {
                Intent intent = new Intent(DownloadManagerActivity.this, ListSongActivity.class);
                intent.putExtra("folder_extra", folder);
                DownloadManagerActivity.this.startActivity(intent);
            }

            public void onAdFailed() {
                Intent intent = new Intent(DownloadManagerActivity.this, ListSongActivity.class);
                intent.putExtra("folder_extra", folder);
                DownloadManagerActivity.this.startActivity(intent);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public void showDialogFolder(Folder folder) {
        // A new Dialog replaces the field on each call, which is the one onDestroy dismisses.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_folder_download);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        // Clears the blur-behind flag so the screen behind the dialog is not blurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        window.getAttributes().windowAnimations = R.style.DialogAnimation;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not cancelable, so back presses and outside taps do nothing and only the two buttons
        // close it.
        dialog.setCancelable(false);

        TextView tvOutputPath = dialog.findViewById(R.id.tvPath);
        tvOutputPath.setText(getString(R.string.txt_location_header2) + "\n" + AppUtils.outputPath(DownloadManagerActivity.this));

        Button btnOpen = dialog.findViewById(R.id.btnOpen);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
            // Cancel shows an ad only when the device is online. Its empty callbacks mean nothing
            // follows the ad.
            if (AppUtils.isOnline(DownloadManagerActivity.this)) {
                AdsUtils.getSharedInstance().showInterstitialAd(new AdsUtils.AdCloseListener() {
                    public void onAdClose() {
                    }

                    public void onAdFailed() {
                    }
                });
            }
        });

        // Open shows the ad with no online check and starts ListSongActivity with the chosen
        // folder in either callback.
        btnOpen.setOnClickListener(v -> {
            dialog.dismiss();
            AdsUtils.getSharedInstance().showInterstitialAd(new AdsUtils.AdCloseListener() {
                public void onAdClose() {
                    Intent intent = new Intent(DownloadManagerActivity.this, ListSongActivity.class);
                    intent.putExtra("folder_extra", folder);
                    DownloadManagerActivity.this.startActivity(intent);
                }

                public void onAdFailed() {
                    Intent intent = new Intent(DownloadManagerActivity.this, ListSongActivity.class);
                    intent.putExtra("folder_extra", folder);
                    DownloadManagerActivity.this.startActivity(intent);
                }
            });
        });

        dialog.show();
    }

    @Override
    public void startActivityIntent(Intent intent) {
        startActivity(intent);
    }
}
