/*
 * Item decoration that spaces a fixed-column grid evenly by splitting each gap between columns
 * across the left and right offsets of neighbouring cells. With includeEdge, the outer edges and
 * the top row also get full spacing; without it, only inner gaps do.
 */
package com.lanlevel.coloringbook.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration{

    private final boolean includeEdge;
    private final int spanCount, spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets( Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount; // item column
        // With spanCount 3 and spacing 30, columns get left/right offsets of 30/10, 20/20 and
        // 10/30. Each gap and edge is 30, and every cell loses 40 of width.
        if (includeEdge) {
            // spacing - column * ((1f / spanCount)*spacing)
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // With the same numbers, the offsets are 0/20, 10/10 and 20/0. Inner gaps stay 30, and
            // every cell loses 20 of width.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
