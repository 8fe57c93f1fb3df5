/*
 * Shared base for the app's activities. It registers the activity on the default EventBus in
 * onStart and unregisters it in onStop, so subscribers such as onStopService get events only while
 * the activity is started. Helpers set a light status bar, put a banner ad into a container,
 * request missing storage permissions and open the store page.
 */
package com.renmetix.freemusicdownloader.base;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.renmetix.freemusicdownloader.bus.StopService;
import com.renmetix.freemusicdownloader.model.Song;
import com.renmetix.freemusicdownloader.ui.dialog.DialogMoreSongUtil;
import com.timtimsoft.musicdownloadertwo.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/** Parent of the app's screens: status bar, banner, permissions, store links and the event bus. */
public class BaseActivity extends AppCompatActivity {
    public static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    // A song waiting for the write-settings permission to become the ringtone.
    public Song ringtone;

    public static void setLightStatusBar(View view, Activity activity) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so older versions leave the status
        // bar unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // ORs the flag in so other system UI flags already on the view stay set; with it the
            // status bar icons turn dark on the white bar.
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            activity.getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    public void loadBanner(FrameLayout container) {
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ads_native));
        adView.setAdSize(AdSize.BANNER);
        // Clears the container first, so repeated calls leave one banner instead of a stack of
        // them.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** Asks for the storage permissions not granted yet. */
    public void checkListPermission() {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // Only the missing permissions are requested, and nothing is asked when all are
            // granted. Request code 1 identifies the answer in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 1);
        }
    }

    public void rateInStore() {
        // The market scheme opens the store app; openAppInGooglePlay falls back to the web page
        // when no app handles it.
        openAppInGooglePlay("market://details?id=" + getPackageName());
    }

    public void openAppInGooglePlay(String link) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /** Screens that close when the player is stopped from its notification override this. */
    @Subscribe
    public void onStopService(StopService stopService) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws if an object is registered twice, so the check covers a subclass or an
        // earlier call that already registered this activity.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /** Back from the write-settings screen: the parked song becomes the ringtone once allowed. */
    @Override
    protected void onResume() {
        super.onResume();
        // Settings.System.canWrite exists from API 23, so on older versions the song stays parked;
        // clearing it afterwards stops later resumes from setting it again.
        if (ringtone != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(this)) {
            DialogMoreSongUtil.setRingtone(this, ringtone);
            ringtone = null;
        }
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
