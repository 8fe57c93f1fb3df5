package com.renmetix.freemusicdownloader.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Even spacing between the cells of a grid; the first headerNum items get none. */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;
    public boolean includeEdge;
    public int headerNum;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, int headerNum) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.headerNum = headerNum;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Header rows and NO_POSITION (-1) both come out negative and get no offsets.
        int position = parent.getChildAdapterPosition(view) - headerNum;
        if (position < 0) {
            return;
        }
        // Each item is assumed to take exactly one span.
        int column = position % spanCount;
        if (includeEdge) {
            // Each column gives up part of the outer spacing so all cells stay the same width.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without outer edges, spanCount 3 and spacing 30 give 0/20, 10/10 and 20/0. Every
            // cell loses 20, and inner gaps stay 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Only rows after the first get a top gap, so the grid starts flush.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
