/*
 * Linear layout manager whose programmatic smooth scrolls are run by SlowSmoothScroller, so they
 * move at its slower fixed speed. The constructors only pass their arguments through to
 * LinearLayoutManager.
 */
package com.lanlevel.coloringbook.animator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLayoutManager extends LinearLayoutManager {
    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }
    public SmoothScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
    public SmoothScrollLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A negative target is ignored and no scroll starts; positions past the end are not
        // checked here.
        if (position < 0)
            return;
        // A new scroller is built for each call from the RecyclerView's context, and its target is
        // set before it is started.
        SlowSmoothScroller smoothScroller = new SlowSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        // startSmoothScroll hands the scroller to the RecyclerView, which drives it until the
        // target view has been laid out.
        startSmoothScroll(smoothScroller);
    }
}
