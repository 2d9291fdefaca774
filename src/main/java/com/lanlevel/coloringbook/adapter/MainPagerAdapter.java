/*
 * Concrete pager adapter for the main screen's library, my-art and more pages. The constructor
 * builds them once as TabItems in that order, so positions 0, 1 and 2 map to them. Fragment, icon,
 * label and listener lookups all index this list. notifyUIRefresh forwards refresh requests to the
 * library fragment, which is held directly, or to the my-art page at position 1. The TAB_INDEX_
 * values are ids given to tab listeners, not list positions.
 */
package com.lanlevel.coloringbook.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.lanlevel.coloringbook.R;
import com.lanlevel.coloringbook.Views.RedPointImageView;
import com.lanlevel.coloringbook.fragment.LibFragment;
import com.lanlevel.coloringbook.fragment.MoreFragment;
import com.lanlevel.coloringbook.fragment.MyArtFragment;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends BaseMainPagerAdapter  {

    public static final int CMD_LIB_BANNER = 0;
    public static final int CMD_LIB_LISTS = 1;
    public static final int CMD_EXP_LISTS = 2;
    public static final int CMD_MY_LISTS = 3;
    public static final int CMD_DAILY_LISTS = 4;

    public static final int TAB_INDEX_LIB = 0;
    public static final int TAB_INDEX_EXP = 1;
    public static final int TAB_INDEX_MY_ART = 3;

    /**
     * Public and mutable. getCount reads its size, so a change made without notifyDataSetChanged
     * leaves the pager out of step.
     */
    public List<TabItem> mMainTabItemList = new ArrayList<>();

    /**
     * Kept in a field so notifyUIRefresh can reach the library page directly.
     */
    private final LibFragment mLibFragment = new LibFragment();

    /**
     * 初始化 TAB
     * @param fm FragmentManager
     * @param viewPager ViewPager
     */
    public MainPagerAdapter(FragmentManager fm, ViewPager viewPager) {
        super(fm, viewPager);

        TabItem fragmentLib = new TabItem(
                mLibFragment,
                new TabClickListener(0),
                R.drawable.ic_navigation_lib,
                R.string.tab_lib
        );

        TabItem fragmentMyart = new TabItem(
                new MyArtFragment(),
                new TabClickListener(TAB_INDEX_MY_ART),
                R.drawable.ic_navigation_my_art,
                R.string.tab_my_art
        );

        TabItem fragmentMore = new TabItem(
                new MoreFragment(),
                new TabClickListener(TAB_INDEX_MY_ART),
                R.drawable.ic_navigation_more,
                R.string.tab_more
        );

        mMainTabItemList.add(fragmentLib);
        mMainTabItemList.add(fragmentMyart);
        mMainTabItemList.add(fragmentMore);

        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return mMainTabItemList.size();
    }

    public Fragment getFragment(int position) {
        return mMainTabItemList.get(position).fragment;
    }

    @Override
    public int getIcon(int position) {
        return mMainTabItemList.get(position).iconRes;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager doesn't already hold the
        // page. It returns the same pre-built instance each time.
        return mMainTabItemList.get(position).fragment;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<TabItem> getItems() {
        return mMainTabItemList;
    }

    @Override
    public View.OnClickListener getListener(int position) {
        return mMainTabItemList.get(position).clickListener;
    }

    @Override
    public int getText(int position) {
        return mMainTabItemList.get(position).textRes;
    }

    public void modifyLibFragment() {
    }
    public void modifyUI() {
    }

    /**
     * 刷新fragment中的状态
     */
    public void notifyUIRefresh(int position,int flag){
        // Position 0, the library page, refreshes the part given by flag; the other positions
        // (explore data 1, my-art refresh 2, numbered from an older tab order) reload the my-art
        // lists, the only other page with a refresh.
        if(position ==0){
            mLibFragment.notifyUIRefresh(flag);
        } else {
            ((MyArtFragment) getFragment(1)).notifyUIRefresh();
        }
    }

    /**
     * TabCLick callback
     */
    public final class TabClickListener implements View.OnClickListener {

        /**
         * Tab id given at construction, compared with TAB_INDEX_EXP when the tab is clicked.
         */
        public int tabIndex = 0;

        public TabClickListener(int index){
            tabIndex =index;
        }

        @Override
        public final void onClick(View v) {
            // Only the explore id clears the view's red-dot flag, and the view must then be a
            // RedPointImageView for the cast to succeed. Other ids do nothing here.
            if (tabIndex == TAB_INDEX_EXP) {
                RedPointImageView redPointImageView = (RedPointImageView) v;
                if (redPointImageView.isHaveMessage()) {
                    redPointImageView.setHaveMesage(false);
                }
            }
        }
    }

}
