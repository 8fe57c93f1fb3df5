/*
 * Wires SearchActivity to its layout: the constructor looks up each required view by id and stores
 * it in the activity's fields. It then routes the download and back buttons to onClick through
 * debouncing listeners. unbind reverses this and must be called at most once, since a second call
 * finds target null and throws.
 */
package com.renmetix.freemusicdownloader.ui.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renmetix.freemusicdownloader.widget.PlayerView;
import com.timtimsoft.musicdownloadertwo.R;
import com.wang.avi.AVLoadingIndicatorView;

public class SearchActivity_ViewBinding implements Unbinder {
  public SearchActivity target;

  /**
   * Kept so that unbind can clear the download button's listener.
   */
  public View view7f0a0087;

  /**
   * Kept so that unbind can clear the back button's listener.
   */
  public View view7f0a0096;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is not found in source, so the layout must contain every one of
    // these views.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mEtSearch'", EditText.class);
    target.rv_video_search = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rv_video_search'", RecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", AVLoadingIndicatorView.class);
    target.rvSearchSuggest = Utils.findRequiredViewAsType(source, R.id.rv_search_complete, "field 'rvSearchSuggest'", ListView.class);
    target.searchPlayerView = Utils.findRequiredViewAsType(source, R.id.viewPlayer, "field 'searchPlayerView'", PlayerView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view_container, "field 'adView'", FrameLayout.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnOpenDownload, "method 'onClick'");
    view7f0a0087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view7f0a0096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // target also serves as the bound flag: it is cleared next, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.rv_video_search = null;
    target.mTvEmpty = null;
    target.mProgressBar = null;
    target.rvSearchSuggest = null;
    target.searchPlayerView = null;
    target.adView = null;
    target.bannerContainer = null;

    view7f0a0087.setOnClickListener(null);
    view7f0a0087 = null;
    view7f0a0096.setOnClickListener(null);
    view7f0a0096 = null;
  }
}
