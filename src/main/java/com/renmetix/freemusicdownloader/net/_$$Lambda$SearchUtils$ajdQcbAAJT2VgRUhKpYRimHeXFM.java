/*
 * Receives a page of extracted list items together with a throwable, through one shared stateless
 * BiConsumer.
 */
package com.renmetix.freemusicdownloader.net;

import io.reactivex.functions.BiConsumer;

import org.schabi.newpipe.extractor.ListExtractor;

public final class _$$Lambda$SearchUtils$ajdQcbAAJT2VgRUhKpYRimHeXFM implements BiConsumer {
    public static final _$$Lambda$SearchUtils$ajdQcbAAJT2VgRUhKpYRimHeXFM INSTANCE = new _$$Lambda$SearchUtils$ajdQcbAAJT2VgRUhKpYRimHeXFM();

    /**
     * Private, so callers must use the static INSTANCE field.
     */
    private _$$Lambda$SearchUtils$ajdQcbAAJT2VgRUhKpYRimHeXFM() {
    }

    @Override // io.reactivex.functions.BiConsumer
    public final void accept(Object value, Object error) {
        // Null arguments pass these casts, while a mismatched type throws ClassCastException.
        ListExtractor.InfoItemsPage infoItemsPage = (ListExtractor.InfoItemsPage) value;
        Throwable throwable = (Throwable) error;
    }
}
