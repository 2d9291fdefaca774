/*
 * Binds a list of painting items to square grid cells and routes a tap on a cell to the painting
 * screen, an unlock flow or a dialog. Each bind picks the cell's cover from one of three sources:
 * a saved colour file, a bundled asset or a remote image. It shows the badges and the favourite
 * state from shared preferences, the painting database and the favourites box. A tap reads the
 * CommonData stored on the cover view and checks the painting status row. Only an item with no row
 * can hit the video gate, which leads to a rewarded video, a delayed unlock or a diamond unlock.
 * Any path that reaches the painting screen goes through goPaint, which may first show an
 * interstitial ad, and then through startActivity.
 */
package com.lanlevel.coloringbook.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lanlevel.coloringbook.GameActivity;
import com.lanlevel.coloringbook.R;
import com.lanlevel.coloringbook.http.RequestClientFactory;
import com.lanlevel.coloringbook.item.BannerData;
import com.lanlevel.coloringbook.item.CommonData;
import com.lanlevel.coloringbook.item.UIRefreshContainer;
import com.lanlevel.coloringbook.orm.OilPaintDBHelper;
import com.lanlevel.coloringbook.orm.PaintingStatusItem;
import com.lanlevel.coloringbook.orm.UserAssetsBox;
import com.lanlevel.coloringbook.orm.UserFavorites;
import com.lanlevel.coloringbook.orm.UserFavoritesBox;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import loader.ImageLoadListener;

import listener.OnDeleteListener;

import app.ads.AdManager;
import app.ads.AnalyticsLogger;
import app.ads.PreferenceUtils;

import imaging.AdIdHolder;
import app.util.AppUtils;
import config.AppFlags;

import app.dialog.StoreLinkDialog;
import app.dialog.GameUnlockDialog;
import app.dialog.ChoiceDialog;

/**
 * Item positions double as ids, and the list is replaced wholesale through setPaintItemList, so
 * there are no stable ids or incremental updates.
 */
public class PaintCategoryListAdapter extends RecyclerView.Adapter<PaintCategoryListAdapter.OilViewHolder> {

