/*
 * Turns media-control broadcasts into EventBus events. Each of four known action strings is posted
 * again as a sticky Control carrying that same string, and any other action is ignored.
 */
package com.renmetix.freemusicdownloader.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renmetix.freemusicdownloader.bus.Control;

import org.greenrobot.eventbus.EventBus;

public class BroadcastControl extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.renmetix.freemusicdownloader.action.next")) {
            // A sticky post keeps the latest Control on the bus, so a subscriber that registers
            // after the broadcast still receives it.
            EventBus.getDefault().postSticky(new Control("com.renmetix.freemusicdownloader.action.next"));
        } else if (intent.getAction().equals("com.renmetix.freemusicdownloader.action.playpause")) {
            EventBus.getDefault().postSticky(new Control("com.renmetix.freemusicdownloader.action.playpause"));
        } else if (intent.getAction().equals("com.renmetix.freemusicdownloader.action.prive")) {
            EventBus.getDefault().postSticky(new Control("com.renmetix.freemusicdownloader.action.prive"));

        } else if (intent.getAction().equals("com.renmetix.freemusicdownloader.action.stop_music")) {
            EventBus.getDefault().postSticky(new Control("com.renmetix.freemusicdownloader.action.stop_music"));

        }
    }
}
