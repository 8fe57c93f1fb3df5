package com.renmetix.freemusicdownloader.net;

import io.reactivex.functions.BiConsumer;

import org.schabi.newpipe.extractor.search.SearchInfo;

/**
 * Shared stateless callback for the first page of a category's search, or its error: both are
 * ignored, so the outcome is dropped.
 */
public final class SearchUtilsStartSearchEventConsumer implements BiConsumer<SearchInfo, Throwable> {
    /**
     * One instance serves every caller, since the callback keeps no state.
     */
    public static final SearchUtilsStartSearchEventConsumer INSTANCE = new SearchUtilsStartSearchEventConsumer();

    /**
     * Private, so INSTANCE stays the only instance.
     */
    private SearchUtilsStartSearchEventConsumer() {
    }

    @Override
    public final void accept(SearchInfo searchInfo, Throwable throwable) {
    }
}
