package com.renmetix.freemusicdownloader.net;

import com.renmetix.freemusicdownloader.model.AudioExtract;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import org.schabi.newpipe.extractor.stream.StreamInfo;

/** Finds the address of an online song's audio from its item page, for downloading. */
public class GenerateUrlMusicUtils {

    /** Emits the url of the first audio stream of the song's page (looked up on the io scheduler). */
    public static Single<String> getUrlAudio(AudioExtract audio) {
        // fromCallable delays the lookup until subscription. Any failure, including get(0) on an
        // empty audio stream list, reaches the subscriber as an error.
        return Single.fromCallable(() -> StreamInfo.getInfo(audio.url))
                .subscribeOn(Schedulers.io())
                .doOnEvent(GenerateUrlMusicUtilsEventConsumer.INSTANCE)
                .map(info -> info.getAudioStreams().get(0).getUrl());
    }
}