    /**
     * Must be the Activity that receives the painting screen's result. initVideoUnlockDialog also
     * casts it to FragmentActivity, so it must be one when that dialog path runs.
     */
    public final Activity mContext;
    /**
     * Owned by the adapter and refilled only by setPaintItemList; the list passed in is copied
     * element by element, never kept.
     */
    private final List<CommonData> mPaintItemList = new ArrayList<>();
    /**
     * Applied to both width and height in OilViewHolder, so every cell is a square of this many
     * pixels.
     */
    private final int childItemWidth;
    private boolean showTag = true;
    private boolean isLoadFromDaily = false;
    private boolean isDisplayLock = false;
    private OnItemClickListener onItemClick;
    /**
     * One listener shared by every cover view; it works only because initView stores the bound
     * CommonData as the view tag before attaching it.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            CommonData data = (CommonData) view.getTag();
            String id = data.getItemId();
            String category = data.getFlag();


            // Tag 3 items open StoreLinkDialog with their xtag and never reach the painting screen.
            if (data.getTag() == 3) {
                new StoreLinkDialog(mContext, data.getXtag()).show();
            } else {
                // The database row decides the route. No row means a fresh item that may be
                // video-gated, and "loaded_data", "inprogress" and "completed" each branch below.
                // A row with any other status does nothing on tap.
                PaintingStatusItem item = OilPaintDBHelper.queryPaintingItem(id);

                if (item == null) {

                    AnalyticsLogger.logEvent(mContext, "pic_click");
                    String xtag = data.getXtag();
                    if (xtag != null) {
                        // Watched ids are tested by substring against one stored preference
                        // string, and the gate is skipped entirely for ad-free users.
                        if (xtag.contains("video")) {

                            String watchVideoId = PreferenceUtils.getString(mContext, "sp:watch:video");
                            if (watchVideoId == null || !watchVideoId.contains(id)) {
                                if (!AppUtils.isAdFree(mContext)) {
                                    // With fewer than one diamond the user is offered the video
                                    // choice dialog; otherwise GameUnlockDialog is shown instead
                                    // of opening the item.
                                    if (UserAssetsBox.getUserAssets().getDiamond() < 1) {
                                        AnalyticsLogger.logEventWithParam(mContext, "pic_video_click", "list_unlock_1");
                                        boolean isInterAdReady = AdManager.isAdReady(mContext, "enter");
                                        initVideoUnlockDialog(id, category, isInterAdReady);

                                    } else {
                                        showUnlockDialog(data);
                                    }
                                    // Returning here keeps a gated item from opening; goPaint
                                    // below is reached only when there is no xtag, no "video" in
                                    // it, the id is already watched, or the user is ad-free.
                                    return;
                                }
                            }
                        }

                    }
                    goPaint(id, category, false);

                } else if (item.getStatus().equalsIgnoreCase("loaded_data")) {
                    AnalyticsLogger.logEvent(mContext, "pic_click");
                    // checkPicVersion re-queries the same row and may log a paint start before the
                    // screen opens; it does not block goPaint.
                    checkPicVersion(mContext, item.getItemId());
                    goPaint(item.getItemId(), category, false);
                } else if (item.getStatus().equalsIgnoreCase("inprogress")) {
                    // The boolean tells showPaintingDialog whether the picture is finished (false
                    // here, true for "completed"). deleteListener lets that dialog refresh the
                    // grid after a deletion.
                    AnalyticsLogger.showPaintingDialog(mContext, item.getItemId(), false, deleteListener);
                } else if (item.getStatus().equalsIgnoreCase("completed")) {
                    AnalyticsLogger.showPaintingDialog(mContext, item.getItemId(), true, deleteListener);
                }
            }
        }

        // A deleted painting changes its cell's cover, percent and badges, so the whole list is
        // rebound rather than a single position.
        public final OnDeleteListener deleteListener = new OnDeleteListener() {
            @Override
            public void onDelete() {
                PaintCategoryListAdapter.this.notifyDataSetChanged();


            }
        };

    };

    public PaintCategoryListAdapter(Activity mContext, int childItemWidth) {
        this.mContext = mContext;
        this.childItemWidth = childItemWidth;
    }

    /**
     * The interstitial is offered only for normal entries (fromAd false) when the "enter" ad is
     * ready. A reward-video entry never gets a second ad. If the ad closes with a state other than
     * 1, the painting screen is not opened.
     */
    private void goPaint(String itemId, String category, final boolean fromAd) {
        boolean isInterAdReady = AdManager.isAdReady(mContext, "enter");

        if (!fromAd && isInterAdReady) {
            AdManager.showInterstitial(mContext, "enter", new AdManager.InterstitialCallback() {
                @Override
                public void onAdClosed(int state) {
                    if (state == 1) {
                        AnalyticsLogger.logEvent(mContext, "ad_interstitial_enter");

                        startActivity(itemId, category, fromAd);
                    }
                }
            });
        } else {
            startActivity(itemId, category, fromAd);
        }
    }

    private void showUnlockDialog(CommonData data) {
        GameUnlockDialog unlockDialog = new GameUnlockDialog(mContext, data.getFlag(), data.getItemId());
        unlockDialog.show();


    }

    /**
     * 显示视频解锁框
     */
    private void initVideoUnlockDialog(final String id, final String category, final boolean isInterAdReady) {
        ChoiceDialog videoUnlockDialog = new ChoiceDialog(mContext);
        videoUnlockDialog.resultListener = new ChoiceDialog.ChoiceListener() {
            @Override
            public void onPositive() {
                showReward(id, category);

            }

            @Override
            public void onNegative() {

                final DelayedUnlockDialog unlockDialog =
                        new DelayedUnlockDialog(id, category, (FragmentActivity) mContext, false);


                // 先播放插屏广告
                if (isInterAdReady) {
                    AdManager.showInterstitial(mContext, "enter", new AdManager.InterstitialCallback() {
                        @Override
                        public void onAdClosed(int state) {
                            // Only state 1 shows the delayed dialog; any other close state leaves
                            // the user on the grid with nothing opened.
                            if (state == 1) {
                                AnalyticsLogger.logEvent(mContext, "ad_interstitial_enter");
                                unlockDialog.show(1000);


                            }

                        }

                    });

                } else {
                    // category comes from the item's flag, and any flag containing "hard" gets
                    // show(0) instead of show(600) when no interstitial is ready.
                    if (category != null && category.contains("hard")) {
                        unlockDialog.show(0);
                    } else {
                        unlockDialog.show(600);
                    }


                }


            }
        };
        videoUnlockDialog.show();


    }

