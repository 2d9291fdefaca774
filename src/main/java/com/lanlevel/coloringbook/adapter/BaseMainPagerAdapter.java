/*
 * Pager adapter base that keeps a ViewPager and an optional navigation view on the same page.
 * Subclasses supply each page's fragment and its tab icon, label and click listener. The
 * navigation view reads these back through this adapter after setMainNavigationView binds it.
 * select moves the pager, then marks the same index on the tab bar.
 */
package com.lanlevel.coloringbook.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanlevel.coloringbook.Views.MainNavigationView;
import com.lanlevel.coloringbook.fragment.BaseFragment;

public abstract class BaseMainPagerAdapter extends FragmentPagerAdapter {
    private final ViewPager mViewPager;
    /**
     * Stays null until setMainNavigationView is given a non-null view; until then select only
     * moves the pager.
     */
    private MainNavigationView mMainNavigationView;

    public BaseMainPagerAdapter(FragmentManager fm, ViewPager vp) {
        super(fm);
        mViewPager = vp;
    }

    /**
     * 获取当前正在显示的Fragment的位置
     * @return current show in position
     */
    public int getCurItem(){
        return mViewPager.getCurrentItem();
    }

    /**
     * 显示Fragment
     * @param position position
     */
    public void select(int position) {
        // Smooth scrolling is requested, and the tab is marked right away rather than when the
        // scroll ends.
        mViewPager.setCurrentItem(position, true);
        if (mMainNavigationView != null) {
            mMainNavigationView.selectTab(position);
        }
    }

    /**
     * 绑定navigationView到BaseMainPagerAdapter
     * @param navigationView nav
     */
    public void setMainNavigationView(MainNavigationView navigationView){
        // A null argument is ignored, so an already bound navigation view is kept.
        if(navigationView !=null){
            mMainNavigationView = navigationView;
            // Gives the view a back reference for querying icons, labels and listeners by
            // position.
            mMainNavigationView.setPagerAdapter(this);
        }
    }

    /**
     * 获取Fragment对应的自定义Item图片
     * @param position position
     * @return getIcon
     */
    public abstract int getIcon(int position);

    /**
     * 获取Fragment对应的点击按钮事件
     * @param position position
     * @return getListener
     */
    public abstract View.OnClickListener getListener(int position);

    /**
     * 获取Fragment对应的自定义Item文字
     * @param position position
     * @return getText
     */
    public abstract int getText(int position);

    /**
     * Immutable bundle of one tab's fragment, click listener and icon and label resource ids,
     * indexed by page position in subclasses.
     */
    public static final class TabItem{
        public final Fragment fragment;
        public final View.OnClickListener clickListener;
        public final int iconRes,textRes;

        public TabItem(BaseFragment fragment, MainPagerAdapter.TabClickListener clickListener, int iconRes, int textRes) {
            this.fragment = fragment;
            this.clickListener =clickListener;
            this.iconRes = iconRes;
            this.textRes = textRes;
        }
    }
}
