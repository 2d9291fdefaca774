/*
 * Shows the user's saved paintings, either the in-progress or the completed ones, as square cells
 * loaded from local PNG files with a percent label or a completed mark. Tapping a cell's image
 * re-reads the item through OilPaintDBHelper. If the record is gone, deletePaintItemLike runs and
 * a broadcast is sent. Otherwise AnalyticsLogger.showArtDialog is called with two callbacks: one
 * reloads the list through artDialogListener, and the other starts GameActivity for the item. The
 * isProgress flag, set in the constructor or by setSelectProgressList, decides which database list
 * that reload fetches.
 */
package com.lanlevel.coloringbook.adapter;

import app.util.AppUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.Glide;
import com.lanlevel.coloringbook.GameActivity;
import com.lanlevel.coloringbook.R;
import com.lanlevel.coloringbook.orm.OilPaintDBHelper;
import com.lanlevel.coloringbook.orm.PaintingStatusItem;

import java.util.ArrayList;
import java.util.List;

import config.AppFlags;

import listener.OnDeleteListener;

import app.ads.AnalyticsLogger;
import app.ads.PreferenceUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class MyArtSubListAdapter extends RecyclerView.Adapter<MyArtSubListAdapter.MyArtPaintStatusItemViewHolder> {
    private Activity mContext;
    private final int childItemWidth;

    /**
     * One listener is shared by all cells. It finds its item through the tag that initItemView
     * puts on the image view, then queries the database again so that a row deleted since binding
     * is detected.
     */
    private final View.OnClickListener mOnClickListener = v -> {
        PaintingStatusItem statusItem = (PaintingStatusItem) v.getTag();
        PaintingStatusItem paintingStatusItem = OilPaintDBHelper.queryPaintingItem(statusItem.getItemId());
        // No row exists for this id, so deletePaintItemLike runs for it and a broadcast is sent,
        // and showArtDialog is not called.
        if (paintingStatusItem == null) {
            OilPaintDBHelper.deletePaintItemLike(statusItem.getItemId());
            AnalyticsLogger.sendBroadcast("com.receive.refreash.myart.fragment");
            return;
        }
        AnalyticsLogger.showArtDialog(mContext, paintingStatusItem.getItemId(), paintingStatusItem.getStatus().equalsIgnoreCase("completed"), this.artDialogListener, itemId -> startActivity(itemId, false));
    };
    /**
     * Reloads from the database rather than editing in place. mPaintStatusItemList is replaced by
     * the returned list, so later setItemCount calls modify that list.
     */
    private OnDeleteListener artDialogListener = () -> {
        this.mPaintStatusItemList.clear();
        if (this.isProgress) {
            mPaintStatusItemList = OilPaintDBHelper.getInProgressList();
        } else {
            mPaintStatusItemList = OilPaintDBHelper.getCompletedList();
        }
        notifyDataSetChanged();
    };
    /**
     * Changing it through setSelectProgressList does not reload anything; it only affects the next
     * reload done by artDialogListener.
     */
    private boolean isProgress;
    private List<PaintingStatusItem> mPaintStatusItemList = new ArrayList<>();

    public MyArtSubListAdapter(Activity context, int itemWidth, boolean isProgress) {
        mContext = context;
        this.isProgress = isProgress;
        childItemWidth = itemWidth;
    }

    /**
     * The activity is started for a result with request code 1111, so the result returns to the
     * host Activity. The callback passed to showArtDialog always passes false, which gives
     * "src_normal".
     */
    private void startActivity(String itemId, boolean hasShowRewardVideo) {
        Intent startIntent = new Intent(mContext, GameActivity.class);
        startIntent.putExtra("src", hasShowRewardVideo ? "src_ad_video" : "src_normal");
        startIntent.putExtra("itemId", itemId);
        mContext.startActivityForResult(startIntent, 1111);
    }

    @Override
    public int getItemCount() {
        return mPaintStatusItemList.size();
    }

    /**
     * Copies the given items into the current list and redraws every cell.
     */
    public void setItemCount(List<PaintingStatusItem> itemList) {
        mPaintStatusItemList.clear();
        mPaintStatusItemList.addAll(itemList);
        notifyDataSetChanged();
    }

    public void setSelectProgressList(boolean is) {
        isProgress = is;
    }

    @Override
    public void onBindViewHolder(@NonNull MyArtPaintStatusItemViewHolder holder, int position) {
        holder.initItemView(mPaintStatusItemList.get(position));
    }

    @NonNull
    @Override
    public MyArtPaintStatusItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.light_my_art_sub_list_item, parent, false);
        return new MyArtPaintStatusItemViewHolder(view);
    }

    public class MyArtPaintStatusItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mPaintItemIv;
        private final View mItemView;
        private final ImageView mCompleted;
        private final RelativeLayout mPercent;
        private final TextView mPercentLabel;

        public MyArtPaintStatusItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // Cells are square, because both sides take the one width passed to the constructor.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = childItemWidth;
            layoutParams.height = childItemWidth;
            mItemView = itemView;
            mPercent = itemView.findViewById(R.id.percentLayout);
            mCompleted = itemView.findViewById(R.id.iv_is_completed);
            mPaintItemIv = itemView.findViewById(R.id.iv_more_adapte_item_img);
            mPercentLabel = itemView.findViewById(R.id.percentLabel);
            // These two views are hidden once, here, and this adapter never shows them.
            itemView.findViewById(R.id.iv_my_art_label_tag).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_more_tag).setVisibility(View.GONE);
        }

        public void initItemView(final PaintingStatusItem paintingStatusItem) {
            String url = AppUtils.getPngFilePath(mContext, paintingStatusItem.getItemId());
            // Memory and disk caching are both off, so each bind decodes the file at the path
            // again and picks up a painting that was saved over the same file.
            Glide.with(mItemView)
                    .load(url)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(new RoundedCorners(AppFlags.cornerRadius))
                    .placeholder(2131231080)
                    .into(mPaintItemIv);
            String itemId = paintingStatusItem.getItemId();
            // The watermark preference is read but its value is not used here
            PreferenceUtils.getBoolean(mContext, itemId + "_watermark", true);
            // The match ignores case, and any other status is shown as in progress. For example, a
            // percent of 45 makes the label read "45%".
            if (paintingStatusItem.getStatus().equalsIgnoreCase("completed")) {
                mPercentLabel.setVisibility(View.GONE);
                mCompleted.setVisibility(View.VISIBLE);
            } else {
                mPercentLabel.setVisibility(View.VISIBLE);
                mCompleted.setVisibility(View.GONE);
                mPercentLabel.setBackgroundResource(android.R.color.transparent);

                // A percent of zero or less leaves the label empty, so a recycled view drops the
                // earlier item's value.
                mPercentLabel.setText("");
                if (paintingStatusItem.getPercent() > 0) {
                    mPercentLabel.setText(paintingStatusItem.getPercent() + "%");
                }
            }
            // Only the image is clickable, and the tag set here is what the shared click listener
            // reads.
            mPaintItemIv.setTag(paintingStatusItem);
            mPaintItemIv.setOnClickListener(mOnClickListener);
        }

    }
}
