/*
 * RxJava error handler that ignores the Throwable itself and posts a sticky
 * DownloadServiceFailed(true) event so subscribers learn the download failed.
 */
package com.renmetix.freemusicdownloader.service;

import com.renmetix.freemusicdownloader.bus.DownloadServiceFailed;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public final class DownloadMp3ServiceFailureConsumer implements Consumer<Throwable> {

    @Override
    public final void accept(Throwable error) {
        EventBus.getDefault().postSticky(new DownloadServiceFailed(true));
    }
}
