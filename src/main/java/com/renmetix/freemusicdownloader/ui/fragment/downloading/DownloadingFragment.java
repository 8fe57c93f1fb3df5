/*
 * Shows the current MP3 download, its progress and the waiting queue, with pause/resume, stop and
 * restart buttons and a native ad. On attach it binds to DownloadMp3Service. Once connected, it
 * hands the service its progress views and itself, then fills in the current item and the queue.
 * It also picks the pause or resume icon from FileDownloader's status for the service's download
 * and chooses between the download layout and the no-process text. Button clicks do not use the
 * bound service object; they send action intents to it, and only while the device is online. The
 * binding is released in onDestroy.
 */
package com.renmetix.freemusicdownloader.ui.fragment.downloading;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.renmetix.freemusicdownloader.adapter.DownloadWaittingAdapter;
import com.renmetix.freemusicdownloader.base.BaseFragment;
import com.renmetix.freemusicdownloader.model.AudioExtract;
import com.renmetix.freemusicdownloader.service.DownloadMp3Service;
import com.renmetix.freemusicdownloader.utils.AppConstants;
import com.renmetix.freemusicdownloader.utils.AppUtils;
import com.renmetix.nativeadsbig.TemplateView;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.orhanobut.logger.Logger;
import com.timtimsoft.musicdownloadertwo.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class DownloadingFragment extends BaseFragment implements DownloadWaittingAdapter.OnItemWaitDownloadClick {
    @BindView(R.id.tv_Title)
    public TextView tv_Title;
    @BindView(R.id.tv_Artist)
    public TextView tv_Artist;
    @BindView(R.id.img_Thumb)
    public ImageView img_Thumb;
    @BindView(R.id.progressbar_total)
    public RoundCornerProgressBar progressDownload;
    @BindView(R.id.rv_waiting)
    public RecyclerView rv_waiting;
    @BindView(R.id.btn_pause_resume)
    public ImageView btnPauseResume;
    @BindView(R.id.btnStop)
    public ImageView btnStop;
    @BindView(R.id.tv_no_process)
    public TextView tv_no_process;
    @BindView(R.id.view_loading)
    public AVLoadingIndicatorView viewLoading;
    @BindView(R.id.root_download)
    public FrameLayout root_download;
    @BindView(R.id.tv_waitting)
    public TextView tv_waitting;
    @BindView(R.id.tv_downloading)
    public TextView tv_downloading;
    @BindView(R.id.btn_restart)
    public TextView btnRestart;
    @BindView(R.id.empty_view)
    public LinearLayout emptyView;
    @BindView(R.id.view_downloading)
    public ConstraintLayout view_downloading;
    @BindView(R.id.native_view)
    public TemplateView native_view;

    /**
     * Rebuilt on every setDataWaiting call; backs the waiting queue shown in rv_waiting.
     */
    public DownloadWaittingAdapter adapterWaitting;
    /**
     * Set only in onServiceConnected, so it stays null until the binding connects.
     */
    public DownloadMp3Service downloadService;
    /**
     * Set when the binding is made, and cleared on disconnect; onDestroy unbinds only while it is
     * true.
     */
    public boolean mBound = false;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public DownloadingFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.downloading_fragment, container, false);
        ButterKnife.bind(this, view);

        // The request and the loader are built on each onCreateView, so each new view triggers a
        // fresh ad load.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        // The ad unit id comes from a string resource. A loaded ad goes straight into native_view;
        // onAdLoaded makes the view visible with a one-second bounce and onAdClosed hides it.
        // Video ads start muted.
        AdLoader adLoader = new AdLoader.Builder(getContext(), getString(R.string.ads_native))
                .forUnifiedNativeAd(unifiedNativeAd -> native_view.setNativeAd(unifiedNativeAd)).withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdClosed() {
                                native_view.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAdLoaded() {
                                native_view.setVisibility(View.VISIBLE);
                                YoYo.with(Techniques.BounceInDown).duration(1000).repeat(0).playOn(native_view);
                            }

                            @Override
                            public void onAdOpened() {

                            }
                        }
                ).withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build()).build()).build();
        List<String> testDevices = AppConstants.testDevices();
        // The test device list is set globally on MobileAds before loadAd, so it applies to this
        // request and to later ones.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDevices).build());
        adLoader.loadAd(adRequest);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

    }

    /**
     * BIND_AUTO_CREATE starts the service if it is not running. mBound here reflects only that the
     * bind request was accepted; onServiceConnected sets it again once the binder arrives.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Intent intent = new Intent(getContext(), DownloadMp3Service.class);
        mBound = getContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Each button only sends its action intent to DownloadMp3Service, and pause and resume share
     * one action. When offline, it shows the connection error and sends nothing.
     */
    @OnClick({R.id.btn_pause_resume,R.id.btnStop, R.id.btn_restart})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnStop:
                if (AppUtils.isOnline(getContext())) {
                    Intent stopIntent = new Intent(getContext(), DownloadMp3Service.class);
                    stopIntent.setAction("com.renmetix.freemusicdownloader.action.stopdownload");
                    getContext().startService(stopIntent);
                } else {
                    AppUtils.error(getContext(),getString(R.string.txt_check_connection));
                }
                break;
            case R.id.btn_pause_resume:
                if (AppUtils.isOnline(getContext())) {
                    Intent pauseReumeIntent = new Intent(getContext(), DownloadMp3Service.class);
                    pauseReumeIntent.setAction("com.renmetix.freemusicdownloader.action.pausedownload");
                    getContext().startService(pauseReumeIntent);
                } else {
                    AppUtils.error(getContext(),getString(R.string.txt_check_connection));
                }
                break;
            case R.id.btn_restart:
                if (AppUtils.isOnline(getContext())) {
                    Intent restartIntent = new Intent(getContext(), DownloadMp3Service.class);
                    restartIntent.setAction("com.renmetix.freemusicdownloader.action.restartdownload");
                    getContext().startService(restartIntent);
                } else {
                    AppUtils.error(getContext(),getString(R.string.txt_check_connection));
                }
                break;
        }
    }

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast works only for a binder of type DownloadServiceBinder; any other throws
            // ClassCastException.
            DownloadMp3Service.DownloadServiceBinder binder = (DownloadMp3Service.DownloadServiceBinder) service;
            downloadService = binder.getService();
            // Gives the service references to this fragment and its views, so the bound fields
            // must already hold the views when this runs.
            downloadService.setDownLoadLayout(view_downloading, progressDownload, emptyView, btnPauseResume, btnStop, root_download, viewLoading, tv_no_process, DownloadingFragment.this);
            // A null current download leaves the title, duration and thumbnail as they are.
            initNewDataView(downloadService.getCurentDownload());
            downloadService.setToViewProgress();
            // The queue is passed to the fragment the service returns rather than directly to this
            // instance.
            downloadService.getDownloadingFragment().setDataWaiting(downloadService.getListQuee());
            // With a download task, the icon follows the task's FileDownloader status, looked up
            // by download id and output path, and the download layout is always shown.
            if (downloadService.isDownloadTask()) {
                Logger.e("Status: " + FileDownloader.getImpl().getStatus(downloadService.getDownloadID(), downloadService.getOutputFile().getPath()));
                // Status paused, INVALID_STATUS and error all show the resume icon and any other
                // status shows the pause icon; error and INVALID_STATUS are both logged as invalid.
                if (FileDownloader.getImpl().getStatus(downloadService.getDownloadID(), downloadService.getOutputFile().getPath()) == FileDownloadStatus.paused) {
                    downloadService.getBtnPauseResume().setImageResource(R.drawable.resume_download);
                    Logger.i("pause");

                } else if (FileDownloader.getImpl().getStatus(downloadService.getDownloadID(), downloadService.getOutputFile().getPath()) == FileDownloadStatus.INVALID_STATUS) {
                    downloadService.getBtnPauseResume().setImageResource(R.drawable.resume_download);
                    Logger.i("invalid");

                } else if (FileDownloader.getImpl().getStatus(downloadService.getDownloadID(), downloadService.getOutputFile().getPath()) == FileDownloadStatus.error) {
                    downloadService.getBtnPauseResume().setImageResource(R.drawable.resume_download);
                    Logger.i("invalid");

                } else {
                    downloadService.getBtnPauseResume().setImageResource(R.drawable.pause_download);
                    Logger.i("runing");
                }
                downloadService.getLayoutDownloading().setVisibility(View.VISIBLE);
                downloadService.tv_noProcess.setVisibility(View.GONE);
            } else {
                Logger.i("isDownload = false");
                // Without a task, a non-empty queue still shows the download layout. An empty
                // queue shows the no-process text and hides the restart button.
                if (downloadService.getListQuee().size() > 0) {
                    downloadService.getLayoutDownloading().setVisibility(View.VISIBLE);
                    downloadService.tv_noProcess.setVisibility(View.GONE);
                } else {
                    downloadService.getLayoutDownloading().setVisibility(View.INVISIBLE);
                    downloadService.tv_noProcess.setVisibility(View.VISIBLE);
                    downloadService.getDownloadingFragment().visibleRefreshButton(false);
                }
            }
            // Set again here because onDestroy checks this flag before unbinding.
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Called when the service's process goes away unexpectedly, not on unbindService.
            mBound = false;
        }
    };

    @Override
    public void onDestroy() {
        // Any exception from unbinding, such as the binding no longer being registered, is
        // swallowed so that destruction continues.
        if (mBound) {
            try {
                getContext().unbindService(connection);
            }catch (Exception ignored)
            {

            }
        }
        super.onDestroy();
    }

    /**
     * Each call replaces the adapter with a new one over the given list, with this fragment as its
     * item click handler. Fixed size tells RecyclerView that item changes do not resize the list.
     */
    public void setDataWaiting(ArrayList<AudioExtract> models) {
        adapterWaitting = new DownloadWaittingAdapter(getContext(), models, this);
        rv_waiting.setHasFixedSize(true);
        rv_waiting.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_waiting.setAdapter(adapterWaitting);

    }

    public void initNewDataView(AudioExtract audioModel) {
        if (audioModel != null) {
            tv_Title.setText(audioModel.title);
            // The artist view shows the formatted duration, not an artist name.
            tv_Artist.setText(AppUtils.convertDuration(audioModel.duration));

            // Without an activity the thumbnail load is skipped, while the text fields are still
            // set.
            if (getActivity() != null) {
                AppUtils.with(getActivity()).load(audioModel.resourceThumb).into(img_Thumb);
            }
        }
    }

    public void updateDataViewDownload(AudioExtract audio, float percent) {
        // Progress can come from outside the main thread, so the update is posted to the UI
        // thread; a fragment no longer attached shows nothing.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() ->{
            tv_Title.setText(audio.title);
            tv_Artist.setText(AppUtils.convertDuration(audio.duration));
            // The cast truncates, so 57.9 percent shows as 57.
            progressDownload.setProgress((int) percent);
        });
    }

    /**
     * Hidden means GONE, so the restart button takes no space in the layout.
     */
    public void visibleRefreshButton(boolean isVisible) {
        if (isVisible) {
            btnRestart.setVisibility(View.VISIBLE);
        } else {
            btnRestart.setVisibility(View.GONE);
        }
    }

}
