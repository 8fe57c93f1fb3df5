/*
 * Turns connectivity broadcasts into a sticky NetworkChange event that holds whether the active
 * network is connected, so subscribers registering later still see the latest state.
 */
package com.renmetix.freemusicdownloader.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renmetix.freemusicdownloader.bus.NetworkChange;

import org.greenrobot.eventbus.EventBus;

public class NetworkChangeReceiver extends BroadcastReceiver{
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {

        // A NullPointerException during the lookup is only printed, and no event is posted in that
        // case.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // With no active network the info is null, which counts as disconnected instead of
            // failing.
            boolean isConnected = networkInfo != null && networkInfo.isConnected();
            if (isConnected) {
                EventBus.getDefault().postSticky(new NetworkChange(true));
            } else{
                EventBus.getDefault().postSticky(new NetworkChange(false));
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }
}
