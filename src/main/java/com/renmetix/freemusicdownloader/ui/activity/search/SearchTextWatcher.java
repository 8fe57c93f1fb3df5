/*
 * Keeps the search field and the two lists in step while typing: every change hides the empty
 * message, short text is sent for suggestions, and the field's content picks which list shows.
 * Text set from code also runs these steps.
 */
package com.renmetix.freemusicdownloader.ui.activity.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

public class SearchTextWatcher implements TextWatcher {
    public final SearchActivity searchActivity;
    public SearchTextWatcher(SearchActivity searchActivity){
        this.searchActivity = searchActivity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        searchActivity.mTvEmpty.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text of 19 characters or fewer, including an empty field, is queried; 20 or more is not.
        int suggestLengthLimit = 20;
        if (s.length() < suggestLengthLimit) {
            searchActivity.requestSugestion.querySearch(String.valueOf(s));
        }
        // An empty field clears mLastKeyword, so onLoadMore falls back to the field's text, and
        // the results list shows instead of suggestions.
        if (TextUtils.isEmpty(searchActivity.mEtSearch.getText())) {
            searchActivity.mLastKeyword = null;
            searchActivity.rvSearchSuggest.setVisibility(View.GONE);
            searchActivity.rv_video_search.setVisibility(View.VISIBLE);
        } else {
            searchActivity.rvSearchSuggest.setVisibility(View.VISIBLE);
            searchActivity.rv_video_search.setVisibility(View.GONE);
        }
    }
}
