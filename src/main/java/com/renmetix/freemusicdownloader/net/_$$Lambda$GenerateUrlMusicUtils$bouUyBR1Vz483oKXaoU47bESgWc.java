package com.renmetix.freemusicdownloader.net;

import io.reactivex.functions.BiConsumer;

import org.schabi.newpipe.extractor.stream.StreamInfo;

/**
 * Stateless callback shared through INSTANCE. It accepts a StreamInfo result or a Throwable and
 * discards both, so neither success nor failure has any effect here.
 */
public final class _$$Lambda$GenerateUrlMusicUtils$bouUyBR1Vz483oKXaoU47bESgWc implements BiConsumer {
    public static final _$$Lambda$GenerateUrlMusicUtils$bouUyBR1Vz483oKXaoU47bESgWc INSTANCE = new _$$Lambda$GenerateUrlMusicUtils$bouUyBR1Vz483oKXaoU47bESgWc();

    private _$$Lambda$GenerateUrlMusicUtils$bouUyBR1Vz483oKXaoU47bESgWc() {
    }

    @Override // io.reactivex.functions.BiConsumer
    public final void accept(Object value, Object error) {
        // A value that is not a StreamInfo throws ClassCastException before anything else runs. A
        // null value casts without error.
        StreamInfo streamInfo = (StreamInfo) value;
        Throwable throwable = (Throwable) error;
    }
}
