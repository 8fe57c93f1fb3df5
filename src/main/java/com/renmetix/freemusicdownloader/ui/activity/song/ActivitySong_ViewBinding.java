/*
 * Binds the views of an ActivitySong screen to that activity's fields and makes the downloading
 * button open DownloadManagerActivity. The constructor takes the activity and the root view
 * holding its layout, and must run before any bound field is read. A later single call to unbind
 * releases the views, the listener and the activity reference.
 */
package com.renmetix.freemusicdownloader.ui.activity.song;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renmetix.freemusicdownloader.ui.activity.download.DownloadManagerActivity;
import com.renmetix.nativeadsbig.TemplateView;
import com.timtimsoft.musicdownloadertwo.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ActivitySong_ViewBinding implements Unbinder {

    /**
     * Stays non-null from construction until unbind; a null value means the bindings are already
     * cleared.
     */
    public ActivitySong target;

    /**
     * Kept so unbind can detach the click listener from this same view.
     */
    public View view7f0a009d;

    /**
     * Butter Knife's required lookups fail when an id is missing from source or the view is not of
     * the requested type.
     */
    public ActivitySong_ViewBinding(final ActivitySong target, View source) {
        this.target = target;

        target.rv_song = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'rv_song'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'progressBar'", AVLoadingIndicatorView.class);
        target.tv_count_song_frgSong = Utils.findRequiredViewAsType(source, R.id.tv_count_song, "field 'tv_count_song_frgSong'", TextView.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
        target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rvSearch, "field 'rvSearch'", RecyclerView.class);
        target.tvEmptySearch = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmptySearch'", TextView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", ImageButton.class);
        target.native_view = Utils.findRequiredViewAsType(source, R.id.nativeAdsView, "field 'native_view'", TemplateView.class);
        target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", ImageButton.class);
        view7f0a009d = Utils.findRequiredView(source, R.id.btn_downloading, "method 'onClick'");
        // The debouncing listener ignores clicks that arrive right after an accepted one, so a
        // quick double tap starts one activity instead of two.
        view7f0a009d.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The activity itself serves as the Context for the Intent.
                target.startActivity(new Intent(target, DownloadManagerActivity.class));
            }
        });
    }

    @Override
    public void unbind() {
        ActivitySong target = this.target;
        // A second unbind call ends here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_song = null;
        target.progressBar = null;
        target.tv_count_song_frgSong = null;
        target.edtSearch = null;
        target.rvSearch = null;
        target.tvEmptySearch = null;
        target.btnBack = null;
        target.native_view = null;
        target.btnDelete = null;

        // The anonymous listener holds the activity, so it is removed to keep the view from still
        // reaching the activity.
        view7f0a009d.setOnClickListener(null);
        view7f0a009d = null;
    }
}
