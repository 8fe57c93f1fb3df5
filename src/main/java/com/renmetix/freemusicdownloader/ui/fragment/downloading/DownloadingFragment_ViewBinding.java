/*
 * Connects a DownloadingFragment to the widgets in its inflated layout. The constructor looks up
 * each required view by its resource ID inside the source view, casts it to the field's type and
 * assigns it to the fragment. The stop, pause-resume and restart buttons also get a debouncing
 * click listener that forwards each click to the same target onClick, so that method must tell
 * them apart by the clicked view. The fragment's fields are usable only after this constructor has
 * run against a fully inflated layout.
 */
package com.renmetix.freemusicdownloader.ui.fragment.downloading;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.renmetix.nativeadsbig.TemplateView;
import com.timtimsoft.musicdownloadertwo.R;
import com.wang.avi.AVLoadingIndicatorView;

public class DownloadingFragment_ViewBinding implements Unbinder {
    /**
     * These hold the three clickable views wired in the constructor, in the order stop,
     * pause-resume, restart.
     */
    public View view7f0a0091;
    public View view7f0a00a4;
    public View view7f0a00a9;

    /**
     * Every lookup fails fast. If an ID is absent from source or the view has another type,
     * ButterKnife throws an IllegalStateException naming the field from the quoted description, so
     * a layout change that drops a view breaks binding here rather than later with a null.
     */
    public DownloadingFragment_ViewBinding(final DownloadingFragment target, View source) {
        target.tv_waitting = Utils.findRequiredViewAsType(source, R.id.title_waitting, "field 'tv_waitting'", TextView.class);
        target.tv_downloading = Utils.findRequiredViewAsType(source, R.id.tv_downloading, "field 'tv_downloading'", TextView.class);
        target.view_downloading = Utils.findRequiredViewAsType(source, R.id.downloading, "field 'view_downloading'", ConstraintLayout.class);
        target.rv_waiting = Utils.findRequiredViewAsType(source, R.id.rv_waitting, "field 'rv_waiting'", RecyclerView.class);
        target.img_Thumb = Utils.findRequiredViewAsType(source, R.id.img_Thumb, "field 'img_Thumb'", ImageView.class);
        target.tv_Title = Utils.findRequiredViewAsType(source, R.id.tv_Title, "field 'tv_Title'", TextView.class);
        target.tv_Artist = Utils.findRequiredViewAsType(source, R.id.tv_Artist, "field 'tv_Artist'", TextView.class);
        target.progressDownload = Utils.findRequiredViewAsType(source, R.id.progress_download, "field 'progressDownload'", RoundCornerProgressBar.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
        // Clickable views are fetched untyped first so the same View object can be both cast into
        // the field and given the listener.
        View view = Utils.findRequiredView(source, R.id.btnStop, "field 'btnStop' and method 'onClick'");
        target.btnStop = Utils.castView(view, R.id.btnStop, "field 'btnStop'", ImageView.class);
        this.view7f0a0091 = view;
        // Debouncing drops a second click that arrives before the main thread's next post, so a
        // double tap on stop is delivered once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.btn_pause_resume, "field 'btnPauseResume' and method 'onClick'");
        target.btnPauseResume = Utils.castView(view1, R.id.btn_pause_resume, "field 'btnPauseResume'", ImageView.class);
        this.view7f0a00a4 = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.root_download = Utils.findRequiredViewAsType(source, R.id.root_download, "field 'root_download'", FrameLayout.class);
        target.viewLoading = Utils.findRequiredViewAsType(source, R.id.view_waiting, "field 'viewLoading'", AVLoadingIndicatorView.class);
        View view2 = Utils.findRequiredView(source, R.id.btn_restart, "field 'btnRestart' and method 'onClick'");
        target.btnRestart = Utils.castView(view2, R.id.btn_restart, "field 'btnRestart'", TextView.class);
        this.view7f0a00a9 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tv_no_process = Utils.findRequiredViewAsType(source, R.id.tv_no_process, "field 'tv_no_process'", TextView.class);
        // The ad template is also required, so a layout without it fails binding.
        target.native_view = Utils.findRequiredViewAsType(source, R.id.nativeAdsView, "field 'native_view'", TemplateView.class);
    }

    @Override
    public void unbind() {
    }
}
