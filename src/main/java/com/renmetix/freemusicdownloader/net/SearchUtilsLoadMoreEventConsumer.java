package com.renmetix.freemusicdownloader.net;

import io.reactivex.functions.BiConsumer;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;

/**
 * Shared stateless callback for a further page of a category's search, or its error: both are
 * ignored, so neither outcome has any effect.
 */
public final class SearchUtilsLoadMoreEventConsumer implements BiConsumer<ListExtractor.InfoItemsPage<InfoItem>, Throwable> {
    /**
     * One instance serves every caller, since the callback keeps no state.
     */
    public static final SearchUtilsLoadMoreEventConsumer INSTANCE = new SearchUtilsLoadMoreEventConsumer();

    /**
     * Private, so INSTANCE stays the only instance.
     */
    private SearchUtilsLoadMoreEventConsumer() {
    }

    @Override
    public final void accept(ListExtractor.InfoItemsPage<InfoItem> infoItemsPage, Throwable throwable) {
    }
}
