package com.renmetix.freemusicdownloader.listener;

import com.renmetix.freemusicdownloader.model.AudioExtract;

import java.util.ArrayList;

import org.schabi.newpipe.extractor.Page;

/** Result of loading the next page of a search: its songs and the page after it, or a failure. */
public interface LoadMoreListener {
    void onLoadMoreSuccess(ArrayList<AudioExtract> moreResult, Page page);

    /**
     * No cause is passed, because SearchUtils drops the throwable before calling this.
     */
    void onLoadMoreFailed();
}
