/*
 * Binds PlayerActivity's views. The constructor finds each required view in the source layout,
 * assigns it to an activity field, and wires debounced click listeners. Eight buttons forward the
 * clicked view to the activity's onClickControl. The favorite button has its own toggle logic,
 * which runs against the favorites store and the activity's musicPlayerService, so that service
 * must be bound before it is tapped. unbind clears every field and listener the constructor set,
 * and it throws if called a second time.
 */
package com.renmetix.freemusicdownloader.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renmetix.freemusicdownloader.utils.AppUtils;
import com.renmetix.freemusicdownloader.widget.SwipeViewPager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.timtimsoft.musicdownloadertwo.R;
import com.wang.avi.AVLoadingIndicatorView;

public class PlayerActivity_ViewBinding implements Unbinder {
    public PlayerActivity target;
    /**
     * Each clickable view is kept in a field so unbind can detach its listener. There is one per
     * button wired below, nine in all.
     */
    public View view7f0a008c;
    public View view7f0a0083;
    public View view7f0a008a;
    public View view7f0a00ae;
    public View view7f0a009f;
    public View view7f0a00a3;
    public View view7f0a00a1;
    public View view7f0a007b;
    public View view7f0a009e;

    public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
        this.target = target;

        // Required lookups throw when an id is absent or the view has another type, so a layout
        // mismatch fails while binding instead of later on first use.
        target.pagerControl = Utils.findRequiredViewAsType(source, R.id.pager_control, "field 'pagerControl'", SwipeViewPager.class);
        target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);

        // The eight control buttons share one handler, onClickControl, which receives the clicked
        // view. Each is wrapped in a debouncing listener, so a burst of rapid taps produces a
        // single call.
        View view = Utils.findRequiredView(source, R.id.btnPriveBig, "field 'btn_priveBig' and method 'onClickControl'");
        target.btn_priveBig = Utils.castView(view, R.id.btnPriveBig, "field 'btn_priveBig'", ImageView.class);
        view7f0a008c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickControl(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnNextBig, "field 'btn_NextBig' and method 'onClickControl'");
        target.btn_NextBig = Utils.castView(view, R.id.btnNextBig, "field 'btn_NextBig'", ImageView.class);
        view7f0a0083 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickControl(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnPlayPauseBig, "field 'btn_playPause' and method 'onClickControl'");

        target.btn_playPause = Utils.castView(view, R.id.btnPlayPauseBig, "field 'btn_playPause'", ImageView.class);
        view7f0a008a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickControl(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_shuffle, "field 'btn_shuffle' and method 'onClickControl'");
        target.btn_shuffle = Utils.castView(view, R.id.btn_shuffle, "field 'btn_shuffle'", ImageView.class);
        view7f0a00ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickControl(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_loop, "field 'btn_loop' and method 'onClickControl'");
        target.btn_loop = Utils.castView(view, R.id.btn_loop, "field 'btn_loop'", ImageView.class);
        view7f0a009f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickControl(p0);
            }
        });

        // These text views only display data, so they take no listener and need no stored view
        // field.
        target.tv_timePlaying = Utils.findRequiredViewAsType(source, R.id.tv_time_playing, "field 'tv_timePlaying'", TextView.class);
        target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_artist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'tv_artist'", TextView.class);

        view = Utils.findRequiredView(source, R.id.btn_now_Playing, "field 'btn_now_Playing' and method 'onClickControl'");
        target.btn_now_Playing = Utils.castView(view, R.id.btn_now_Playing, "field 'btn_now_Playing'", ImageView.class);
        view7f0a00a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickControl(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_more, "field 'btn_more' and method 'onClickControl'");
        target.btn_more = Utils.castView(view, R.id.btn_more, "field 'btn_more'", ImageView.class);
        view7f0a00a1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickControl(p0);
            }
        });
        target.rv_nowPlaying = Utils.findRequiredViewAsType(source, R.id.rv_nowPlaying, "field 'rv_nowPlaying'", RecyclerView.class);
        target.seekBarSmall = Utils.findRequiredViewAsType(source, R.id.seekBar_small, "field 'seekBarSmall'", AppCompatSeekBar.class);

        view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClickControl'");
        target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
        view7f0a007b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickControl(p0);
            }
        });
        // The favorite handler dereferences the service, its current song and its DAO with no null
        // checks. A click therefore needs a bound service that holds a current song.
        view = Utils.findRequiredView(source, R.id.btn_favorite, "field 'btnFavorite' and method 'onAddToFavorite'");
        target.btnFavorite = Utils.castView(view, R.id.btn_favorite, "field 'btnFavorite'", ImageButton.class);
        view7f0a009e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                boolean isFavorite = false;
                // The favorites are reloaded from the database on every click and stored back into
                // the service, so the check below sees current data.
                target.musicPlayerService.lstLoveSong = target.musicPlayerService.songListDao.getAllFavoriteSong();

                // A linear scan by id marks the song as favorite if any saved favorite has the
                // current song's id. For example, favorites with ids 3 and 7 and a current id of 7
                // set isFavorite at the second entry and stop the loop there.
                for (int i = 0; i < target.musicPlayerService.lstLoveSong.size(); i++) {
                    if (target.musicPlayerService.lstLoveSong.get(i).id == target.musicPlayerService.getCurentSong().id) {
                        isFavorite = true;
                        break;
                    }
                }
                if (!isFavorite) {
                    // The icon switches on before the insert result is known. An insert result of
                    // -1 is reported as the song already existing, yet the icon stays on. Reads go
                    // through the service's songListDao, while writes use the activity's own
                    // songListDao.
                    target.btnFavorite.setImageResource(R.drawable.favorite_on);
                    if (target.songListDao.insertFavoriteSong(target.musicPlayerService.getCurentSong()) != -1) {

                        AppUtils.success(target,target.getString(R.string.txt_add_to_love_song_done));
                    }else{

                        AppUtils.warning(target,target.getString(R.string.txt_song_exist));
                    }
                } else {
                    // When the song is already a favorite, the icon turns off, the row is deleted
                    // and success is reported without checking the delete result.
                    target.btnFavorite.setImageResource(R.drawable.favorite_off);
                    target.songListDao.deleteFavoriteSong(target.musicPlayerService.getCurentSong());

                    AppUtils.success(target,target.getString(R.string.txt_delete_love_song_done));
                }
                // This runs after both branches, so the service refreshes its favorite state from
                // the store that was just changed.
                target.musicPlayerService.refreshLoveSong();
            }
        });
        // The loading container, buffer indicator, sliding panel and download counter are bound
        // last, with no click handling.
        target.viewLoading = Utils.findRequiredViewAsType(source, R.id.viewLoading, "field 'viewLoading'", LinearLayout.class);
        target.bufferView = Utils.findRequiredViewAsType(source, R.id.bufferView, "field 'bufferView'", AVLoadingIndicatorView.class);
        target.mSliding = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mSliding'", SlidingUpPanelLayout.class);
        target.tv_count_download = Utils.findRequiredViewAsType(source, R.id.tv_count_download, "field 'tv_count_download'", TextView.class);
    }

    /**
     * Calling unbind twice throws IllegalStateException because target is cleared first. Otherwise
     * the 21 view fields on the activity are nulled and all nine click listeners are removed.
     */
    @CallSuper
    public void unbind() {
        PlayerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.pagerControl = null;
            target.navigation = null;
            target.btn_priveBig = null;
            target.btn_NextBig = null;
            target.btn_playPause = null;
            target.btn_shuffle = null;
            target.btn_loop = null;
            target.tv_timePlaying = null;
            target.tv_duration = null;
            target.tv_name = null;
            target.tv_artist = null;
            target.btn_now_Playing = null;
            target.btn_more = null;
            target.rv_nowPlaying = null;
            target.seekBarSmall = null;
            target.btnBack = null;
            target.btnFavorite = null;
            target.viewLoading = null;
            target.bufferView = null;
            target.mSliding = null;
            target.tv_count_download = null;

            this.view7f0a008c.setOnClickListener(null);
            this.view7f0a008c = null;
            this.view7f0a0083.setOnClickListener(null);
            this.view7f0a0083 = null;
            this.view7f0a008a.setOnClickListener(null);
            this.view7f0a008a = null;
            this.view7f0a00ae.setOnClickListener(null);
            this.view7f0a00ae = null;
            this.view7f0a009f.setOnClickListener(null);
            this.view7f0a009f = null;
            this.view7f0a00a3.setOnClickListener(null);
            this.view7f0a00a3 = null;
            this.view7f0a00a1.setOnClickListener(null);
            this.view7f0a00a1 = null;
            this.view7f0a007b.setOnClickListener(null);
            this.view7f0a007b = null;
            this.view7f0a009e.setOnClickListener(null);
            this.view7f0a009e = null;
        }
    }
}
