/*
 * Binds ActivityFolder's RecyclerView, toolbar and native ad TemplateView fields to views in the
 * source by id. Each lookup requires the view to exist with that type. unbind nulls the three
 * fields and the target. A second unbind throws IllegalStateException.
 */
package com.renmetix.freemusicdownloader.ui.activity.folder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renmetix.nativeadsbig.TemplateView;
import com.timtimsoft.musicdownloadertwo.R;

public class ActivityFolder_ViewBinding implements Unbinder {
  public ActivityFolder target;

  public ActivityFolder_ViewBinding(ActivityFolder target, View source) {
    this.target = target;

    target.rv_folder = Utils.findRequiredViewAsType(source, R.id.rv_folder, "field 'rv_folder'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.native_view = Utils.findRequiredViewAsType(source, R.id.nativeAdsView, "field 'native_view'", TemplateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityFolder target = this.target;
    // A null target means the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_folder = null;
    target.mToolbar = null;
    target.native_view = null;
  }
}
