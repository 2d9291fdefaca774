/*
 * Shows the user's artworks under three tabs: in-progress and completed paintings from the
 * database, and favorites. updateTabSelectStatus highlights a tab and stores its key in
 * mTabSelectedIndex. updateListData then loads the list for that key, swaps between the two
 * adapters and shows a placeholder when the list is empty. onResume reloads the data when
 * UIRefreshContainer.hasUI(3) is true and the work adapter exists.
 */
package com.lanlevel.coloringbook.fragment;

import app.util.AppUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.coloringbook.R;
import com.lanlevel.coloringbook.SettingActivity;
import com.lanlevel.coloringbook.Views.RedPointImageView;
import com.lanlevel.coloringbook.adapter.MyArtSubListAdapter;
import com.lanlevel.coloringbook.adapter.PaintCategoryListAdapter;
import com.lanlevel.coloringbook.adapter.SpacesItemDecoration;
import com.lanlevel.coloringbook.item.CommonData;
import com.lanlevel.coloringbook.item.UIRefreshContainer;
import com.lanlevel.coloringbook.orm.OilPaintDBHelper;
import com.lanlevel.coloringbook.orm.PaintingStatusItem;
import com.lanlevel.coloringbook.orm.UserFavoritesBox;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.AdManager;
import app.ads.AnalyticsLogger;

