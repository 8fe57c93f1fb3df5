package com.renmetix.freemusicdownloader.net;

import io.reactivex.functions.BiConsumer;

import org.schabi.newpipe.extractor.ListExtractor;

/**
 * Shared stateless callback for a page of list items or an error. Both arguments are cast and then
 * ignored, so neither outcome has any effect.
 */
public final class _$$Lambda$SearchUtils$0MiGhyvY_iqYPUy0ZJSphSnBZvk implements BiConsumer {
    public static final _$$Lambda$SearchUtils$0MiGhyvY_iqYPUy0ZJSphSnBZvk INSTANCE = new _$$Lambda$SearchUtils$0MiGhyvY_iqYPUy0ZJSphSnBZvk();

    private _$$Lambda$SearchUtils$0MiGhyvY_iqYPUy0ZJSphSnBZvk() {
    }

    @Override // io.reactivex.functions.BiConsumer
    public final void accept(Object value, Object error) {
        // Either argument may be null here, since casting null succeeds. A non-matching type
        // throws ClassCastException.
        ListExtractor.InfoItemsPage infoItemsPage = (ListExtractor.InfoItemsPage) value;
        Throwable throwable = (Throwable) error;
    }
}
