package com.renmetix.freemusicdownloader.service;

import com.renmetix.freemusicdownloader.bus.DownloadServiceFailed;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public final class DownloadMp3ServiceFailureConsumer implements Consumer {
    public final DownloadMp3Service service;

    public DownloadMp3ServiceFailureConsumer(DownloadMp3Service downloadMp3Service) {
        this.service = downloadMp3Service;
    }

    /**
     * The error object is ignored; a sticky DownloadServiceFailed(true) is posted so later
     * subscribers learn of it.
     */
    @Override
    public final void accept(Object obj) {
        DownloadMp3Service downloadMp3Service = this.service;
        if (downloadMp3Service != null) {
            EventBus.getDefault().postSticky(new DownloadServiceFailed(true));
            return;
        }
        // Reached only when no service was given; throwing null raises a NullPointerException.
        throw null;
    }
}
