package com.renmetix.freemusicdownloader.net;

import io.reactivex.functions.BiConsumer;

import org.schabi.newpipe.extractor.search.SearchInfo;

/**
 * Shared stateless callback for the first page of a typed search, or its error: both are ignored,
 * so the callback has no observable effect.
 */
public final class SearchUtilsSearchEventConsumer implements BiConsumer<SearchInfo, Throwable> {
    /**
     * One instance serves every caller, since the callback keeps no state.
     */
    public static final SearchUtilsSearchEventConsumer INSTANCE = new SearchUtilsSearchEventConsumer();

    /**
     * Private, so INSTANCE stays the only instance.
     */
    private SearchUtilsSearchEventConsumer() {
    }

    @Override
    public final void accept(SearchInfo searchInfo, Throwable throwable) {
    }
}
