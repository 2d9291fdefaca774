/*
 * Checks the gaps GridSpacingItemDecoration gives cells of a 3-column grid with a spacing of 30,
 * with and without outer edges, and that the app name keeps its pinned resource id. offsets lays
 * out a 300 × 300 RecyclerView of six 10 × 10 cells. It then asks a new decoration for one child's
 * offsets, passing null as the state.
 */
package com.lanlevel.coloringbook.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.lanlevel.coloringbook.R;

/** The library grid's spacing: each cell's share of the gap follows its column and row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GridSpacingItemDecorationTest {

    private static Rect offsets(boolean includeEdge, int position) {
        RecyclerView grid = new RecyclerView(RuntimeEnvironment.getApplication());
        // Six items in three columns give two rows: positions 0–2 and 3–5.
        grid.setLayoutManager(new GridLayoutManager(grid.getContext(), 3));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View cell = new FrameLayout(parent.getContext());
                cell.setLayoutParams(new RecyclerView.LayoutParams(10, 10));
                return new RecyclerView.ViewHolder(cell) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 6;
            }
        });
        // Measuring and laying out attaches the children, so getChildAt returns them.
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 300);
        Rect out = new Rect();
        new GridSpacingItemDecoration(3, 30, includeEdge).getItemOffsets(out, grid.getChildAt(position), grid, null);
        return out;
    }

    @Test
    public void withEdgesTheFirstRowAlsoGetsTopSpacing() {
        // Position 1 is column 1 of the first row: each side gets 20 and the top gets 30. Position
        // 3 starts the second row in column 0: left 30, right 10, top 0.
        assertEquals(new Rect(20, 30, 20, 30), offsets(true, 1));
        assertEquals(new Rect(30, 0, 10, 30), offsets(true, 3));
    }

    @Test
    public void withoutEdgesOuterSidesAndFirstRowGetNone() {
        // Position 0 gets no left or top, and right 20. Position 5 is the last column of the
        // second row: left 20, top 30, right 0.
        assertEquals(new Rect(0, 0, 20, 0), offsets(false, 0));
        assertEquals(new Rect(20, 30, 0, 0), offsets(false, 5));
    }

    @Test
    public void appResourcesAreLinkedWithTheirPinnedIds() {
        // The generated id must equal this fixed value.
        assertEquals(0x7f120001, R.string.app_name);
        assertEquals("Coloring Book", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
