/*
 * Binds a list of MoreData entries into fixed-size grid cells, each showing a rounded image loaded
 * from a URL built by RequestClientFactory and an optional tag label. The host creates the adapter
 * with a cell width, height and padding, fills it through setItemCount, and may register an
 * OnItemClickListener. RecyclerView calls onCreateViewHolder, which inflates a cell and forces its
 * size and padding. It then calls onBindViewHolder, which hands the item to the holder's
 * initItemView to load the image, set the label's visibility and wire the click.
 */
package com.lanlevel.coloringbook.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.Glide;
import com.lanlevel.coloringbook.R;
import com.lanlevel.coloringbook.http.RequestClientFactory;
import com.lanlevel.coloringbook.item.MoreData;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestListener;
import config.AppFlags;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

public class MoreListAdapter extends RecyclerView.Adapter<MoreListAdapter.MoreItemViewHolder> {
    private final Activity mContext;
    /**
     * The adapter keeps its own list: items from the caller are copied in, so later changes to the
     * caller's list do not reach the cells until setItemCount runs again.
     */
    private final List<MoreData> mMores = new ArrayList<>();
    private final int childItemWidth, childItemHeight;
    private OnItemClickListener onItemClickListener;
    private int padding;

    public MoreListAdapter(Activity context, int childItemWidth, int childItemHeight, int padding) {
        mContext = context;
        this.childItemWidth = childItemWidth;
        this.childItemHeight = childItemHeight;
        this.padding = padding;
    }

    @Override
    public int getItemCount() {
        return mMores.size();
    }

    /**
     * Replaces the whole content and redraws every cell; an empty list leaves the grid empty.
     */
    public void setItemCount(List<MoreData> itemList) {
        mMores.clear();
        mMores.addAll(itemList);
        notifyDataSetChanged();
    }

    /**
     * Can be set or replaced at any time, because each click reads this field when it fires, so
     * cells that are already bound use the newest listener.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        onItemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull MoreItemViewHolder holder, int position) {
        holder.itemView.setTag(mMores.get(position));
        holder.initItemView(mMores.get(position));
    }

    @NonNull
    @Override
    public MoreItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the root view layout params from
        // the parent, and the holder's constructor relies on them.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.light_more_list_item, parent, false);
        return new MoreItemViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(MoreData vectorPaintItem);
    }

    public class MoreItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mPaintItemIv;
        private final View mItemView;
        private TextView tvTag;

        public MoreItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // Every cell gets the same size and padding, set once when the holder is created
            // rather than on each bind.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = childItemWidth;
            layoutParams.height = childItemHeight;
            itemView.setPadding(padding, padding, padding, padding);
            mItemView = itemView;
            mPaintItemIv = itemView.findViewById(R.id.iv_more_adapte_item_img);
            tvTag = itemView.findViewById(R.id.tv_more_tag);
        }

        public void initItemView(final MoreData moreData) {
            String url = RequestClientFactory.getCdnBaseImages(moreData.getImage());
            // Both listener callbacks return false, so Glide still applies the loaded drawable, or
            // the error drawable, to the image view itself.
            Glide.with(mItemView)
                    .load(url)
                    .listener(new RequestListener<Drawable>() {

                        @Override
                        public final boolean onLoadFailed(@Nullable GlideException e, Object o, Target target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public final boolean onResourceReady(Drawable o, Object o1, Target target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }

                    })
                    .error(R.drawable.ic_place_holder)
                    .placeholder(R.drawable.ic_place_holder)
                    .transform(new RoundedCorners(AppFlags.cornerRadius))
                    .into(mPaintItemIv);
            // Only a tag of exactly 1 shows the label. Because holders are recycled, the else
            // branch must hide the label again for items that lack the tag.
            if (moreData.getTag() == 1) {
                tvTag.setVisibility(View.VISIBLE);
            } else {
                tvTag.setVisibility(View.GONE);
            }
            // The listener is rebuilt on every bind so that it captures this item, not the item
            // the recycled holder showed before.
            mItemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(moreData);
                }
            });
        }
    }
}
