/*
 * Keeps the user on a permission screen until write access to storage is granted, then opens the
 * home screen. askPermission runs when the screen opens, when the allow button is tapped and after
 * a permission result that shows the grant.
 */
package com.renmetix.freemusicdownloader.ui.activity.permission;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.renmetix.freemusicdownloader.base.BaseActivity;
import com.renmetix.freemusicdownloader.ui.activity.main.MainActivity;
import com.timtimsoft.musicdownloadertwo.R;

/** Asks for the storage permission; once it is granted the home screen opens, until then the user stays here. */
public class PermissionActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        findViewById(R.id.btn_allow).setOnClickListener(v -> askPermission());
        askPermission();
    }

    public void askPermission() {
        // The same permission LoadingActivity checks.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // finish removes this screen, so Back from the home screen does not return here.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            // Not granted yet, so the request goes to checkListPermission from the base class.
            checkListPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The live permission state is checked instead of grantResults. A denial does nothing, so
        // the user stays here and the allow button can try again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            askPermission();
        }
    }
}
