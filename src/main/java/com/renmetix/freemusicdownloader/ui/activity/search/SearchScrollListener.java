/*
 * Triggers paging on the search results. Scrolling down until the second-to-last item is fully
 * visible shows the adapter's loading row and sets the activity's isLoadmore. That flag blocks
 * further triggers until a search or page callback clears it.
 */
package com.renmetix.freemusicdownloader.ui.activity.search;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SearchScrollListener extends RecyclerView.OnScrollListener{
    public final SearchActivity searchActivity;
    public SearchScrollListener(SearchActivity searchActivity){
        this.searchActivity = searchActivity;
    }
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // The cast requires the RecyclerView to use a LinearLayoutManager.
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if(dy > 0){
            // This is an exact match: with 20 items it fires only when position 18 is the last
            // fully visible one.
            if(mLayoutManager.findLastCompletelyVisibleItemPosition() == searchActivity.searchMusicAdapter.getItemCount()-2){
                if(!searchActivity.isLoadmore){
                    searchActivity.searchMusicAdapter.showLoading();
                    searchActivity.isLoadmore = true;
                }
            }
        }
    }
}
