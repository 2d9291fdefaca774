/*
 * Insets each RecyclerView item by the same number of pixels on all four sides.
 */
package com.lanlevel.coloringbook.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The same space in pixels on every side of each item.
 */
public final class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    public final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // With space 10, neighbouring items end up 20 px apart, while the list edges get only 10
        // px.
        outRect.set(space, space, space, space);
    }
}
