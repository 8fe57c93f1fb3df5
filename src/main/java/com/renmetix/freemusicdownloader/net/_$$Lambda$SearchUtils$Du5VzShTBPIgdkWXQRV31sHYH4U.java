package com.renmetix.freemusicdownloader.net;

import io.reactivex.functions.BiConsumer;

import org.schabi.newpipe.extractor.search.SearchInfo;

/**
 * Shared stateless callback for a search result or an error. Both are cast and ignored, so the
 * outcome is dropped.
 */
public final class _$$Lambda$SearchUtils$Du5VzShTBPIgdkWXQRV31sHYH4U implements BiConsumer {
    public static final _$$Lambda$SearchUtils$Du5VzShTBPIgdkWXQRV31sHYH4U INSTANCE = new _$$Lambda$SearchUtils$Du5VzShTBPIgdkWXQRV31sHYH4U();

    private _$$Lambda$SearchUtils$Du5VzShTBPIgdkWXQRV31sHYH4U() {
    }

    @Override // io.reactivex.functions.BiConsumer
    public final void accept(Object value, Object error) {
        // A value of another type throws ClassCastException. A null value or null error is
        // accepted without effect.
        SearchInfo searchInfo = (SearchInfo) value;
        Throwable throwable = (Throwable) error;
    }
}
