/*
 * Handles a page of extracted list items or a throwable as a BiConsumer, reused through a single
 * static instance.
 */
package com.renmetix.freemusicdownloader.net;

import io.reactivex.functions.BiConsumer;

import org.schabi.newpipe.extractor.ListExtractor;

public final class _$$Lambda$SearchUtils$9Tzt_an4bch43Ug6AXhIyBg1M8w implements BiConsumer {
    /**
     * The private constructor below keeps this field the only instance callers can obtain.
     */
    public static final _$$Lambda$SearchUtils$9Tzt_an4bch43Ug6AXhIyBg1M8w INSTANCE = new _$$Lambda$SearchUtils$9Tzt_an4bch43Ug6AXhIyBg1M8w();

    private _$$Lambda$SearchUtils$9Tzt_an4bch43Ug6AXhIyBg1M8w() {
    }

    @Override // io.reactivex.functions.BiConsumer
    public final void accept(Object value, Object error) {
        // Both casts let null through, and any other type throws ClassCastException.
        ListExtractor.InfoItemsPage infoItemsPage = (ListExtractor.InfoItemsPage) value;
        Throwable throwable = (Throwable) error;
    }
}