public class MyArtFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These keys go into mTabList and mTabSelectedIndex. updateListData treats any key other than
     * favorites and progress as completed.
     */
    private final static int TAB_SELECTED_PROGRESS = 1;
    private final static int TAB_SELECTED_COMPLETED = 2;
    private final static int TAB_SELECTED_FAVORITES = 3;

    /**
     * Starts on the progress tab; only updateTabSelectStatus changes it.
     */
    private int mTabSelectedIndex = TAB_SELECTED_PROGRESS;
    /**
     * Maps each tab key to its TextView, so updateTabSelectStatus can find the key of a clicked
     * tab. Filled in initView and cleared in onDestroyView.
     */
    private final Map<Integer, TextView> mTabList = new HashMap<>();
    private TextView mTabProgress, mTabCompleted, mTabFavorites;
    private RecyclerView mWorkList;
    private LinearLayout mWorkPlaceHolder;
    private RedPointImageView mGiftBox;
    /**
     * mWorkAdapter serves the progress and completed tabs and mFavAdapter the favorites tab.
     * updateListData puts whichever one the current tab needs on the list.
     */
    private MyArtSubListAdapter mWorkAdapter;
    private PaintCategoryListAdapter mFavAdapter;
    private boolean isPad;
    private final static int WHAT_BREATH = 1;


    public MyArtFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_art, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the tab views of the destroyed hierarchy; initView puts the new ones in when the
        // view is recreated.
        mTabList.clear();
    }

    private void initView(View view) {
        mWorkPlaceHolder = view.findViewById(R.id.work_placeholder);

        mTabProgress = view.findViewById(R.id.tab_progress);
        mTabCompleted = view.findViewById(R.id.tab_completed);
        mTabFavorites = view.findViewById(R.id.tab_favourite);

        mWorkList = view.findViewById(R.id.work_list);

        ImageView setting = view.findViewById(R.id.bt_setting);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SettingActivity.class);
                getContext().startActivity(intent);
            }
        });

        mTabList.put(TAB_SELECTED_PROGRESS, mTabProgress);
        mTabList.put(TAB_SELECTED_COMPLETED, mTabCompleted);
        mTabList.put(TAB_SELECTED_FAVORITES, mTabFavorites);

        mTabProgress.setOnClickListener(this);
        mTabCompleted.setOnClickListener(this);
        mTabFavorites.setOnClickListener(this);

        initList();

        // Preloads the "no_water" rewarded ad (watermark removal) when none is loaded yet.
        if (!AdManager.isRewardLoaded("no_water")) {
            AdManager.loadRewardedDelayed(0, getActivity(), "no_water", true);
        }
    }

    private void initList() {
        isPad = AnalyticsLogger.isPad(getContext());

        // Selecting the progress tab first sets mTabSelectedIndex, which initWorkList then reads
        // to create the work adapter in progress mode.
        updateTabSelectStatus(mTabProgress);
        initWorkList();
        updateListData();
    }

    private void initWorkList() {
        // Two columns on phones and three on tablets.
        int numColumns = isPad ? 3 : 2;
        // Subtracts 6dp plus 10dp per column, then splits the rest evenly. For example, a 1080px
        // phone where 1dp is 3px gives (1080 - 18 - 60) / 2 = 501px.
        int workItemWidth = (AppUtils.getScreenWidth(getActivity()) - AppUtils.dp2px(getContext(), 6) - AppUtils.dp2px(getContext(), 10) * numColumns) / numColumns;

        mWorkList.setLayoutManager(new GridLayoutManager(getContext(), (isPad ? 3 : 2)));
        mWorkList.setAdapter(mWorkAdapter);
        mWorkList.addItemDecoration(new SpacesItemDecoration(AnalyticsLogger.dpToPx(getContext(), 5)));
        mWorkAdapter = new MyArtSubListAdapter(getActivity(), workItemWidth, (mTabSelectedIndex == TAB_SELECTED_PROGRESS));
        mFavAdapter = new PaintCategoryListAdapter(getActivity(), workItemWidth);
    }

    private void updateListData() {
        // Does nothing until the view has been built.
        if (mWorkList == null) {
            return;
        }
        // Builds the adapters if they have not been created yet.
        if (mWorkAdapter == null) {
            initWorkList();
        }
        List<PaintingStatusItem> statusItemList = null;
        List<CommonData> itemList = null;
        if (mTabSelectedIndex == TAB_SELECTED_FAVORITES) {
            itemList = UserFavoritesBox.getUserFavorites();
            if (itemList != null && itemList.size() > 0) {
                mWorkList.setVisibility(View.VISIBLE);
                mWorkPlaceHolder.setVisibility(View.GONE);
            } else {
                mWorkPlaceHolder.setVisibility(View.VISIBLE);
                mWorkList.setVisibility(View.GONE);
            }
            mWorkList.setAdapter(mFavAdapter);
            // The favorites adapter receives the list even when it is null or empty.
            mFavAdapter.setPaintItemList(itemList);
        } else {
            if (mTabSelectedIndex == TAB_SELECTED_PROGRESS) {
                statusItemList = OilPaintDBHelper.getInProgressList();
            } else {
                statusItemList = OilPaintDBHelper.getCompletedList();
            }
            mWorkList.setAdapter(mWorkAdapter);
            // Only a non-empty list is passed to the work adapter. On an empty result the adapter
            // keeps its previous items, but the list is hidden behind the placeholder.
            if (statusItemList != null && statusItemList.size() > 0) {
                mWorkAdapter.setItemCount(statusItemList);
                mWorkList.setVisibility(View.VISIBLE);
                mWorkPlaceHolder.setVisibility(View.GONE);
            } else {
                mWorkPlaceHolder.setVisibility(View.VISIBLE);
                mWorkList.setVisibility(View.GONE);
            }
            if (mWorkAdapter != null) {
                // Tells the adapter whether it now shows in-progress items.
                mWorkAdapter.setSelectProgressList((mTabSelectedIndex == TAB_SELECTED_PROGRESS));
            }
        }
    }

    /**
     * Public entry point that reloads the current tab's data.
     */
    public void notifyUIRefresh() {
        updateListData();
    }

    private void updateTabSelectStatus(TextView tabView) {
        // Only the tab whose view matches gets the selected style and updates mTabSelectedIndex;
        // all others are reset. A view that is not in the map deselects every tab and leaves the
        // index unchanged.
        for (int index : mTabList.keySet()) {
            TextView tab = mTabList.get(index);
            if (tab == tabView) {
                tab.setBackgroundResource(R.drawable.my_work_tab_bg_selected);
                tab.setTextColor(getResources().getColor(R.color.white));
                mTabSelectedIndex = index;
            } else {
                tab.setBackground(null);
                tab.setTextColor(getResources().getColor(R.color.text_black_normal));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click reloads the list, even when the tab was already selected.
        if (v.getId() == R.id.tab_progress) {
            updateTabSelectStatus(mTabProgress);
        } else if (v.getId() == R.id.tab_completed) {
            updateTabSelectStatus(mTabCompleted);
        } else if (v.getId() == R.id.tab_favourite) {
            updateTabSelectStatus(mTabFavorites);
        }
        updateListData();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The adapter check skips the refresh until initWorkList has run.
        if (UIRefreshContainer.get().hasUI(3) && mWorkAdapter != null) {
            notifyUIRefresh();
        }
    }
}
