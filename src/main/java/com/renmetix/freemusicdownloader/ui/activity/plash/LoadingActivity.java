/*
 * Runs the startup screen. On each resume it arms a 15-second fallback, fetches a remote JSON
 * config and stores it in preferences. If the config's version_code is above 3 it offers an
 * update; otherwise it compares the device's country code against the config's black_local list.
 * Every path that does not stop at a dialog reaches checkFinishPermission, which cancels the
 * fallback and any pending requests, then opens MainActivity or PermissionActivity. The Handler,
 * its Runnable, the timer and both dialogs are fields, so onPause and onDestroy can stop whatever
 * is pending.
 */
package com.renmetix.freemusicdownloader.ui.activity.plash;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renmetix.freemusicdownloader.base.BaseActivity;
import com.renmetix.freemusicdownloader.ui.activity.main.MainActivity;
import com.renmetix.freemusicdownloader.ui.activity.permission.PermissionActivity;
import com.renmetix.freemusicdownloader.utils.AdsOpenAppUtils;
import com.renmetix.freemusicdownloader.utils.AdsUtils;
import com.renmetix.freemusicdownloader.utils.AppUtils;
import com.renmetix.freemusicdownloader.utils.ConfigApp;
import com.timtimsoft.musicdownloadertwo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadingActivity extends BaseActivity {

    /**
     * Created with the activity, so the fallback Runnable runs on the thread that constructs the
     * activity.
     */
    public Handler mHandler = new Handler();
    /**
     * Holds the most recently posted fallback, so every removeCallbacks call in this class targets
     * the same instance.
     */
    public Runnable mRunnable;
    public Dialog dialogUpdateVersion;
    public Dialog dialogUnSupport;
    /**
     * Kept as a field so onPause can cancel a navigation that is counting down; null until the
     * first online call to checkFinishPermission.
     */
    public CountDownTimer mCountDownTimer;

    /**
     * Filled by ButterKnife.bind in onCreate; hidden only when the unsupported-country dialog
     * appears.
     */
    @BindView(R.id.progress_bar)
    public ProgressBar progress_bar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Lets the window extend beyond the screen decor limits; set before the content view is
        // created.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Must follow setContentView, because binding looks up progress_bar in the inflated
        // layout.
        ButterKnife.bind(this);

        // The returned instance is discarded; the call is made only for its setup effect.
        FirebaseAnalytics.getInstance(this);

        // Both ad helpers are set up here, before any navigation out of this screen can start.
        AdsUtils.getSharedInstance().init(this);
        AdsOpenAppUtils.getSharedInstance().init(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Prevents the fallback from running after destruction, and dismisses any open dialog so
        // its window is not left attached to a dead activity.
        mHandler.removeCallbacks(mRunnable);
        if (dialogUpdateVersion != null && dialogUpdateVersion.isShowing()) {
            dialogUpdateVersion.dismiss();
        }
        if (dialogUnSupport != null && dialogUnSupport.isShowing()) {
            dialogUnSupport.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop the fallback, the pending requests and the pending navigation while paused;
        // onResume posts the fallback again and repeats the whole check.
        mHandler.removeCallbacks(mRunnable);
        AndroidNetworking.cancel(this);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the old fallback first means repeated resumes leave only one pending.
        mHandler.removeCallbacks(mRunnable);
        mRunnable = this::checkFinishPermission;
        // 1500 * 10 = 15000 ms: if the requests have not led anywhere by then, navigation goes
        // ahead anyway.
        mHandler.postDelayed(mRunnable, 1500 * 10);
        // Offline there is nothing to fetch, so the check skips straight to navigation.
        if (!(AppUtils.isOnline(LoadingActivity.this))) {
            checkFinishPermission();
            return;
        }
        // Tagged with this activity, so AndroidNetworking.cancel(this) can drop the request.
        AndroidNetworking.get("https://raw.githubusercontent.com/example-dev/example-config/main/update.json")
            .setTag(this)
            .setPriority(Priority.LOW)
            .build()
            .getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        String contentConfig = response.toString();
                        // The raw response is saved before any field is read, so it is stored even
                        // when a later getter throws.
                        ConfigApp.getInstance(LoadingActivity.this).mPref.edit()
                            .putString("PREF_CONFIG_APP", contentConfig)
                            .apply();
                        // Each getter throws JSONException if its key is missing or has the wrong
                        // type; the outer catch then continues to navigation.
                        int version_code = response.getInt("version_code");
                        String version_name = response.getString("version_name");
                        String link_direct = response.getString("link_direct");
                        boolean require_update = response.getBoolean("require_update");
                        // 3 is the version code of this build
                        if (version_code > 3) {
                            showDialogUpdateVersion(require_update, version_name, link_direct);
                        } else {
                            // At version_code 3 or lower, black_local is read from the saved
                            // string. A missing or malformed array is only logged, so listBlock
                            // stays empty (nothing blocked) or keeps the entries read before the
                            // failure.
                            List<String> listBlock = new ArrayList<>();
                            if (contentConfig.length() > 0) {
                                try {
                                    JSONObject config = new JSONObject(contentConfig);
                                    JSONArray listCountry = config.getJSONArray("black_local");
                                    for (int i = 0; i < listCountry.length(); i++) {
                                        listBlock.add(listCountry.getString(i));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            getBlackList(listBlock);
                        }
                    } catch (JSONException e) {
                        checkFinishPermission();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    checkFinishPermission();
                }
            });
    }

    /**
     * Shared end point for the fallback, every error path, the update dialog's Cancel button and
     * an unblocked country; it leaves this activity unless onPause cancels the pending timer.
     */
    public void checkFinishPermission() {
        // Stops the fallback so it cannot trigger a second navigation after this one.
        mHandler.removeCallbacks(mRunnable);
        // A request still on its way must not lead here a second time.
        AndroidNetworking.cancel(this);
        // Any result other than PERMISSION_DENIED counts as granted.
        if (ContextCompat.checkSelfPermission(LoadingActivity.this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_DENIED) {
            if (AppUtils.isOnline(LoadingActivity.this)) {
                // A 2000 ms countdown whose ticks do nothing; only onFinish matters. When online,
                // MainActivity is opened after 2 s with show_ads set to true.
                mCountDownTimer = new CountDownTimer(2000, 1) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
                        intent.putExtra("show_ads", true);
                        startActivity(intent);
                        finish();
                    }
                };
                mCountDownTimer.start();
            } else {
                // Offline, MainActivity opens at once and without the show_ads extra.
                startActivity(new Intent(LoadingActivity.this, MainActivity.class));
                finish();
            }
        } else {
            // With the permission denied, the user is sent to PermissionActivity instead.
            startActivity(new Intent(LoadingActivity.this, PermissionActivity.class));
            finish();
        }
    }

    // Looks up the user's country and blocks the app if it is in the given list
    private void getBlackList(List<String> listBlock) {
        // Tagged like the config request, so onPause and checkFinishPermission cancel it too.
        AndroidNetworking.get("http://ip-api.com/json")
            .setTag(this)
            .setPriority(Priority.LOW)
            .build()
            .getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // A missing countryCode throws, and the catch lets the app continue.
                        // Matching is exact: with black_local ["AA","BB"] and countryCode "BB",
                        // the loop stops at index 1 with blocked set to true.
                        String country = response.getString("countryCode");
                        boolean blocked = false;
                        for (int i = 0; i < listBlock.size(); i++) {
                            if (country.equals(listBlock.get(i))) {
                                blocked = true;
                                break;
                            }
                        }
                        if (blocked) {
                            // The fallback is removed so the blocking dialog stays. The dialog
                            // cannot be cancelled, and its only button closes the task.
                            mHandler.removeCallbacks(mRunnable);
                            progress_bar.setVisibility(View.GONE);
                            dialogUnSupport = new Dialog(LoadingActivity.this);
                            dialogUnSupport.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialogUnSupport.setContentView(R.layout.dialog_unsuport);
                            dialogUnSupport.setCancelable(false);
                            Objects.requireNonNull(dialogUnSupport.getWindow()).setBackgroundDrawableResource(
                                android.R.color.transparent);
                            Objects.requireNonNull(dialogUnSupport.getWindow()).setLayout(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                            TextView btnExit = dialogUnSupport.findViewById(R.id.btnExit);
                            btnExit.setOnClickListener(v -> finishAffinity());
                            dialogUnSupport.show();
                        } else {
                            checkFinishPermission();
                        }
                    } catch (JSONException e) {
                        checkFinishPermission();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    checkFinishPermission();
                }
            });
    }

    /**
     * Builds a non-cancelable dialog announcing version_name. Accept passes link_direct to
     * openAppInGooglePlay and finishes this activity; Cancel resumes the normal flow.
     */
    public void showDialogUpdateVersion(boolean require_update, String version_name,
        final String link_direct) {
        // Removing the fallback makes the app wait for the user's choice instead of navigating
        // away after 15 s.
        mHandler.removeCallbacks(mRunnable);
        dialogUpdateVersion = new Dialog(this);
        dialogUpdateVersion.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogUpdateVersion.setContentView(R.layout.dialog_update_version);
        dialogUpdateVersion.setCancelable(false);
        Objects.requireNonNull(dialogUpdateVersion.getWindow()).setBackgroundDrawableResource(
            android.R.color.transparent);
        Objects.requireNonNull(dialogUpdateVersion.getWindow())
            .setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView btnAccept = dialogUpdateVersion.findViewById(R.id.btnAccept);
        TextView tv_content = dialogUpdateVersion.findViewById(R.id.tv_content);
        TextView btnCancel = dialogUpdateVersion.findViewById(R.id.btnCancel);
        ImageView imgUpdate = dialogUpdateVersion.findViewById(R.id.imgUpdate);
        View centerView = dialogUpdateVersion.findViewById(R.id.centerView);

        // The shake repeats without end for as long as the dialog's image is shown.
        YoYo.with(Techniques.Shake)
            .duration(1000)
            .repeat(Animation.INFINITE)
            .playOn(imgUpdate);

        tv_content.setText(getString(R.string.update_new_version) + ": " + version_name);
        // When an update is required, Cancel and its separator are hidden, so Accept is the only
        // way to leave the dialog.
        if (require_update) {
            btnCancel.setVisibility(View.GONE);
            centerView.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
            centerView.setVisibility(View.VISIBLE);
        }
        btnAccept.setOnClickListener(v -> {
            openAppInGooglePlay(link_direct);
            dialogUpdateVersion.dismiss();
            finish();
        });
        btnCancel.setOnClickListener(v -> {
            // Declining the update continues to the permission check and navigation as if no
            // update existed.
            checkFinishPermission();
            dialogUpdateVersion.dismiss();
        });

        // If the activity is already finishing, the dialog is not shown and the normal flow goes on.
        if (!isFinishing()) {
            dialogUpdateVersion.show();
        } else {
            checkFinishPermission();
        }
    }
}
