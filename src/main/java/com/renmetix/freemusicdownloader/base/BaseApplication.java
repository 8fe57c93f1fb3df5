package com.renmetix.freemusicdownloader.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.liulishuo.filedownloader.FileDownloader;
import com.renmetix.freemusicdownloader.receiver.NetworkChangeReceiver;

/** The application: sets up the downloader and listens for network changes. */
public class BaseApplication extends Application {
    // The screen in front that wants to be reached from elsewhere; null when it closes.
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    /**
     * The static field keeps the reference until it is set to null.
     */
    public static void setContext(Context context) {
        BaseApplication.context = context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // FileDownloader must be set up before any download starts.
        FileDownloader.setup(this);
        // A manifest receiver for connectivity changes is not called from Android 7 on.
        registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
