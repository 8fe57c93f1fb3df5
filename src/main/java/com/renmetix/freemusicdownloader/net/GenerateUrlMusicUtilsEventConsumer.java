package com.renmetix.freemusicdownloader.net;

import io.reactivex.functions.BiConsumer;

import org.schabi.newpipe.extractor.stream.StreamInfo;

/**
 * Shared stateless callback for the stream info of a song to download, or its error: both are
 * ignored, so neither success nor failure has any effect here.
 */
public final class GenerateUrlMusicUtilsEventConsumer implements BiConsumer<StreamInfo, Throwable> {
    /**
     * Holds no state, so this one instance serves every stream.
     */
    public static final GenerateUrlMusicUtilsEventConsumer INSTANCE = new GenerateUrlMusicUtilsEventConsumer();

    private GenerateUrlMusicUtilsEventConsumer() {
    }

    @Override
    public final void accept(StreamInfo streamInfo, Throwable throwable) {
    }
}
