/*
 * Binds the banner view holder's views with ButterKnife. The constructor looks up the required
 * imgThumb ImageView in the source view, and ButterKnife's lookup fails with an exception if the
 * layout has no such view.
 */
package com.renmetix.freemusicdownloader.adapter.banner;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.timtimsoft.musicdownloadertwo.R;

public class BannerListAdapter$BannerViewHolder_ViewBinding implements Unbinder {
    public BannerListAdapter$BannerViewHolder_ViewBinding(BannerListAdapter$BannerViewHolder target, View source) {
        ImageView imgThumb = Utils.findRequiredViewAsType(source, R.id.imgThumb, "field 'imgThumb'", ImageView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
