/*
 * Binds DownloadManagerActivity's five view fields to views in the given source by id. The
 * constructor looks up each view and casts it to the expected type. It fails if a view is missing
 * or has a different type. unbind clears the stored target and nulls each field. Calling unbind a
 * second time throws, because the target is already cleared.
 */
package com.renmetix.freemusicdownloader.ui.activity.download;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.timtimsoft.musicdownloadertwo.R;

public class DownloadManagerActivity_ViewBinding implements Unbinder {
  public DownloadManagerActivity target;

  public DownloadManagerActivity_ViewBinding(DownloadManagerActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btnOpenFolder = Utils.findRequiredViewAsType(source, R.id.btnOpenFolder, "field 'btnOpenFolder'", TextView.class);
    target.tvPath = Utils.findRequiredViewAsType(source, R.id.tvPath, "field 'tvPath'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadManagerActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so the state check above catches any
    // later call.
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.toolbar = null;
    target.btnOpenFolder = null;
    target.tvPath = null;
  }
}
