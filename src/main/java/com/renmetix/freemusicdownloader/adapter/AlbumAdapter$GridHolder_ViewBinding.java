/*
 * Fills a GridHolder's thumbnail and album-name fields from the row view by resource id; the Utils
 * lookup fails with an error naming the field when a view is missing or has the wrong type.
 */
package com.renmetix.freemusicdownloader.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.timtimsoft.musicdownloadertwo.R;

public class AlbumAdapter$GridHolder_ViewBinding implements Unbinder {
    public AlbumAdapter$GridHolder_ViewBinding(AlbumAdapter.GridHolder holder, View view) {
        holder.img_thumb = Utils.findRequiredViewAsType(view, R.id.imgThumbGrid, "field 'img_thumb'", ImageView.class);
        holder.tv_name_album = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tv_name_album'", TextView.class);
    }
    public void unbind() {} // keeps no view references, nothing to clear
}
