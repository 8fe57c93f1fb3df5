/*
 * Watches CategoryActivity's result list and, when scrolling down brings the second-to-last
 * adapter item fully into view, asks the adapter to show its loading row.
 */
package com.renmetix.freemusicdownloader.ui.activity.category;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CategoryScrollListener extends RecyclerView.OnScrollListener {
    public final CategoryActivity activity;

    public CategoryScrollListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // The cast relies on the LinearLayoutManager set in CategoryActivity.onCreate.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Upward scrolls and horizontal-only scrolls (dy <= 0) never trigger loading.
        if (dy > 0) {
            // show the loading row once the last real item is fully visible while scrolling down
            int lastitem = layoutManager.findLastCompletelyVisibleItemPosition();
            // Exact match: with 20 items this fires only while position 18 is the last fully
            // visible item.
            if (lastitem == activity.mYoutubeVideoAdapter.getItemCount() - 2) {
                activity.mYoutubeVideoAdapter.showLoading();
            }
        }
    }
}
