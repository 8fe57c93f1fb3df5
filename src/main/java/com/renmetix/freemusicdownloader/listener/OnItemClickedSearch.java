package com.renmetix.freemusicdownloader.listener;

/** A suggestion was tapped: search its text. */
public interface OnItemClickedSearch {
    /**
     * keySearch is the suggestion's text as it was received.
     */
    void onClick(String keySearch);
}
