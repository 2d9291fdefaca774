/*
 * Draws a color swatch as a filled circle, sized in onMeasure, with an optional ring around it.
 * setBrushColor stores the fill color, decides whether it counts as light, and derives the
 * selected-ring color by blending the fill with translucent black or white. startSelectedAnimation
 * and stopSelectedAnimation switch the selecting flag that onDraw checks. The running animator is
 * kept in a field, so each start or stop cancels the previous one first.
 */
package com.lanlevel.coloringbook.Views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lanlevel.coloringbook.R;

import app.ads.ColorUtils;

/**
 * 颜色选择view
 */
public class ColorPickView extends View {
    /**
     * 默认未选中边框颜色
     */
    public final int unselectedBorderColor;
    /**
     * 默认选中边框颜色
     */
    public int selectedBorderColor;
    /**
     * 是否选中，选中时会有频闪效果
     */
    public boolean selecting;
    /**
     * 选中时的频闪效果
     */
    public ValueAnimator animator;

    /**
     * 颜色画笔
     */
    public final Paint paint;
    /**
     * 是否亮色画笔
     */
    public boolean lightBrush;
    /**
     * 画笔颜色
     */
    public int brushColor;

    /**
     * 边框选中时的内边距
     */
    public final float borderInset;
    /**
     * 默认边框线条宽
     */
    public final float strokeWidth;
    /**
     * 频闪效果的线条宽
     */
    public float animatedStrokeWidth;

    /**
     * Radius of the filled circle in pixels, set in onMeasure; it stays zero until the view has
     * been measured.
     */
    public float radius;

    public ColorPickView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, -1);
        this.unselectedBorderColor = 0xffe9e9e9;
        // Used until setBrushColor replaces it with a color blended from the fill.
        this.selectedBorderColor = 0x1f000000;
        this.lightBrush = false;
        this.selecting = false;
        this.borderInset = context.getResources().getDimension(R.dimen.color_select_outer_padding);
        this.strokeWidth = context.getResources().getDimension(R.dimen.color_select_background_size);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float paintWidth;
        float radius;
        Paint paint = this.paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(this.brushColor);// 画中心圆
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, this.radius, paint);
        // The gray ring is drawn only for light, unselected colors; while selecting, the selected
        // ring is drawn instead.
        if (!selecting && lightBrush) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(unselectedBorderColor);
            paintWidth = this.strokeWidth;
            paint.setStrokeWidth(paintWidth);
            // Android centers a stroke on its path, so adding half the stroke width puts the ring
            // just outside the fill instead of over its edge.
            radius = this.radius + (paintWidth / 2.0f);
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius, paint);
        }
        if (selecting) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(selectedBorderColor);
            paintWidth = this.animatedStrokeWidth;
            paint.setStrokeWidth(paintWidth);
            // The ring width follows animatedStrokeWidth, so each animation frame that invalidates
            // the view redraws a thicker or thinner ring.
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, this.radius + (paintWidth / 2.0f), paint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Leaves borderInset free on each side of the smaller dimension. For example, 100x120 px
        // with an inset of 10 gives (100 - 20) / 2 = 40.
        this.radius = (Math.min(getMeasuredWidth(), getMeasuredHeight()) - (this.borderInset * 2.0f)) / 2.0f;
        // Clamps the radius to zero when the inset is larger than half the smaller side.
        if (this.radius < 0.0f) {
            this.radius = 0.0f;
        }
    }

    public int getBrushSelectedBorderColor() {
        return selectedBorderColor;
    }

    /**
     * 设置画笔颜色
     * 选中边框颜色为该颜色与半透明黑色或白色的混合色
     */
    public void setBrushColor(int color) {
        brushColor = color;
        lightBrush = ColorUtils.brightness(color) >= 220.0d; // 判定是否浅色
        // 0x1f000000 is black at alpha 31, and Integer.MAX_VALUE (0x7fffffff) is white at alpha
        // 127.
        int borderColor = ColorUtils.brightness(color) >= 170.0d ? 0x1f000000 : Integer.MAX_VALUE; // 选中时画框的色彩，暗色系为白色，其他为黑色
        // The alpha becomes the blend weight: 31/255 ≈ 0.12 for black and 127/255 ≈ 0.50 for
        // white.
        float weight = ((float) Color.alpha(borderColor)) / 255;
        // Each channel is border * weight + fill * (1 - weight), and Color.rgb makes the result
        // opaque. For example, white over a channel of 40 gives 255*0.498 + 40*0.502 ≈ 147.
        borderColor = Color.rgb((int) (Color.red(borderColor) * weight + (Color.red(color) * (1.0f - weight))),
                (int) (Color.green(borderColor) * weight + (Color.green(color) * (1.0f - weight))),
                (int) (Color.blue(borderColor) * weight + (Color.blue(color) * (1.0f - weight))));
        selectedBorderColor = borderColor;
        invalidate();
    }

    /**
     * 开始选中的频闪效果动画
     */
    public final void startSelectedAnimation() {
        // Cancelling makes sure only one animator drives the ring. Cancel also fires
        // onAnimationEnd, which clears the field before the new animator is assigned.
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        float inset = this.borderInset;
        // Starts at the full inset, so the first frame, drawn before any update arrives, already
        // shows a ring.
        this.animatedStrokeWidth = inset;
        this.selecting = true;
        // Runs from 0 to the inset over 256 ms, and each value is handed to
        // SelectedRadiusListener.
        this.animator = ValueAnimator.ofFloat(0.0f, inset);
        this.animator.addUpdateListener(new listener.SelectedRadiusListener(this));
        this.animator.addListener(new SelectionAnimatorListener());
        this.animator.setDuration(256);
        this.animator.start();
        this.invalidate();
    }

    /**
     * 停止选中时的频闪动画
     */
    public final void stopSelectedAnimation() {
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        // Once selecting is false, onDraw drops the selected ring and falls back to the gray ring
        // for light colors.
        this.selecting = false;
        this.invalidate();
    }
    public void setOnSelectedAnimationEndListener(ColorPickView.OnSelectedAnimationEndListener onSelectedAnimationEndListener) {
    }

    public interface OnSelectedAnimationEndListener {
    }

    /**
     * 频闪动画监听器
     */
    public final class SelectionAnimatorListener extends AnimatorListenerAdapter {
        /**
         * 动画结束
         */
        @Override
        public final void onAnimationEnd(Animator animator) {
            // Also runs after a cancel, so a later start or stop finds no animator to cancel.
            ColorPickView.this.animator = null;
        }

        /**
         * 动画开始
         */
        @Override
        public final void onAnimationStart(Animator animator) {
            // Sets selecting again when the animator actually begins running.
            ColorPickView.this.selecting = true;
        }

        @Override
        public final void onAnimationCancel(Animator animator) {
        }
    }
}
