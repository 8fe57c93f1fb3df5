/*
 * Connects CategoryActivity's view fields and its four buttons to the layout and undoes it on
 * unbind. Each view is found by id in the source view, and each button gets a listener that
 * forwards the click to target.onClick, where the view id picks the action. The button views are
 * kept in fields so unbind can remove their listeners.
 */
package com.renmetix.freemusicdownloader.ui.activity.category;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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

public class CategoryActivity_ViewBinding implements Unbinder {
    public CategoryActivity target;

    /**
     * Held only so that unbind can clear the click listeners set on these buttons.
     */
    public View btnReload;
    public View btnBack;
    public View btnDownloading;
    public View btnSearch;

    /**
     * Runs on the UI thread because it reads and changes views.
     */
    @UiThread
    public CategoryActivity_ViewBinding(final CategoryActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, naming the field in the message.
        target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'loadingView'", AVLoadingIndicatorView.class);
        target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", LinearLayout.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view_container, "field 'adView'", FrameLayout.class);
        target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", LinearLayout.class);
        // One reused local; each block below looks up a button, keeps it in its field and sets its
        // listener.
        View view;
        view = Utils.findRequiredView(source, R.id.btn_Reload, "method 'onClick'");
        btnReload = view;
        // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, and onClick switches on its id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        btnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_downloading, "method 'onClick'");
        btnDownloading = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
        btnSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CategoryActivity target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the references lets the views go once the activity no longer needs them.
        target.rvCategory = null;
        target.tvTitle = null;
        target.playerView = null;
        target.loadingView = null;
        target.errorView = null;
        target.adView = null;
        target.bannerContainer = null;

        // Listeners are removed as well as the references dropped, so the buttons no longer call
        // into the activity.
        btnReload.setOnClickListener(null);
        btnReload = null;
        btnBack.setOnClickListener(null);
        btnBack = null;
        btnDownloading.setOnClickListener(null);
        btnDownloading = null;
        btnSearch.setOnClickListener(null);
        btnSearch = null;
    }
}
