package com.renmetix.freemusicdownloader.utils;

import io.reactivex.Single;

import java.util.List;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.search.SearchInfo;

/** Extractor calls wrapped as Rx Singles; they run when subscribed, on the caller's scheduler. */
public final class ExtractorHelper {

    /** First page of a search. */
    public static Single<SearchInfo> searchFor(int serviceId, String searchString,
                                               List<String> contentFilter, String sortFilter) {
        // fromCallable defers the network call until subscription, and a thrown exception reaches
        // the subscriber as an error.
        return Single.fromCallable(() -> SearchInfo.getInfo(serviceId, searchString, contentFilter, sortFilter));
    }

    /** The given later page of a search. */
    public static Single<ListExtractor.InfoItemsPage<InfoItem>> getMoreSearchItems(int serviceId, String searchString,
            List<String> contentFilter, String sortFilter, Page page) {
        // Like searchFor, nothing is fetched until the Single is subscribed.
        return Single.fromCallable(() -> SearchInfo.getMoreItems(serviceId, searchString, contentFilter, sortFilter, page));
    }
}
