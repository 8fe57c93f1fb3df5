/*
 * Callback for a search: success gets the found audio items and the page to ask for next, failure
 * gets an error text.
 */
package com.renmetix.freemusicdownloader.net.listener;

import com.renmetix.freemusicdownloader.model.AudioExtract;

import java.util.ArrayList;

import org.schabi.newpipe.extractor.Page;

public interface OnSearchResult {

	void onSearchSuccessful(ArrayList<AudioExtract> songs, Page mNextPage);

	void onSearchFailed(String error);
}
