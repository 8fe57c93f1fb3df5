package com.renmetix.freemusicdownloader.net;

import io.reactivex.functions.BiConsumer;

import org.schabi.newpipe.extractor.search.SearchInfo;

/**
 * Shared callback for a search result or an error. Both values are cast and then dropped, so the
 * callback has no observable effect.
 */
public final class _$$Lambda$SearchUtils$fAyNJovxqO1wiRScuSfrkhncyjs implements BiConsumer {
    public static final _$$Lambda$SearchUtils$fAyNJovxqO1wiRScuSfrkhncyjs INSTANCE = new _$$Lambda$SearchUtils$fAyNJovxqO1wiRScuSfrkhncyjs();

    private _$$Lambda$SearchUtils$fAyNJovxqO1wiRScuSfrkhncyjs() {
    }

    @Override // io.reactivex.functions.BiConsumer
    public final void accept(Object value, Object error) {
        // A non-SearchInfo value throws ClassCastException. Null values are accepted silently.
        SearchInfo searchInfo = (SearchInfo) value;
        Throwable throwable = (Throwable) error;
    }
}
