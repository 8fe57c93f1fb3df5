/*
 * Declares the banner list's view holder type, built through a protected no-argument constructor.
 */
package com.renmetix.freemusicdownloader.adapter.banner;

import androidx.recyclerview.widget.RecyclerView;

public class BannerListAdapter$BannerViewHolder extends RecyclerView.ViewHolder {
    protected BannerListAdapter$BannerViewHolder() {
        super(null);
    }
}
