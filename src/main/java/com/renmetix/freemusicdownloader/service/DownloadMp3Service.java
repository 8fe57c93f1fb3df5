package com.renmetix.freemusicdownloader.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.renmetix.freemusicdownloader.async.FolderAddMediaStoreLoader;
import com.renmetix.freemusicdownloader.bus.CountDownload;
import com.renmetix.freemusicdownloader.bus.DownloadServiceFailed;
import com.renmetix.freemusicdownloader.bus.EndSong;
import com.renmetix.freemusicdownloader.bus.NetworkChange;
import com.renmetix.freemusicdownloader.database.DownloadDao;
import com.renmetix.freemusicdownloader.database.DownloadSqliteHelper;
import com.renmetix.freemusicdownloader.model.AudioExtract;
import com.renmetix.freemusicdownloader.net.GenerateUrlMusicUtils;
import com.renmetix.freemusicdownloader.ui.fragment.downloading.DownloadingFragment;
import com.renmetix.freemusicdownloader.utils.AppUtils;
import com.timtimsoft.musicdownloadertwo.R;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Downloads the queued online songs into the download folder, one at a time, oldest first. The
 * queue lives in SQLite; its first row is the song being downloaded. Each song's audio address is
 * looked up first (GenerateUrlMusicUtils), then FileDownloader fetches the file.
 */
public class DownloadMp3Service extends Service {
    /**
     * Intent actions handled by onStartCommand; anything else is ignored.
     */
    public static final String ACTION_ADD = "com.renmetix.freemusicdownloader.action.addqueedownload";
    public static final String ACTION_STOP = "com.renmetix.freemusicdownloader.action.stopdownload";
    public static final String ACTION_PAUSE = "com.renmetix.freemusicdownloader.action.pausedownload";
    public static final String ACTION_RESTART = "com.renmetix.freemusicdownloader.action.restartdownload";

    public ArrayList<AudioExtract> lstQueeDownload = new ArrayList<>();
    public DownloadDao downloadDao;
    // The downloading screen's views, while one is bound (setDownLoadLayout).
    public DownloadingFragment downloadingFragment;
    public TextView tv_noProcess;
    public ConstraintLayout layoutDownloading;
    public RoundCornerProgressBar progressDownload;
    public LinearLayout emptyView;
    public ImageView btnPauseResume, btnStop;
    public FrameLayout rootDownload;
    public AVLoadingIndicatorView viewLoading;

    // The head of the queue; its task exists once its audio address is known.
    public AudioExtract curentDownload;
    public BaseDownloadTask downloadTask;
    public String audioUrl;
    public File outputFile;
    public float percent;
    public boolean pausedByNetwork;
    // The head of the queue failed; the queue waits for Restart or Stop.
    public boolean downloadFailed;
    public Disposable urlRequest;

