/*
 * Runs searches on the online service through ExtractorHelper with a fixed service and filter, and
 * turns the results into AudioExtract songs. Each request runs on the io scheduler and is
 * delivered on the main thread, so OnSearchResult and LoadMoreListener are always called there.
 * First pages go through searchFor with an event consumer chosen by the caller. The caller keeps
 * the Page it gets back and passes it to startLoadSearchMore to fetch the next page.
 */
package com.renmetix.freemusicdownloader.net;

import android.annotation.SuppressLint;
import android.content.Context;

import com.renmetix.freemusicdownloader.listener.LoadMoreListener;
import com.renmetix.freemusicdownloader.model.AudioExtract;
import com.renmetix.freemusicdownloader.net.listener.OnSearchResult;
import com.renmetix.freemusicdownloader.utils.ExtractorHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.search.SearchInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/**
 * Searches the online service off the main thread and hands the songs found, with the next page,
 * to the screen: first pages to OnSearchResult, later pages to LoadMoreListener.
 */
@SuppressLint("CheckResult")
public class SearchUtils {
    public Context mContext;
    public OnSearchResult onSearchResult;
    public LoadMoreListener loadMoreListener;

    public SearchUtils(Context context, OnSearchResult onSearchResult, LoadMoreListener loadMoreListener) {
        this.mContext = context;
        this.onSearchResult = onSearchResult;
        this.loadMoreListener = loadMoreListener;
    }

    /** The service searched (0: the video service). */
    public int getTypeSearch(Context context) {
        return 0;
    }

    /** The content filter searched; the callers also pass it as sort filter. */
    public String getFilter(Context context) {
        return "videos";
    }

    /** First page of a category's keyword. */
    public void startSearch(Context context, String query) {
        searchFor(context, query, SearchUtilsStartSearchEventConsumer.INSTANCE);
    }

    /** First page of a typed search. */
    public void search(Context context, String query) {
        searchFor(context, query, SearchUtilsSearchEventConsumer.INSTANCE);
    }

    /** The given page of a category's keyword. */
    public void startLoadSearchMore(Context context, String query, Page page) {
        // Uses the same service and filter as searchFor, so the page continues the first search;
        // its result goes to LoadMoreListener rather than OnSearchResult.
        ExtractorHelper.getMoreSearchItems(getTypeSearch(context), query, Arrays.asList(getFilter(context)),
                getFilter(context), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEvent(SearchUtilsLoadMoreEventConsumer.INSTANCE)
                .subscribe(this::parserSearchMore, this::onErrorSearchMore);
    }

    public void searchFor(Context context, String query, BiConsumer<SearchInfo, Throwable> onEvent) {
        // subscribeOn moves the network work to the io scheduler and observeOn brings results back
        // to the main thread; onEvent sees each success or error before the result handlers do.
        ExtractorHelper.searchFor(getTypeSearch(context), query, Arrays.asList(getFilter(context)), getFilter(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEvent(onEvent)
                .subscribe(this::parserSearch, this::onErrorSearch);
    }

    public void parserSearch(SearchInfo info) {
        // getNextPage is passed on unchanged, so the screen can ask for the following page.
        onSearchResult.onSearchSuccessful(toAudio(info.getRelatedItems()), info.getNextPage());
    }

    public void onErrorSearch(Throwable throwable) {
        // String.valueOf turns a null message into the text "null", so onSearchFailed never
        // receives null.
        onSearchResult.onSearchFailed(String.valueOf(throwable.getMessage()));
    }

    public void parserSearchMore(ListExtractor.InfoItemsPage<InfoItem> page) {
        loadMoreListener.onLoadMoreSuccess(toAudio(page.getItems()), page.getNextPage());
    }

    public void onErrorSearchMore(Throwable throwable) {
        // The error itself is dropped; the listener learns only that this page failed.
        loadMoreListener.onLoadMoreFailed();
    }

    /** The songs among the items; durations turn from seconds into milliseconds. */
    public static ArrayList<AudioExtract> toAudio(List<? extends InfoItem> items) {
        ArrayList<AudioExtract> songs = new ArrayList<>();
        for (InfoItem item : items) {
            // Only StreamInfoItem entries become songs; any other item kind is skipped, so the
            // list can be shorter than the page.
            if (item instanceof StreamInfoItem) {
                StreamInfoItem stream = (StreamInfoItem) item;
                // For example, a stream of 215 seconds is stored as 215000.
                songs.add(new AudioExtract(stream.getName(), stream.getUrl(), stream.getThumbnailUrl(),
                        stream.getUploaderName(), stream.getDuration() * 1000));
            }
        }
        return songs;
    }
}
