/*
 * Assigns LibaryFragment's song list, empty-state layout and song-count label from the given root
 * view by id, using ButterKnife's required lookup, which throws if an id is missing.
 */
package com.renmetix.freemusicdownloader.ui.fragment.libary;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.timtimsoft.musicdownloadertwo.R;

/**
 * Binds only the three view fields and installs no listeners; unbind clears the fields, so the
 * fragment keeps no destroyed view.
 */
public class LibaryFragment_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the same fragment the constructor filled.
     */
    private LibaryFragment target;

    public LibaryFragment_ViewBinding(LibaryFragment target, View source) {
        this.target = target;
        target.rv_musicLocal = Utils.findRequiredViewAsType(source, R.id.rv_music_local, "field 'rv_musicLocal'", RecyclerView.class);
        target.empy_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empy_view'", LinearLayout.class);
        target.tv_countsong = Utils.findRequiredViewAsType(source, R.id.tv_count_song, "field 'tv_countsong'", TextView.class);
    }

    @Override
    public void unbind() {
        // With rv_musicLocal null, refreshData skips reloading.
        target.rv_musicLocal = null;
        target.empy_view = null;
        target.tv_countsong = null;
    }
}