    public class DownloadServiceBinder extends Binder {
        public DownloadMp3Service getService() {
            return DownloadMp3Service.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloadDao = new DownloadDao(new DownloadSqliteHelper(this));
        // The stored queue is loaded before startNext, which takes its head.
        lstQueeDownload = downloadDao.getAllQuee();
        EventBus.getDefault().register(this);
        // Songs left in the queue by an earlier run go on downloading.
        startNext();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new DownloadServiceBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an unknown action changes nothing.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_ADD.equals(action)) {
            // The song comes in the "Extra_video" extra.
            addQuee(intent.getParcelableExtra("Extra_video"));
        } else if (ACTION_STOP.equals(action)) {
            // Stop with no current song does nothing.
            if (curentDownload != null) {
                removeCurent();
                startNext();
            }
        } else if (ACTION_PAUSE.equals(action)) {
            pauseResume();
        } else if (ACTION_RESTART.equals(action)) {
            // The current (failed) song starts again from nothing.
            cancelCurent();
            startNext();
        }
        // The service is not restarted by the system after being killed; the queue is still read
        // back from the database in onCreate.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (urlRequest != null) {
            urlRequest.dispose();
        }
        // The queue stays in the database; the file is continued next time.
        if (downloadTask != null) {
            downloadTask.pause();
        }
        // Closed only after the task is paused, so no queue change follows.
        downloadDao.helper.close();
        super.onDestroy();
    }

    /** Queues a song unless it is downloaded already or waiting. */
    public void addQuee(AudioExtract audio) {
        if (AppUtils.isMusicDownloaded(this, audio)) {
            AppUtils.warning(this, getString(R.string.this_song_downloaded));
            return;
        }
        // Two songs count as the same when their url matches.
        for (AudioExtract queued : lstQueeDownload) {
            if (queued.url.equals(audio.url)) {
                AppUtils.warning(this, getString(R.string.txt_download_in_quee));
                return;
            }
        }
        downloadDao.insertQueeDownload(audio);
        // Read back from the database, so the list keeps the stored order and the rows' dbIDs.
        lstQueeDownload = downloadDao.getAllQuee();
        // Sticky, so a screen that registers later still gets the current count.
        EventBus.getDefault().postSticky(new CountDownload(lstQueeDownload.size()));
        // When idle the new song starts at once; otherwise it only joins the waiting list.
        if (curentDownload == null) {
            startNext();
        } else {
            refreshView();
        }
    }

    /** Starts the head of the queue: its audio address first, then the file. */
    public void startNext() {
        // Reset before the head is taken, so the screen never shows the last song's progress or
        // failure.
        percent = 0;
        downloadFailed = false;
        // Cleared first, so late listener callbacks from the previous task fail the task check and
        // are ignored.
        downloadTask = null;
        curentDownload = lstQueeDownload.isEmpty() ? null : lstQueeDownload.get(0);
        refreshView();
        if (curentDownload == null) {
            return;
        }
        outputFile = new File(AppUtils.outputPath(this), AppUtils.fileName(curentDownload));
        urlRequest = GenerateUrlMusicUtils.getUrlAudio(curentDownload)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::startDownload, new DownloadMp3ServiceFailureConsumer());
    }

    /** Downloads (or continues) the current song from its audio address. */
    public void startDownload(String url) {
        audioUrl = url;
        // Same url and path as before, so FileDownloader continues a paused file instead of
        // starting over.
        downloadTask = FileDownloader.getImpl().create(url).setPath(outputFile.getPath()).setListener(listener);
        downloadTask.start();
        setPauseIcon(false);
    }

    public void pauseResume() {
        // There is no task while the address is being looked up or after a failure, so the button
        // does nothing then.
        if (downloadTask == null) {
            return;
        }
        // A manual pause or resume overrides a network pause, so a reconnect won't resume a song
        // the user paused.
        pausedByNetwork = false;
        if (downloadTask.isRunning()) {
            downloadTask.pause();
            setPauseIcon(true);
        } else {
            // Resuming builds a new task from the stored address; no new lookup.
            startDownload(audioUrl);
        }
    }

    /** Drops the current song from the queue, with what was downloaded of it. */
    public void removeCurent() {
        cancelCurent();
        // Needs a current song; callers check curentDownload, or call this from the current task's
        // completion.
        downloadDao.deleteQueeDownload(curentDownload.dbID);
        lstQueeDownload = downloadDao.getAllQuee();
        curentDownload = null;
        EventBus.getDefault().postSticky(new CountDownload(lstQueeDownload.size()));
    }

    /** Stops work on the current song and deletes its partial file. */
    public void cancelCurent() {
        if (urlRequest != null) {
            urlRequest.dispose();
        }
        if (downloadTask != null) {
            downloadTask.pause();
            // Paused before clear, which removes the partial file and its record.
            FileDownloader.getImpl().clear(downloadTask.getId(), outputFile.getPath());
            downloadTask = null;
        }
    }

    public FileDownloadListener listener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // shown as loading until the first progress
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Callbacks from a task that was replaced or cancelled are ignored.
            if (task != downloadTask) {
                return;
            }
            // 100f keeps this in float, so large byte counts can't overflow int. E.g. 1,500,000 of
            // 6,000,000 bytes gives 25.0; an unknown total (0 or less) gives 0, so the loading
            // sign stays.
            percent = totalBytes > 0 ? soFarBytes * 100f / totalBytes : 0;
            if (viewLoading != null) {
                viewLoading.hide();
            }
            if (downloadingFragment != null) {
                downloadingFragment.updateDataViewDownload(curentDownload, percent);
            }
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            if (task != downloadTask) {
                return;
            }
            // The finished file stays: the task is forgotten before the song leaves the queue.
            downloadTask = null;
            removeCurent();
            EventBus.getDefault().postSticky(new EndSong(true));
            // The next song starts once the folder is in the media store, so its partial file
            // is not added there.
            String folder = AppUtils.outputPath(DownloadMp3Service.this);
            // The loader runs on a plain thread; this handler brings the next start back to the
            // main thread.
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                new FolderAddMediaStoreLoader(DownloadMp3Service.this, folder).loadInBackground();
                main.post(() -> {
                    // Skipped when a song was started meanwhile, e.g. by addQuee while the queue
                    // was idle.
                    if (curentDownload == null) {
                        startNext();
                    }
                });
            }).start();
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // pauseResume and onNetworkChange already show the resume icon
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            if (task == downloadTask) {
                // Only reported here; onDownloadFailed does the work on the main thread.
                EventBus.getDefault().postSticky(new DownloadServiceFailed(true));
            }
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            // the same file is being downloaded already
        }
    };

    /** A song whose address or file could not be had stays at the head of the queue, with Restart shown. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadFailed(DownloadServiceFailed failed) {
        // A false flag, or no current song, is ignored.
        if (failed.failed && curentDownload != null) {
            AppUtils.error(this, getString(R.string.txt_download_failed, curentDownload.title));
            cancelCurent();
            downloadFailed = true;
            refreshView();
        }
    }

    /** The running download waits while the network is gone and goes on when it is back. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChange(NetworkChange change) {
        if (downloadTask == null) {
            return;
        }
        // Only a running download is paused, and marked as paused by the network.
        if (!change.isConnected && downloadTask.isRunning()) {
            downloadTask.pause();
            pausedByNetwork = true;
            setPauseIcon(true);
        } else if (change.isConnected && pausedByNetwork) {
            pausedByNetwork = false;
            startDownload(audioUrl);
        }
    }

    public void setPauseIcon(boolean paused) {
        if (btnPauseResume != null) {
            btnPauseResume.setImageResource(paused ? R.drawable.resume_download : R.drawable.pause_download);
        }
    }

    /** Shows the queue on the downloading screen, when one is open. */
    public void refreshView() {
        // The fragment may be bound but detached; its views are then left alone.
        if (downloadingFragment == null || downloadingFragment.getActivity() == null) {
            return;
        }
        boolean empty = lstQueeDownload.isEmpty();
        layoutDownloading.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        tv_noProcess.setVisibility(empty ? View.VISIBLE : View.GONE);
        // Shown when at most one song is queued, i.e. nothing waits behind the current one.
        emptyView.setVisibility(lstQueeDownload.size() > 1 ? View.GONE : View.VISIBLE);
        downloadingFragment.visibleRefreshButton(downloadFailed);
        downloadingFragment.initNewDataView(curentDownload);
        downloadingFragment.setDataWaiting(lstQueeDownload);
        setToViewProgress();
    }

    public void setDownLoadLayout(ConstraintLayout layoutDownloading, RoundCornerProgressBar progressDownload, LinearLayout emptyView,
                                  ImageView btnPauseResume, ImageView btnStop, FrameLayout rootDownload,
                                  AVLoadingIndicatorView viewLoading, TextView tvNoProcess, DownloadingFragment fragment) {
        this.layoutDownloading = layoutDownloading;
        this.progressDownload = progressDownload;
        this.emptyView = emptyView;
        this.btnPauseResume = btnPauseResume;
        this.btnStop = btnStop;
        this.rootDownload = rootDownload;
        this.viewLoading = viewLoading;
        this.tv_noProcess = tvNoProcess;
        this.downloadingFragment = fragment;
        // Same rule as refreshView.
        emptyView.setVisibility(lstQueeDownload.size() > 1 ? View.GONE : View.VISIBLE);
        fragment.visibleRefreshButton(downloadFailed);
    }

    /** Progress of the current song; the loading sign shows until its bytes flow. */
    public void setToViewProgress() {
        // Truncated: 25.7 shows as 25.
        progressDownload.setProgress((int) percent);
        // The loading sign shows only while a song is current, has no bytes yet and has not
        // failed.
        if (curentDownload != null && percent == 0 && !downloadFailed) {
            viewLoading.show();
        } else {
            viewLoading.hide();
        }
    }

    /** The queue as stored (the first row is the current song). */
    public ArrayList<AudioExtract> getListQuee() {
        lstQueeDownload = downloadDao.getAllQuee();
        return lstQueeDownload;
    }

    public AudioExtract getCurentDownload() {
        return curentDownload;
    }

    public DownloadingFragment getDownloadingFragment() {
        return downloadingFragment;
    }

    public boolean isDownloadTask() {
        return downloadTask != null;
    }

    public int getDownloadID() {
        // Needs a task; check isDownloadTask first.
        return downloadTask.getId();
    }

    public File getOutputFile() {
        return outputFile;
    }

    public ImageView getBtnPauseResume() {
        return btnPauseResume;
    }

    public View getLayoutDownloading() {
        return layoutDownloading;
    }
}
