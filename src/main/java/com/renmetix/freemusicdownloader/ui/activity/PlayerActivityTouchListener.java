/*
 * Single shared touch handler that hands every view and motion event to PlayerActivity's static
 * shuffle handler, with the private constructor leaving INSTANCE as the only object.
 */
package com.renmetix.freemusicdownloader.ui.activity;

import android.view.MotionEvent;
import android.view.View;

// Forwards touches to PlayerActivity without consuming the event.
public final class PlayerActivityTouchListener implements View.OnTouchListener {
    public static final PlayerActivityTouchListener INSTANCE = new PlayerActivityTouchListener();

    private PlayerActivityTouchListener() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        PlayerActivity.onShuffleTouch(view, motionEvent);
        // Returning false leaves the event unconsumed, so the view's own press and click handling
        // still runs afterwards.
        return false;
    }
}