    /**
     * State 1 with a positive reward count records the watched id and opens the item with fromAd
     * true, so goPaint skips the interstitial. State 1 with zero reward is logged as a cancel, and
     * state 2 only logs an impression. Any other state logs a failure and requests a fresh
     * rewarded load for the same placement.
     */
    final void showReward(String itemId, String category) {

        AdManager.showRewardedAd(mContext, new AdManager.RewardListener() {
            @Override
            public void onReward(int state, int rewardCount, String error) {
                if (state == 1) {
                    if (rewardCount > 0) {
                        AppUtils.addWatchedVideo(mContext, itemId);
                        AnalyticsLogger.logEvent(mContext, "enter_by_reward");
                        UIRefreshContainer.get().addUI(1);
                        goPaint(itemId, category, true);
                    } else {
                        AnalyticsLogger.logEventWithParam(mContext, "pic_video_cancel", "list_unlock_1");
                    }
                    return;
                }
                if (state == 2) {
                    AnalyticsLogger.logEventWithParam(mContext, "pic_video_impression", "list_unlock_1");
                    return;
                }
                AnalyticsLogger.logEventWithParam(mContext, "pic_video_fail", "ad can not be show:list_unlock_1");
                AdManager.loadRewardedDelayed(0, mContext, "list_unlock_1", true);

            }
        }, "list_unlock_1");
    }

    /**
     * The "src" extra tells the painting screen whether entry came through a rewarded video.
     * startActivityForResult with request code 1111 delivers the result to mContext's
     * onActivityResult.
     */
    public final void startActivity(String itemId, String category, boolean watchedAd) {
        Intent intent = new Intent(mContext, GameActivity.class);
        String src;
        if (watchedAd) {
            src = "src_ad_video";
        } else {
            src = "src_normal";
        }
        intent.putExtra("src", src);
        intent.putExtra("g_flag", category);
        intent.putExtra("itemId", itemId);
        mContext.startActivityForResult(intent, 1111);

    }

    /**
     * Flags an update only when the row exists and is not completed, and its pic version is
     * non-empty. The update app version must also be non-empty and contain the current app
     * version, and the update pic version must contain the row's pic version. Example: update app
     * "2.1,2.2", current "2.2", update pics "5,7", row pic "7", so the update is flagged and
     * logPaintStart fires. Both tests are substring matches, so row pic "5" would also match "15".
     */
    private void checkPicVersion(Activity mContext, String itemId) {
        PaintingStatusItem item = OilPaintDBHelper.queryPaintingItem(itemId);
        boolean picNeedUpdate;
        if (item == null) {
            picNeedUpdate = false;
        } else if (item.getStatus().equalsIgnoreCase("completed")) {
            picNeedUpdate = false;
        } else if (item.getPic_version() == null) {
            picNeedUpdate = false;
        } else if (item.getPic_version().equalsIgnoreCase("")) {
            picNeedUpdate = false;
        } else if (BannerData.Instance().getUpdateAppVersion() == null) {
            picNeedUpdate = false;
        } else if (BannerData.Instance().getUpdateAppVersion().equalsIgnoreCase("")) {
            picNeedUpdate = false;
        } else if (BannerData.Instance().getUpdateAppVersion().contains(AnalyticsLogger.getAppVersion(mContext))) {
            picNeedUpdate = BannerData.Instance().getUpdatePicVersion().contains(item.getPic_version());
        } else {
            picNeedUpdate = false;
        }
        if (picNeedUpdate) {
            AnalyticsLogger.logPaintStart(mContext, item.getItemId());
        }
    }

    @Override
    public int getItemCount() {
        return mPaintItemList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list is replaced or filtered.
        return position;
    }

    public boolean isDisplayLock() {
        return isDisplayLock;
    }

    @Override public void onBindViewHolder(@NonNull OilViewHolder holder, int position) {
        holder.initView(mPaintItemList.get(position));
    }

