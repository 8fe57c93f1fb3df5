/*
 * Binds a GridTrendingViewHolder's thumbnail, title, duration, ranking and circle views by
 * resource id when that holder calls ButterKnife.bind, which finds this class by the holder's
 * class name.
 */
package com.renmetix.freemusicdownloader.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.timtimsoft.musicdownloadertwo.R;

public class GridAdapterTrending$GridTrendingViewHolder_ViewBinding implements Unbinder {
    public GridAdapterTrending$GridTrendingViewHolder_ViewBinding(GridAdapterTrending.GridTrendingViewHolder target, View view) {
        target.mThumb = Utils.findRequiredViewAsType(view, R.id.imgThumb, "field 'mThumb'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(view, R.id.tv_duration, "field 'tvDuration'", TextView.class);
        target.tvRanking = Utils.findRequiredViewAsType(view, R.id.tvRanking, "field 'tvRanking'", TextView.class);
        // circleView is typed as a plain View, so it only needs to exist; the other lookups also
        // fail, naming the field, when the widget class does not match.
        target.circleView = Utils.findRequiredView(view, R.id.circleView, "field 'circleView'");
    }
    public void unbind() {} // keeps no view references, nothing to clear
}
