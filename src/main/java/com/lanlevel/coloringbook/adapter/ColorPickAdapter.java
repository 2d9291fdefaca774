package com.lanlevel.coloringbook.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import helper.Vibration;
import com.lanlevel.coloringbook.GameActivity;
import com.lanlevel.coloringbook.BackClickCallback;
import com.lanlevel.coloringbook.ResetClickCallback;
import com.lanlevel.coloringbook.R;
import com.lanlevel.coloringbook.Views.ColorPickView;
import com.lanlevel.coloringbook.svg.ColorRegistry;
import com.lanlevel.coloringbook.svg.ColoringData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import config.AppFlags;
import listener.ColorFinishListener;
import listener.ColorPickListener;

import app.ads.ColorUtils;
import app.ads.PreferenceUtils;

/**
 * Palette adapter: one row per colour, tracking which colour is selected and which are filled, and
 * playing a finish animation when a colour is completed.
 */
public class ColorPickAdapter extends RecyclerView.Adapter<ColorPickAdapter.ColorPickViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<ColoringData.ColorItem> mColorList = new ArrayList<>();
    private ColorPickListener mColorPickListener;
    private ColorFinishListener mColorPickFinishedListener;
    private Map<String, ColorPickViewHolder> mHolderMap = new HashMap<>();

    private int mFirstPosition = 0;
    /**
     * Visible range used by finishedColor; only rows inside first..last get the animation. Starts
     * as 0..6 until setFirstLastPosition is called.
     */
    private int mLastPosition = 6;

    public ColorPickAdapter(Context context) {
        mContext = context;
    }

    public void addColorPickFinishedListener(ColorFinishListener listener) {
        mColorPickFinishedListener = listener;
    }

    public void addColorPickListener(ColorPickListener listener) {
        mColorPickListener = listener;
    }

    /**
     * Releases lists, holders and listeners and resets the shared ColorRegistry; afterwards
     * getItemCount would throw, so the adapter must not be bound again.
     */
    public void clear() {
        if (mColorList != null) {
            mColorList.clear();
            mColorList = null;
        }
        if (mHolderMap != null) {
            mHolderMap.clear();
            mHolderMap = null;
        }
        mContext = null;
        mColorPickListener = null;
        mColorPickFinishedListener = null;
        ColorRegistry registry = ColorRegistry.getInstance();
        registry.colors.clear();
        registry.colorCache.clear();
        ColorRegistry.instance = null;
    }

    /**
     * Marks a colour finished once: a second call for a hex already filled in the registry returns
     * early, so the row is not finished twice.
     */
    public void finishedColor(String hex) {
        ColorRegistry registry = ColorRegistry.getInstance();
        boolean alreadyFilled = false;
        for (int i = 0; i < registry.colors.size(); i++) {
            ColoringData.ColorItem item = (ColoringData.ColorItem) registry.colors.get(i);
            if (item.hex.equalsIgnoreCase(hex) && item.filled) {
                alreadyFilled = true;
                break;
            }
        }
        if (alreadyFilled)
            return;

        Vibration.vibrate(mContext, 50L);
        registry = ColorRegistry.getInstance();
        for (int i = 0; i < registry.colors.size(); i++) {
            ColoringData.ColorItem item = (ColoringData.ColorItem) registry.colors.get(i);
            if (item.hex.equalsIgnoreCase(hex)) {
                item.filled = true;
                break;
            }
        }

        // Position stays -1 if the hex is not in the palette; -1 is below mFirstPosition, so such
        // a row finishes without animation.
        int position = -1;
        for (int j = 0; j < mColorList.size(); j++) {
            if (hex.equalsIgnoreCase(mColorList.get(j).hex)) {
                position = j;
                break;
            }
        }
        ColorPickViewHolder viewHolder = mHolderMap.get(hex);
        // A holder since recycled to another colour is not this row. With no row bound for the
        // colour, completion is reported at once.
        if (viewHolder != null && (viewHolder.fillColor == null || !hex.equalsIgnoreCase(viewHolder.fillColor.hex)))
            viewHolder = null;
        if (viewHolder == null && mColorPickFinishedListener != null)
            mColorPickFinishedListener.onColorFinished(hex);
        if (viewHolder != null) {
            // Rows outside the visible range skip the animation and report completion at once.
            if (position < mFirstPosition || position > mLastPosition) {
                viewHolder.finish(hex, false);
            } else {
                viewHolder.finish(hex, AppFlags.isFinishAnimationEnabled());
            }
        }
    }

    @Override
    public int getItemCount() {
        return mColorList.size();
    }

    /**
     * Null or empty input keeps the current list; otherwise the first colour becomes selected.
     */
    public void initColorList(List<ColoringData.ColorItem> colorList) {
        if (colorList == null || colorList.size() <= 0)
            return;

        mColorList.clear();
        mColorList.addAll(colorList);
        mColorList.get(0).selected = true;
    }

    @Override
    public void onBindViewHolder(@NonNull ColorPickViewHolder holder, int position) {
        ColoringData.ColorItem item = mColorList.get(position);
        // Rows with an empty hex are neither drawn nor registered in the holder map.
        if (item == null || item.hex.equals("")) {
            return;
        }
        holder.setColorItem(item);
        // Keyed by hex, so a recycled holder stays mapped under every hex it has shown;
        // finishedColor checks that the holder still shows that colour.
        mHolderMap.put(item.hex, holder);
        // The position tag lets the shared onClick find the tapped item.
        holder.itemView.setTag(position);
        holder.setFinishListener(mColorPickFinishedListener);
        holder.itemView.setOnClickListener(this);
    }

    @NonNull
    @Override
    public ColorPickViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color_pick, parent, false);
        return new ColorPickViewHolder(view);
    }

    /**
     * 选中颜色并通知GameActivity
     * @param hex color hex
     */
    private void notifyColorItemSelected(String hex) {
        int position = -1;
        boolean isExisted = false;
        // Filled colours are skipped, so tapping one changes nothing and keeps the current
        // selection.
        for (int i = 0; i < mColorList.size(); i++) {
            if (mColorList.get(i).filled) {
                continue;
            }
            if (mColorList.get(i).hex.equalsIgnoreCase(hex)) {
                position = i;
                isExisted = true;
                mColorList.get(i).selected = true;
                mColorList.get(i).filled = false;
            } else {
                mColorList.get(i).selected = false;
            }
        }

        // No unfilled match: no callback and no redraw.
        if (!isExisted) {
            return;
        }

        if (mColorPickListener != null) {
            mColorPickListener.onColorPicked(hex, position, true);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        ColoringData.ColorItem colorItem = mColorList.get(position);

        notifyColorItemSelected(colorItem.hex);
    }

    /**
     * Pick color programmatically
     * @param hexColor color hex
     */
    public void pickColor(String hexColor) {
        for (ColoringData.ColorItem item : mColorList) item.selected = false;
        for (int i = 0; i < mColorList.size(); i++) {
            if (mColorList.get(i).hex.equalsIgnoreCase(hexColor)) {
                mColorList.get(i).selected = true;
                mColorList.get(i).filled = false;
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Moves a completed colour to the end as filled and unselected, then optionally auto-selects
     * the neighbouring unfilled colour.
     */
    public void realDeletePickColor(String hex) {
        int deletedPosition = -1;
        ColoringData.ColorItem deletedItem = new ColoringData.ColorItem();

        for (int i = 0; i < mColorList.size(); i++) {
            ColoringData.ColorItem item = mColorList.get(i);
            if (item.hex.equalsIgnoreCase(hex)) {
                deletedItem.hex = item.hex;
                deletedItem.selected = item.selected;
                deletedItem.number = item.number;
                deletedItem.filled = item.filled;

                mColorList.remove(i);
                deletedPosition = i;
                break;
            }
        }

        if (deletedPosition < 0) {
            return;
        }

        // The copy is appended after the remove, so the list size is unchanged.
        deletedItem.filled = true;
        deletedItem.selected = false;

        mColorList.add(deletedItem);
        notifyItemRemoved(deletedPosition);
        notifyItemRangeInserted(mColorList.size() - 1, 1);

        boolean isSwitchColor = PreferenceUtils.getBoolean(mContext, "p_auto_switch_color", true);
        if (!isSwitchColor) {
            notifyDataSetChanged();
            return;
        }

        // Counts unfilled colours, assuming they sit ahead of filled ones at the end.
        int unFilledLength = 0;
        for (int i = 0; i < mColorList.size(); i++) {
            if (!mColorList.get(i).filled) {
                unFilledLength++;
            }
        }

        // Removed item was last of the unfilled block, so select the one before it. E.g. 3
        // unfilled left and deletedPosition 3: select index 2.
        if (deletedPosition == unFilledLength) {
            if (deletedPosition - 1 >= 0 && deletedPosition - 1 < unFilledLength) {
                mColorPickListener.onColorPicked(mColorList.get(deletedPosition - 1).hex, deletedPosition - 1, false);
                mColorList.get(deletedPosition - 1).selected = true;
                mColorList.get(deletedPosition - 1).filled = false;
            }
        } else if (deletedPosition < unFilledLength) {
            mColorPickListener.onColorPicked(mColorList.get(deletedPosition).hex, deletedPosition, true);
            mColorList.get(deletedPosition).selected = true;
            mColorList.get(deletedPosition).filled = false;
        }

        notifyDataSetChanged();
    }

    /**
     * 刷新colorList内容,返回色板列表正在picked的颜色hex
     * @param colorList 颜色列表
     * @return picked hex color 如果列表为空,那返回""
     */
    public String refreashColorList(List<ColoringData.ColorItem> colorList) {
        // Null or empty input keeps the current list but still redraws; the first colour is forced
        // unfilled and selected.
        if (colorList != null && colorList.size() > 0) {
            mColorList.clear();
            mColorList.addAll(colorList);
            mColorList.get(0).filled = false;
            mColorList.get(0).selected = true;
        }

        notifyDataSetChanged();

        // Returns "" when the list is empty.
        if (mColorList.size() > 0)
            return mColorList.get(0).hex;
        return "";
    }

    public void setFirstLastPosition(int first, int lastPosition) {
        mFirstPosition = first;
        mLastPosition = lastPosition;
    }

    public class ColorPickViewHolder extends RecyclerView.ViewHolder {
        private final ColorPickView mColorItem;
        public ColoringData.ColorItem fillColor;
        private final AppCompatTextView mText;
        private final AppCompatImageView mImageView;
        private final FrameLayout mLottieContainer;
        private ColorFinishListener mFinishListener;

        public ColorPickViewHolder(View itemView) {
            super(itemView);

            mColorItem = itemView.findViewById(R.id.cpv_color_item);
            mText = itemView.findViewById(R.id.txt_text);
            mImageView = itemView.findViewById(R.id.img_selected);
            mLottieContainer = itemView.findViewById(R.id.lottie_container);

            // fillColor is always null while the constructor runs, so this block never runs;
            // binding is done in setColorItem.
            if (fillColor != null) {
                mColorItem.setBrushColor(Color.parseColor(fillColor.hex));
                mImageView.setVisibility(fillColor.filled ? View.VISIBLE : View.GONE);
                if (!fillColor.filled) {
                    mText.setVisibility(View.VISIBLE);
                    if (ColorUtils.isDarkColor(Color.parseColor(fillColor.hex))) {
                        mText.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        mText.setTextColor(Color.parseColor("#000000"));
                    }
                    mText.setText(String.valueOf(fillColor.number));
                    if (fillColor.selected) {
                        mColorItem.startSelectedAnimation();
                    } else {
                        mColorItem.stopSelectedAnimation();
                    }
                } else {
                    mText.setVisibility(View.GONE);
                    mColorItem.stopSelectedAnimation();
                }
            }
        }

        public LottieAnimationView createNewLottie() {

            LottieAnimationView animationView = new LottieAnimationView(mLottieContainer.getContext());
            animationView.setAnimation("p.json");
            // Adds a COLOR callback on layers 1 to 14 of the animation.
            for (int layerIndex = 1; layerIndex <= 14; layerIndex++) {
                KeyPath keyPath = new KeyPath("S" + layerIndex, "**");
                animationView.addValueCallback(keyPath, LottieProperty.COLOR, new LottieValueCallback<Integer>() {});
            }
            return animationView;
        }

        /**
         * Hides the swatch and, with no animation, reports completion at once; with animation,
         * completion is reported only in onAnimationEnd, not on cancel.
         */
        public void finish(final String hex, boolean useLottie) {
            mColorItem.setVisibility(View.GONE);
            mText.setVisibility(View.GONE);
            mImageView.setVisibility(View.GONE);

            if (!useLottie) {
                if (mFinishListener != null) {
                    mFinishListener.onColorFinished(hex);
                }
                return;
            }

            mLottieContainer.setVisibility(View.VISIBLE);
            LottieAnimationView animationView = createNewLottie();

            // A fresh animation view is added per finish and removed when it ends or is cancelled.
            mLottieContainer.addView(animationView);
            animationView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    if (mLottieContainer != null) {
                        mLottieContainer.setVisibility(View.GONE);
                        mLottieContainer.removeAllViews();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (mLottieContainer != null) {
                        mLottieContainer.removeAllViews();
                        mLottieContainer.setVisibility(View.GONE);
                    }
                    if (mFinishListener != null) {
                        mFinishListener.onColorFinished(hex);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (mLottieContainer != null) {
                        mLottieContainer.setVisibility(View.VISIBLE);
                    }
                }
            });

            animationView.setRepeatCount(0);
            animationView.playAnimation();
        }

        public void setColorItem(ColoringData.ColorItem item) {
            this.fillColor = item;
            if (item != null) {
                mColorItem.setVisibility(View.VISIBLE);
                // Null, empty or "#" hex would make Color.parseColor throw, so the swatch is shown
                // but left unstyled.
                if (fillColor.hex == null || "".equals(fillColor.hex) || "#".equals(fillColor.hex)) {
                    return;
                }
                mColorItem.setBrushColor(Color.parseColor(fillColor.hex));
                mImageView.setVisibility(fillColor.filled ? View.VISIBLE : View.GONE);
                // Unfilled colours show their number in white on dark swatches and black on light
                // ones; only the selected one pulses.
                if (!fillColor.filled) {
                    mText.setVisibility(View.VISIBLE);
                    if (ColorUtils.isDarkColor(Color.parseColor(fillColor.hex))) {
                        mText.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        mText.setTextColor(Color.parseColor("#000000"));
                    }
                    mText.setText(String.valueOf(fillColor.number));
                    if (fillColor.selected) {
                        mColorItem.startSelectedAnimation();
                    } else {
                        mColorItem.stopSelectedAnimation();
                    }
                } else {
                    mText.setVisibility(View.GONE);
                    mColorItem.stopSelectedAnimation();
                }
            }
        }

        public void setFinishListener(ColorFinishListener listener) {
            this.mFinishListener = listener;
        }
    }

}
