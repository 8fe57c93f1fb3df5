/*
 * Binds a PlayerView's view fields to views found in a source hierarchy and sends clicks on four
 * of them to the target's onClick. The constructor looks up each required view by id and casts it
 * to the field's type. The four clickable views are also kept in this object's fields so that
 * unbind can later detach their listeners. Call unbind once, after the view is no longer in use;
 * it clears the target reference first, so a second call does nothing.
 */
package com.renmetix.freemusicdownloader.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.timtimsoft.musicdownloadertwo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PlayerView_ViewBinding implements Unbinder {
    public PlayerView target;
    public View view7f0a008b;
    public View view7f0a0084;
    public View view7f0a008d;
    public View view7f0a0aaf;

    public PlayerView_ViewBinding(PlayerView target, View source) {
        this.target = target;

        View view;
        // The lookup fails with an error naming this field and method if the id is absent from
        // source, so a layout missing the button breaks construction instead of leaving a null
        // field.
        view = Utils.findRequiredView(source, R.id.btnPlayPauseSmall, "field 'btnPlay' and method 'onClick'");
        target.btnPlay = Utils.castView(view, R.id.btnPlayPauseSmall, "field 'btnPlay'", ImageView.class);
        view7f0a008b = view;
        // DebouncingOnClickListener filters rapid repeat taps before delegating to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four listeners call the same target.onClick, which receives the clicked view
                // v and can tell the buttons apart by it.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnNextSmall, "field 'btnNext' and method 'onClick'");
        target.btnNext = Utils.castView(view, R.id.btnNextSmall, "field 'btnNext'", ImageView.class);
        view7f0a0084 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnPriveSmall, "field 'btnPrive' and method 'onClick'");
        target.btnPrive = Utils.castView(view, R.id.btnPriveSmall, "field 'btnPrive'", ImageView.class);
        view7f0a008d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These three views get no listener, so no view field is kept for them.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_small, "field 'tvTitle'", TextView.class);
        target.tvArtist = Utils.findRequiredViewAsType(source, R.id.tv_time_artist, "field 'tvArtist'", TextView.class);
        target.imgThumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'imgThumb'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.view_player, "field 'viewPlayer' and method 'onClick'");
        target.viewPlayer = Utils.castView(view, R.id.view_player, "field 'viewPlayer'", LinearLayout.class);
        view7f0a0aaf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PlayerView target = this.target;
        // Returning early when target is already null means a repeated unbind does nothing.
        if(target == null) return;
        this.target = null;

        target.btnPlay = null;
        target.btnNext = null;
        target.btnPrive = null;
        target.tvTitle = null;
        target.tvArtist = null;
        target.imgThumb = null;
        target.viewPlayer = null;

        // Each anonymous listener captures target, so removing it stops the view from keeping the
        // PlayerView reachable.
        view7f0a008b.setOnClickListener(null);

        view7f0a008b = null;

        view7f0a0084.setOnClickListener(null);

        view7f0a0084 = null;

        view7f0a008d.setOnClickListener(null);

        view7f0a008d = null;
        view7f0a0aaf.setOnClickListener(null);

        view7f0a0aaf = null;
    }
}
