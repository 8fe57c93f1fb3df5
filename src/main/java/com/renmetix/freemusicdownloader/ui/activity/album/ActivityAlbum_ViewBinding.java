/*
 * Hand-written ButterKnife binder for ActivityAlbum that looks up its grid, count label, back
 * button and native ad view in the source view and clears them on unbind.
 */
package com.renmetix.freemusicdownloader.ui.activity.album;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renmetix.nativeadsbig.TemplateView;
import com.timtimsoft.musicdownloadertwo.R;

public class ActivityAlbum_ViewBinding implements Unbinder {
  public ActivityAlbum target;

  public ActivityAlbum_ViewBinding(ActivityAlbum target, View source) {
    this.target = target;

    target.rv_album = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'rv_album'", RecyclerView.class);
    // The layout id tv_count_song feeds the field tv_count_album, so renaming either side must
    // keep this pairing.
    target.tv_count_album = Utils.findRequiredViewAsType(source, R.id.tv_count_song, "field 'tv_count_album'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    // Fails fast if the ad view is missing or is not a TemplateView, before the activity can use
    // it.
    target.native_view = Utils.findRequiredViewAsType(source, R.id.nativeAdsView, "field 'native_view'", TemplateView.class);
  }

  @Override
  public void unbind() {
    ActivityAlbum target = this.target;
    // Unbinding twice throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_album = null;
    target.tv_count_album = null;
    target.btnBack = null;
    target.native_view = null;
  }
}
