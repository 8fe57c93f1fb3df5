/*
 * Binds ListSongActivity's views. The constructor looks up required views in the source view,
 * stores them into the activity's fields, and attaches debounced click handlers to the play-all
 * and sort buttons. Both handlers read activity state only when clicked, so the song list, player
 * service, preferences, radio buttons and sort dialog must be ready by the time the user taps.
 * unbind undoes the constructor by nulling the activity's view fields and detaching both
 * listeners, and it may run only once.
 */
package com.renmetix.freemusicdownloader.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renmetix.freemusicdownloader.service.MusicPlayerService;
import com.renmetix.freemusicdownloader.utils.AppUtils;
import com.timtimsoft.musicdownloadertwo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ListSongActivity_ViewBinding implements Unbinder {
    public ListSongActivity target;
    /**
     * The clicked views are kept so unbind can remove their listeners: this one is the play-all
     * button and the next is the sort button.
     */
    public View view7f0a00a5;
    public View view7f0a0090;

    public ListSongActivity_ViewBinding(final ListSongActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from the layout or the view has another
        // type, so a layout mismatch fails at bind time.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_countSong = Utils.findRequiredViewAsType(source, R.id.tv_countSong, "field 'tv_countSong'", TextView.class);
        target.rvListSong = Utils.findRequiredViewAsType(source, R.id.rv_listSong, "field 'rvListSong'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.btn_play_all, "field 'btnPlayAll' and method 'onListenAll'");
        target.btnPlayAll = Utils.castView(view, R.id.btn_play_all, "field 'btnPlayAll'", TextView.class);
        view7f0a00a5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // A null or empty list shows an error message. A non-empty list with no service
                // bound does nothing.
                if (target.lstAudio != null && target.lstAudio.size() > 0){
                    if (target.musicPlayerService != null) {
                        // The steps run in this order: the list is loaded with start index 0, the
                        // position is forced to 0, and the current song is stopped. Only then is
                        // the service started with the SETDATAOFFLINEPLAYER action and the player
                        // screen opened.
                        target.musicPlayerService.setListMusic(target.lstAudio, 0);
                        target.musicPlayerService.songPos = 0;
                        target.musicPlayerService.stopSong();
                        Intent intent = new Intent(target, MusicPlayerService.class);
                        intent.setAction("com.renmetix.freemusicdownloader.ACTION.SETDATAOFFLINEPLAYER");
                        target.startService(intent);
                        Intent intent1 = new Intent(target, PlayerActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        target.startActivity(intent1);
                    }
                }else{
                    AppUtils.error(target,target.getString(R.string.txt_no_song_to_play));
                }
            }
        });
        target.imgThumb = Utils.findRequiredViewAsType(source, R.id.imgThumb, "field 'imgThumb'", CircleImageView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btnSort, "field 'btnSort' and method 'OnClickSort'");
        target.btnSort = Utils.castView(view, R.id.btnSort, "field 'btnSort'", ImageButton.class);
        view7f0a0090 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // Unset preferences fall back to 999 and 222. For example, a stored type of 1
                // checks the date button, and any other value, including the default 999, checks
                // title. An order of 111 checks descending, and anything else, including 222,
                // checks ascending. The dialog then opens with those choices already selected.
                int sortType = target.pref.mPref.getInt("SORT_TYPE", 999);
                int sortOder = target.pref.mPref.getInt("SORT_ODER", 222);
                if (sortType == 1) {
                    target.rdSortDate.setChecked(true);
                } else {
                    target.rdSortTitle.setChecked(true);
                }
                if (sortOder == 111) {
                    target.rdDesc.setChecked(true);
                } else {
                    target.rdAsc.setChecked(true);
                }
                target.dialogSort.show();
            }
        });
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    }

    /**
     * A second call finds target already null and throws IllegalStateException. Otherwise the
     * target reference and every bound field are cleared, and both click listeners are removed.
     */
    @CallSuper
    public void unbind() {
        ListSongActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mToolbar = null;
            target.tv_title = null;
            target.tv_countSong = null;
            target.rvListSong = null;
            target.btnPlayAll = null;
            target.imgThumb = null;
            target.root = null;
            target.btnSort = null;
            target.tvEmpty = null;

            this.view7f0a00a5.setOnClickListener(null);
            this.view7f0a00a5 = null;
            this.view7f0a0090.setOnClickListener(null);
            this.view7f0a0090 = null;
        }
    }
}
