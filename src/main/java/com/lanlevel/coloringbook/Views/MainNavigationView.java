/*
 * Builds a row of tabs from a BaseMainPagerAdapter and marks one of them as selected.
 * setPagerAdapter rebuilds the row, creating one centered container with a 35 dp icon per adapter
 * page. It records the containers and icons in two lists that share the tab index. selectTab then
 * walks both lists to change icon padding and selected state. Tab clicks go back to the adapter,
 * and tapping tab 2 also stores the current date string in preferences.
 */
package com.lanlevel.coloringbook.Views;

import app.util.AppUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanlevel.coloringbook.adapter.BaseMainPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import app.ads.PreferenceUtils;

/**
 * Tab导航栏view
 */
public class MainNavigationView extends LinearLayout {
    /**
     * Kept so the click handler can write preferences.
     */
    public final Context context;
    /**
     * Entry i is the icon of tab i, in step with tabContainers.
     */
    public final ArrayList tabIcons;
    public BaseMainPagerAdapter pagerAdapter;
    public final ArrayList tabContainers;

    static {
        HashMap map = new HashMap<>();
        map.put(0, "tab_lib");
        map.put(1, "tab_explorer");
        map.put(2, "tab_daily");
        map.put(3, "tab_my_art");
    }

    public MainNavigationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.tabContainers = new ArrayList();
        this.tabIcons = new ArrayList();
        setBaselineAligned(false);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);
        this.context = context;
    }

    /**
     * 选中指定Tab
     */
    public final void selectTab(int position) {
        int iconIndex = 0;
        try {
            while (iconIndex < this.tabIcons.size()) {
                ImageView imageView = (ImageView) this.tabIcons.get(iconIndex);
                LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
                // Throws IndexOutOfBounds when position is outside the tab list; the catch below only
                // prints the error and leaves the tabs partly updated.
                if (imageView == this.tabIcons.get(position)) {
                    // The selected icon keeps its full 35 dp, while the others get 15 px of
                    // padding on each side and draw smaller.
                    imageView.setPadding(0, 0, 0, 0);
                } else {
                    imageView.setPadding(15, 15, 15, 15);
                }
                // Setting the params again requests a new layout so the padding change takes
                // effect.
                imageView.setLayoutParams(layoutParams);
                iconIndex++;
            }
            int tabIndex = 0;
            while (tabIndex < this.tabContainers.size()) {
                ((View) this.tabContainers.get(tabIndex)).setSelected(tabIndex == position);
                tabIndex++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPagerAdapter(BaseMainPagerAdapter baseMainPagerAdapter) {
        this.pagerAdapter = baseMainPagerAdapter;
        // With a null adapter the old tabs stay as they were.
        if (this.pagerAdapter != null) {
            removeAllViews();
            this.tabContainers.clear();
            this.tabIcons.clear();
            // Converted to pixels once and shared by every icon.
            int iconSize = AppUtils.dpToPx(getContext(), 35.0f);
            for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setGravity(Gravity.CENTER);
                ImageView imageView = new ImageView(getContext());
                imageView.setImageResource(this.pagerAdapter.getIcon(i));
                LayoutParams layoutParams = new LayoutParams(iconSize, iconSize);
                layoutParams.gravity = Gravity.CENTER;
                linearLayout.addView(imageView, layoutParams);
                linearLayout.setOnClickListener(new TabClickListener(i));
                // A width of 0 with weight 1 splits the row evenly, and -1 is MATCH_PARENT for the
                // height.
                LayoutParams tabParams = new LayoutParams(0, -1, 1.0f);
                tabParams.setMargins(40, 5, 40, 3);
                addView(linearLayout, tabParams);
                this.tabContainers.add(linearLayout);
                this.tabIcons.add(imageView);
            }
        }
        // Runs even when the adapter is null; an empty tab list just skips both loops.
        selectTab(0);
    }

    /**
     * Tab监听器
     */
    public final class TabClickListener implements OnClickListener {
        public final int position;

        public TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public final void onClick(View view) {
            int i = this.position;
            MainNavigationView.this.pagerAdapter.select(i);
            // Only tab 2 records the current date, under the key sp:launched:date.
            if (i == 2) {
                PreferenceUtils.putString(MainNavigationView.this.context, "sp:launched:date", AppUtils.getCurrentDateString());
            }
            MainNavigationView.this.pagerAdapter.getListener(i);
        }
    }
}
