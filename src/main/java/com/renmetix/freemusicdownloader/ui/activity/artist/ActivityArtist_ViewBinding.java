/*
 * Wires ActivityArtist's four view fields to their layout views by id and clears them on unbind.
 * The constructor looks each view up in the given source view and casts it, failing with the
 * quoted field name if a view is missing or has the wrong type.
 */
package com.renmetix.freemusicdownloader.ui.activity.artist;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renmetix.nativeadsbig.TemplateView;
import com.timtimsoft.musicdownloadertwo.R;

public class ActivityArtist_ViewBinding implements Unbinder {
    public ActivityArtist target;

    @UiThread
    public ActivityArtist_ViewBinding(ActivityArtist target, View source) {
        this.target = target;

        target.rv_artist = Utils.findRequiredViewAsType(source, R.id.rv_artist, "field 'rv_artist'", RecyclerView.class);
        target.tv_count_artist = Utils.findRequiredViewAsType(source, R.id.tv_count_song, "field 'tv_count_artist'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.native_view = Utils.findRequiredViewAsType(source, R.id.nativeAdsView, "field 'native_view'", TemplateView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ActivityArtist target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views once unbound.
        target.rv_artist = null;
        target.tv_count_artist = null;
        target.mToolbar = null;
        target.native_view = null;
    }
}
