/*
 * Connects TrendingActivity's fields and header buttons to the views of its inflated layout. The
 * constructor looks up the list, the ad view and the root, and routes clicks on back, downloading
 * and search to target.onClick. unbind reverses this by nulling the fields and detaching the
 * listeners.
 */
package com.renmetix.freemusicdownloader.ui.activity.trending;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.timtimsoft.musicdownloadertwo.R;

public class TrendingActivity_ViewBinding implements Unbinder {
    public TrendingActivity target;

    /**
     * These three fields keep the button views so that unbind can remove their listeners later.
     */
    public View view7f0a0096;

    public View view7f0a009d;

    public View view7f0a00aa;

    public TrendingActivity_ViewBinding(final TrendingActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife's required lookups throw if the id is missing or the view has the wrong
        // type, so the layout must contain all of these views.
        target.rvTrending = Utils.findRequiredViewAsType(source, R.id.rv_Trending, "field 'rvTrending'", RecyclerView.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        view7f0a0096 = view;
        // The debouncing listener ignores clicks that arrive too quickly after one already being
        // handled, which stops double taps from starting a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_downloading, "method 'onClick'");
        view7f0a009d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
        view7f0a00aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        TrendingActivity target = this.target;
        // A second unbind call fails here, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTrending = null;
        target.adView = null;
        target.root = null;

        view7f0a0096.setOnClickListener(null);
        view7f0a0096 = null;
        view7f0a009d.setOnClickListener(null);
        view7f0a009d = null;
        view7f0a00aa.setOnClickListener(null);
        view7f0a00aa = null;
    }
}
