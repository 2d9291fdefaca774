/*
 * Shading style picker: once the container has been laid out, it places one round
 * ShadingEffectView per color pair from ShadingColors in a three-column grid, marking the pair
 * that matches the current painter. Tapping an item moves the mark to it and saves its pair
 * through ShadingColors. The dp sizes are converted in onCreate, before the layout listener can
 * run.
 */
package com.lanlevel.coloringbook;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlevel.coloringbook.Views.ShadingEffectView;
import com.lanlevel.coloringbook.item.ShadingColors;
import com.lanlevel.coloringbook.item.ShadingPainter;

import app.ads.ColorUtils;

public class ShadingEffectActivity extends AppCompatActivity {

    private int unitWidth;

    private int mItemWidth;

    private int mSpaceWidth;

    public FrameLayout mShadingEffectContainer;

    /**
     * Gap between items and between the outer items and the container edges, computed in
     * layoutItems.
     */
    private int mCloNum;

    private ViewTreeObserver.OnGlobalLayoutListener mMyOnGlobalLayoutListener;

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Builds the grid: three items fill each row, the leftover width is split into four equal gaps
     * (left edge, two between, right edge), and the same gap is used vertically.
     */
    public void layoutItems() {
        final int width = mShadingEffectContainer.getWidth();
        // Example: width 1080px and item 300px give (1080 - 900) / 4 = 45px gaps.
        mCloNum = (width - mItemWidth * 3) / 4;
        boolean hasSelected = false;
        ShadingPainter shadingPainter = ShadingColors.Instance().getCurrentPainter(this);
        for (int i = 0; i < ShadingColors.Instance().getList().size(); i++) {
            // Column j and row k come from i; with 45px gaps, i = 4 gives j = 1, k = 1, so left =
            // top = (300 + 45) * 1 + 45 = 390.
            int j = i % 3;
            int left = (mItemWidth + mCloNum) * j + mCloNum;
            int k = i / 3;
            int top = (mItemWidth + mCloNum) * k + mCloNum;
            String first = ShadingColors.Instance().getList().get(i).first;
            String second = ShadingColors.Instance().getList().get(i).second;

            ShadingEffectView itemView = new ShadingEffectView(this, null);
            itemView.setRadius(mItemWidth / 2);
            itemView.setShadowWidth(mSpaceWidth);
            itemView.setUnitWidth(unitWidth);
            itemView.updatePattern(Color.parseColor(first), Color.parseColor(second));
            if(first.equalsIgnoreCase(shadingPainter.getFirst()) && second.equalsIgnoreCase(shadingPainter.getSecond())) {
                hasSelected = true;
                itemView.setIsShowSelected(true);
            }
            mShadingEffectContainer.addView(itemView);
            // Layout params are read after addView, which is when the FrameLayout assigns its
            // default FrameLayout.LayoutParams, so the cast holds and the margins can be set.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) itemView.getLayoutParams();
            params.width = mItemWidth + mSpaceWidth;
            params.height = mItemWidth + mSpaceWidth;
            params.setMargins(left, top, 0, 0);
            itemView.setLayoutParams(params);
            itemView.setOnClickListener(new ShadingItemClickListener(itemView, first, second));
        }

        // When no pair matches the saved painter, the first item is marked on screen only; nothing
        // is saved until an item is tapped.
        if(!hasSelected) {
            ShadingEffectView itemView = (ShadingEffectView)mShadingEffectContainer.getChildAt(0);
            itemView.setIsShowSelected(true);
            itemView.invalidate();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shading_effect);
        unitWidth = ColorUtils.dpToPx(this, 10.0F);
        mItemWidth = ColorUtils.dpToPx(this, 100.0F);
        mSpaceWidth = ColorUtils.dpToPx(this, 7.0F);
        mShadingEffectContainer = findViewById(R.id.shading_container);
        // Items are built in the global layout callback because the container's width is not known
        // before its first layout pass.
        mMyOnGlobalLayoutListener = new ShadingLayoutListener();
        mShadingEffectContainer.getViewTreeObserver().addOnGlobalLayoutListener(mMyOnGlobalLayoutListener);
        findViewById(R.id.shading_effect_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                ShadingEffectActivity.this.finish();
            }
        });
    }


    /**
     * Runs layoutItems once, then unregisters itself; left registered, each later layout pass,
     * including the one caused by adding the items, would add another full set of views.
     */
    public final class ShadingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public final void onGlobalLayout() {
            layoutItems();
            mShadingEffectContainer.getViewTreeObserver().removeOnGlobalLayoutListener(mMyOnGlobalLayoutListener);
        }
    }

    public final class ShadingItemClickListener implements View.OnClickListener {
        public final ShadingEffectView view;
        public final String first;
        public final String second;

        public ShadingItemClickListener(ShadingEffectView view, String first, String second) {
            this.view = view;
            this.first = first;
            this.second = second;
        }

        @Override
        public final void onClick(View v) {

            // Clears the mark on every child first, so exactly one item stays selected after the
            // tap.
            for(int i = 0; i < mShadingEffectContainer.getChildCount(); i++) {
                ShadingEffectView itemView = (ShadingEffectView)mShadingEffectContainer.getChildAt(i);
                if(itemView.isShowSelected) {
                    itemView.setIsShowSelected(false);
                    itemView.invalidate();
                }
            }
            view.setIsShowSelected(true);
            view.invalidate();
            ShadingColors.Instance().setShadingColors(ShadingEffectActivity.this, first, second);
        }
    }
}