    @NonNull
    @Override
    public OilViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new OilViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_paint_category, viewGroup, false));
    }

    public boolean isLoadFromDaily() {
        return isLoadFromDaily;
    }


    public void setDisplayLock(boolean displayLock) {
        isDisplayLock = displayLock;
    }

    public void setLoadFromDaily(boolean loadFromDaily) {
        isLoadFromDaily = loadFromDaily;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
    }

    public interface OnItemClickListener {
    }

    /**
     * Hands this adapter to an unlock dialog's listener (UnlockClickListener).
     */
    public final class UnlockHandler {
        public final PaintCategoryListAdapter adapter = PaintCategoryListAdapter.this;
    }

    /**
     * When "p_hide_colored_open" is true, items whose database row is "completed" are dropped, and
     * items with no row are kept. Example: three items with one completed gives two cells. Nothing
     * here calls notifyDataSetChanged, so the caller has to.
     */
    public void setPaintItemList(List<CommonData> paintItems) {
        mPaintItemList.clear();
        if (PreferenceUtils.getBoolean(mContext, "p_hide_colored_open", false)) {

            for (CommonData item : paintItems) {
                // skip completed items
                PaintingStatusItem queryItem = OilPaintDBHelper.queryPaintingItem(item.getItemId());
                if (queryItem != null) {
                    if (queryItem.getStatus().equalsIgnoreCase("completed")) {
                        continue;
                    }
                }
                mPaintItemList.add(item);
            }
        } else {
            mPaintItemList.addAll(paintItems);
        }
    }

    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }

    /**
     * 定义内部类
     */
    public class OilViewHolder extends RecyclerView.ViewHolder {
        private final TextView mPercentLabel, mItemHard;
        private final ImageView mPaintItemIv, mFav, mItemAD, mCompleted;
        private final TextView mPaintItemTagIv;
        private final View mView;
        private final RelativeLayout mPercent;

        /**
         * getLayoutParams is non-null here only because onCreateViewHolder inflates with the
         * parent; width and height are both set so the cell stays square.
         */
        public OilViewHolder(@NonNull View view) {
            super(view);
            mView = view;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = childItemWidth;
            lp.height = childItemWidth;
            mPaintItemIv = view.findViewById(R.id.iv_cat_item_ui);
            mPercent = view.findViewById(R.id.rl_percent);
            mCompleted = view.findViewById(R.id.iv_completed_ui);
            mItemAD = view.findViewById(R.id.iv_item_ad);
            mItemHard = view.findViewById(R.id.tv_item_hard);
            mPaintItemTagIv = view.findViewById(R.id.tv_pic_tag);
            mPercentLabel = view.findViewById(R.id.tv_percent);
            mFav = view.findViewById(R.id.iv_item_favs);
        }

        /**
         * Every view's visibility, text, image and listener is set again on each bind because
         * holders are recycled, and a branch that left one untouched would show the previous
         * item's state.
         */
        public void initView(CommonData item) {
            if (item.getTag() == 1) {
                mPaintItemTagIv.setVisibility(View.VISIBLE);
                mPaintItemTagIv.setBackgroundResource(R.drawable.ic_new_label);


            } else {
                mPaintItemTagIv.setVisibility(View.GONE);
            }
            String itemId = item.getItemId();

            // Percent and completed overlays start hidden and are shown only on the
            // saved-colour-file path below.
            mPercent.setVisibility(View.GONE);
            mCompleted.setVisibility(View.GONE);

            String xtag = item.getXtag();
            // The AD badge uses the same test as the click handler's video gate: xtag containing
            // "video", an id not in the watched string, and no ad-free status. A visible badge
            // therefore marks an item that will be gated when it has no database row.
            if (xtag != null) {
                if (xtag.contains("video")) {

                    String watchVideoId = PreferenceUtils.getString(mContext, "sp:watch:video");

                    if (watchVideoId == null || !watchVideoId.contains(itemId)) {
                        if (!AppUtils.isAdFree(mContext)) {
                            mItemAD.setVisibility(View.VISIBLE);

                        } else {
                            mItemAD.setVisibility(View.GONE);
                        }
                    } else {
                        mItemAD.setVisibility(View.GONE);
                    }
                } else {
                    mItemAD.setVisibility(View.GONE);
                }

                if (xtag.contains("hard")) {
                    mItemHard.setVisibility(View.VISIBLE);
                } else {
                    mItemHard.setVisibility(View.GONE);
                }

            } else {
                mItemAD.setVisibility(View.GONE);
                mItemHard.setVisibility(View.GONE);
            }
            // Items with tag 3 get their cover from RequestClientFactory.getImages and skip the
            // local-file and database lookups, matching the click handler, which sends tag 3 to
            // StoreLinkDialog instead of the painting screen.
            if (item.getTag() != 3) {

                // The cover source depends on two checks: whether a saved colour file exists at
                // this path, and whether a database row exists. Both are needed to show progress
                // from the file.
                String path = AppUtils.getPngFilePath(mContext, itemId);
                if (!new File(path).exists()) {
                    // color image not exists

                    if (item.getSrc() == 1) {
                        loadAssetItem(itemId);
                    } else {
                        loadItem(itemId);
                    }
                } else {
                    //color image exists, will show percent and check status, cover is color file
                    PaintingStatusItem dbItem = OilPaintDBHelper.queryPaintingItem(itemId);
                    // A file without a database row is treated as a fresh item, so its stock cover
                    // is shown instead of the file.
                    if (dbItem == null) {
                        if (item.getSrc() == 1) {
                            loadAssetItem(itemId);
                        } else {
                            loadItem(itemId);
                        }
                    } else {
                        // With a database row the click handler never reaches the video gate, so
                        // the AD badge is hidden to match.
                        mItemAD.setVisibility(View.GONE);
                        mPercent.setVisibility(View.VISIBLE);
                        // Passing false makes loadLocalItem skip Glide's memory and disk caches,
                        // so a file rewritten at the same path is read afresh.
                        loadLocalItem(itemId, path, false);
                        if (dbItem.getStatus().equalsIgnoreCase("completed")) {
                            mCompleted.setVisibility(View.VISIBLE);
                            mPercentLabel.setVisibility(View.GONE);
                        } else {
                            mCompleted.setVisibility(View.GONE);
                            mPercentLabel.setVisibility(View.VISIBLE);
                            // A percent of zero leaves the label empty, so a recycled holder
                            // drops the previous item's text.
                            mPercentLabel.setText("");
                            if (dbItem.getPercent() > 0) {
                                mPercentLabel.setText(dbItem.getPercent() + "%");
                            }
                        }
                    }
                }
            } else {

                String url = RequestClientFactory.getImages(itemId);
                AdIdHolder.loadImage(mContext, mView, itemId, url, mPaintItemIv);
            }

            // The icon reflects the favourites box at bind time; the click listener below
            // re-queries it, so repeated taps toggle correctly even if another screen changed it.
            if (UserFavoritesBox.getUserFavorite(itemId) == null) {
                mFav.setImageResource(R.drawable.ic_unfav_ils);
            } else {
                mFav.setImageResource(R.drawable.ic_fav_ils);
            }
            // A new listener per bind captures this bind's item and itemId, so a recycled holder
            // never toggles the old item.
            mFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    UserFavorites fav = UserFavoritesBox.getUserFavorite(itemId);
                    if (fav == null) {
                        UserFavoritesBox.addFavorites(item);
                        mFav.setImageResource(R.drawable.ic_fav_ils);
                    } else {
                        UserFavoritesBox.removeFavorites(itemId);
                        mFav.setImageResource(R.drawable.ic_unfav_ils);
                    }
                }
            });

            // Stored as the tag because mOnClickListener reads the CommonData back from the
            // clicked view.
            mPaintItemIv.setTag(item);
            mPaintItemIv.setOnClickListener(mOnClickListener);
        }


        /**
         * Remote covers use the URL from RequestClientFactory.getCover, and AdIdHolder.loadImage
         * loads it into the cover view, which also receives the cell view and id.
         */
        private void loadItem(String itemId) {
            String tag;
            if (isLoadFromDaily()) {
                tag = AppFlags.getCategory(itemId);
                if ("Daily".equals(tag)) {

                }
            }

            String url = RequestClientFactory.getCover(itemId);

            AdIdHolder.loadImage(mContext, mView, itemId, url, mPaintItemIv);


        }

        /**
         * Bundled covers live under the app's assets at items/<id>/cover.jpg. Glide caches them on
         * disk and in memory, shows cover_bg while loading and dog_cat on failure, and rounds the
         * corners by AppFlags.cornerRadius.
         */
        private void loadAssetItem(String itemId) {
            Uri coverUri = Uri.parse("file:///android_asset/items/" + itemId + "/cover.jpg");

            final Activity activity = mContext;

            RequestOptions options = new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).centerInside();
            final int radius = AppFlags.cornerRadius;

            Glide.with(mView).load(coverUri).apply(options).listener(new ImageLoadListener(activity, coverUri)).error(ContextCompat.getDrawable(mContext, R.drawable.dog_cat)).transform(new RoundedCorners(radius)).placeholder(R.drawable.cover_bg).into(mPaintItemIv);

        }


        /**
         * With isColor true Glide's default caching is used. With false, both the memory and disk
         * caches are bypassed, and initView always passes false.
         */
        private void loadLocalItem(String itemId, String path, boolean isColor) {
            if (isColor) {
                Glide.with(mView)
                        .load(path)
                        .transform(new RoundedCorners(AppFlags.cornerRadius))
                        .into(mPaintItemIv);
            } else {
                Glide.with(mView)
                        .load(path)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(new RoundedCorners(AppFlags.cornerRadius))
                        .into(mPaintItemIv);
            }
        }

    }
}
