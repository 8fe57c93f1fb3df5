/*
 * Stateless long-click handler shared through one instance: it passes each long-pressed view to
 * PlayerActivity's static handler, and returning true keeps the framework from also firing a
 * normal click.
 */
package com.renmetix.freemusicdownloader.ui.activity;

import android.view.View;

// Forwards long clicks to PlayerActivity and always consumes them.
public final class PlayerActivityLongClickListener implements View.OnLongClickListener {
    /**
     * Holds no per-view state, so a single instance can be attached to any number of views.
     */
    public static final PlayerActivityLongClickListener INSTANCE = new PlayerActivityLongClickListener();

    private PlayerActivityLongClickListener() {
    }

    @Override
    public final boolean onLongClick(View view) {
        PlayerActivity.onNavigationItemLongClick(view);
        return true;
    }
}
