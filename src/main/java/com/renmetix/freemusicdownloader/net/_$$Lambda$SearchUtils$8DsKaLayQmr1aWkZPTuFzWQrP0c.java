/*
 * Handles a result of a page of extracted list items paired with a throwable, through one shared
 * instance that holds no state.
 */
package com.renmetix.freemusicdownloader.net;

import io.reactivex.functions.BiConsumer;

import org.schabi.newpipe.extractor.ListExtractor;

public final class _$$Lambda$SearchUtils$8DsKaLayQmr1aWkZPTuFzWQrP0c implements BiConsumer {
    public static final _$$Lambda$SearchUtils$8DsKaLayQmr1aWkZPTuFzWQrP0c INSTANCE = new _$$Lambda$SearchUtils$8DsKaLayQmr1aWkZPTuFzWQrP0c();

    private _$$Lambda$SearchUtils$8DsKaLayQmr1aWkZPTuFzWQrP0c() {
    }

    @Override // io.reactivex.functions.BiConsumer
    public final void accept(Object value, Object error) {
        // A null value or error passes these casts; an object of any other type throws
        // ClassCastException.
        ListExtractor.InfoItemsPage infoItemsPage = (ListExtractor.InfoItemsPage) value;
        Throwable throwable = (Throwable) error;
    }
}
