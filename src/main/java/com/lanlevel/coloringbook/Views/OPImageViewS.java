/*
 * Shows a ColoringDrawable and lets the user pan it with one finger, pinch-zoom it with two, and
 * tap a spot to fill a region. The view keeps its own mMatrix, and every change to it is mirrored
 * into the drawable's transformMatrix so the two stay in step. On the first draw, initScale fits
 * the picture to the view and stores that transform in mInitMatrix. onTouch routes events through
 * the mode states, and MatrixAnimator tweens mMatrix back to mInitMatrix. findMsk steps through
 * the regions of the current color and centres each one at a fixed zoom.
 */
package com.lanlevel.coloringbook.Views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.lanlevel.coloringbook.svg.ColoringData;
import com.lanlevel.coloringbook.svg.ColoringDrawable;
import com.lanlevel.coloringbook.svg.SVGImageView;

import java.util.List;

import config.AppFlags;
import listener.AutoPlayListener;
import listener.ScaleChangeListener;

/**
 * Acts as its own touch listener and scale-gesture listener, so the events onTouch passes to
 * mScaleDetector come back here as onScale calls.
 */
public class OPImageViewS extends SVGImageView implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener{
    /**
     * Divisor applied to the view size to get the anchor point used for the first placement, the
     * pan limits and the findMsk target. On API 23 and up it also multiplies the label offset in
     * getNewDeltaPointF. It is set to 1.6 in the constructor.
     */
    private final float mScaleThreshold;

    // this matrix holds the current transformation of the image
    private Matrix mMatrix = new Matrix();
    /**
     * The view size, zero until initScale reads it on the first qualifying draw.
     */
    private float mBgHeight;
    private float mBgWidth;

    // last point the user touched
    private PointF mPrevPointF = new PointF();

    /**
     * Drawable size that MoveToDiff maps through mMatrix to find the on-screen image bounds.
     */
    private float mIntrinsicWidth;
    private float mIntrinsicHeight = 0;
    private boolean firstTime = true;


    /**
     * Static, so every instance shares this scratch array. getMatrixValue fills it and reads it in
     * one step.
     */
    private static final float[] MATRIX_ARR = new float[9];
    /**
     * Upper limit for pinch zoom in onScale. Because it is static, raising it to 4 would affect
     * every instance.
     */
    private static float MAX_SCALE = 2;

    /**
     * Gesture state: 0 is idle, 1 is a finger down, 2 is a pinch in progress, and 3 is panning.
     */
    private int mMode = 0;

    // scale of the image
    private ScaleGestureDetector mScaleDetector;
    private ScaleChangeListener mImageViewScaleListener;
    private float mScaleAtBegin;

    private MatrixAnimator mScaleAnimator;

    /**
     * Stays true from ACTION_DOWN until the finger travels more than 10 px or a pinch begins.
     * While it is true, lifting the finger counts as a tap.
     */
    private boolean mCheckMoveMode = true;
    private RectF mImageViewBound = new RectF();
    private Matrix mInitMatrix = new Matrix();

    public OPImageViewS(Context context) {
        this(context, null);
    }

    public OPImageViewS(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OPImageViewS(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mScaleDetector = new ScaleGestureDetector(context, this);
        mScaleThreshold = 1.6f;
        // With the threshold set to 1.6 just above, MAX_SCALE keeps its default of 2.
        if (mScaleThreshold == 2.0f) {
            MAX_SCALE = 4;
        }

        // we handle the touch events
        setOnTouchListener(this);

        // set this scaletype
        setScaleType(ScaleType.MATRIX);

        // api 22 or lower draws in software, newer versions use no layer
        if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.LOLLIPOP_MR1){
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }else{
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }


    public Drawable getMyDrawable() {
        return mColoringDrawable.bitmapDrawable;
    }

    @Override
    public void clear() {
        // Ending the animator first lets its final update run while mMatrix is still set. Any
        // later update returns early once mMatrix is null.
        super.clear();
        if (mScaleAnimator != null) {
            mScaleAnimator.end();
        }
        mMatrix = null;
        mPrevPointF = null;
        mScaleAnimator = null;
        mScaleDetector = null;
        mImageViewScaleListener = null;
        mImageViewBound = null;
        mInitMatrix = null;
    }


    /**
     * Returns the screen width, not the view width. initScale uses View's no-argument getWidth
     * instead.
     */
    public int getWidth(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    public int getHeight(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs after the superclass has drawn. The invalidateSelf call inside initScale asks for
        // another frame with the new transform.
        initScale();
    }

    /**
     * get a matrix value by index
     *
     * @param index index of the desired matrix value
     * @return the current matrix value indicated by the index
     */
    private float getMatrixValue(final int index) {
        mMatrix.getValues(MATRIX_ARR);
        return MATRIX_ARR[index];
    }

    private float getScale() {
        // Only MSCALE_X is read. Every postScale in this class uses equal x and y factors, so this
        // one value is the zoom.
        return getMatrixValue(Matrix.MSCALE_X);
    }

    private void initScale() {

        // Runs only once, on the first draw that has both a drawable and mColoringDrawable. The
        // view size is read here because it is not known at construction time.
        if (firstTime && getDrawable() != null && mColoringDrawable != null) {
            mBgWidth = getWidth();
            mBgHeight = getHeight();
            mIntrinsicWidth = mColoringDrawable.getIntrinsicWidth();
            mIntrinsicHeight = mColoringDrawable.getIntrinsicHeight();
            // In edit mode 80 px of width are left unused. Example: a 1080x1920 view with a
            // 1000x1000 drawable gives maxRow 1000, row scale 1.0 and column scale 1.92, so the
            // fit scale is 1.0.
            float maxRow = mIsPreviewMode ? mBgWidth : mBgWidth - 80;
            float maxScaleRow = maxRow / mIntrinsicWidth;
            float maxScaleCol = mBgHeight / mIntrinsicHeight;
            float maxScale = Math.min(maxScaleRow, maxScaleCol);
            // Example: with width 1080 and intrinsic width 1000, the image is shifted 50 px, then
            // scaled about x = 675.
            mMatrix.postTranslate((mBgWidth - mIntrinsicWidth) / mScaleThreshold, (mBgHeight - mIntrinsicHeight) / mScaleThreshold);
            // scale the image by the smaller scale factor
            mMatrix.postScale(maxScale, maxScale, mBgWidth / mScaleThreshold, mBgHeight / mScaleThreshold);
            // Kept as the target for resetPosition and for the snap-back after a small pinch.
            mInitMatrix.set(mMatrix);
            // the drawable starts from the same transformation
            Matrix transformMatrix = mColoringDrawable.transformMatrix;
            transformMatrix.reset();
            transformMatrix.set(mMatrix);
            // baseMatrix gets the same fit transform as transformMatrix; the drawable holds both.
            Matrix baseMatrix = mColoringDrawable.baseMatrix;
            baseMatrix.reset();
            baseMatrix.set(mMatrix);
            mColoringDrawable.invalidateSelf();
            firstTime = false;
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Returning false lets the event go elsewhere, so preview mode ignores touches.
        if (getDrawable() == null || mIsPreviewMode)
            return false;
        // Only multi-touch events reach the detector, so a single finger can never start a pinch.
        if (ev.getPointerCount() > 1) {
            mScaleDetector.onTouchEvent(ev);
        }
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mMode = 1;
                mCheckMoveMode = true;
                mPrevPointF.set(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                // Fills only when the finger stayed within the slop and no pinch happened during
                // this gesture.
                if (mCheckMoveMode && mMode != 2 && mColoringDrawable != null) {
                    ColoringDrawable drawable = mColoringDrawable;
                    float x = ev.getX();
                    float y = ev.getY();
                    // on-screen bounds of the drawable
                    drawable.tempRect.set(0, 0, drawable.canvasWidth, drawable.canvasHeight);
                    Matrix transformMatrix = drawable.transformMatrix;
                    transformMatrix.mapRect(drawable.tempRect);
                    RectF bounds = drawable.tempRect;
                    if (x >= bounds.left && x <= bounds.right && y >= bounds.top && y <= bounds.bottom) {
                        // convert the tap into drawable coordinates
                        PointF tapPointF = new PointF();
                        transformMatrix.getValues(drawable.matrixValues);
                        float scale = drawable.matrixValues[Matrix.MSCALE_X];
                        // Below API 23 the offset inside the mapped bounds is divided only by the
                        // matrix scale. From API 23 on it is also divided by the drawable's
                        // scale. getNewDeltaPointF applies the same split in the opposite
                        // direction.
                        if (AppFlags.sdkInt < Build.VERSION_CODES.M) {
                            // Example: with bounds.left 50, x 250 and scale 2, the tap lands at
                            // drawable x 100.
                            tapPointF.set((x - bounds.left) / scale, (y - bounds.top) / scale);
                        } else {
                            float threshold = drawable.scale;
                            // Example: with the same numbers and drawable.scale 1.6, the tap lands
                            // at 200 / 1.6 / 2 = 62.5.
                            tapPointF.set((x - bounds.left) / threshold / scale, (y - bounds.top) / threshold / scale);
                        }
                        // Errors from fillRegion are caught, so a failed fill does not end touch
                        // handling. The gesture state below is still reset.
                        try {
                            drawable.fillRegion(tapPointF, mMatrix);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reset on every lift, whether or not a fill ran.
                mCheckMoveMode = false;
                mMode = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                // Panning starts only from a plain touch (mode 1) or a pan already running (mode
                // 3). After a pinch the mode is 0 until the next ACTION_DOWN, so the leftover
                // finger cannot drag the image.
                if ((mMode == 1 || mMode == 3) && ev.getPointerCount() == 1) {
                    mMode = 3;
                    // The delta is measured from the last position whose move was applied, not
                    // from the previous event.
                    float dx = ev.getX() - mPrevPointF.x;
                    float dy = ev.getY() - mPrevPointF.y;
                    if (mCheckMoveMode) {
                        float distance = (float) Math.sqrt(
                                Math.pow(dx, 2) + Math.pow(dy, 2)
                        );
                        // Example: a move of (6, 8) has distance 10 and is ignored, so the gesture
                        // can still be a tap. A move of (9, 12) has distance 15, so panning starts
                        // and later small moves are applied.
                        if (distance <= 10) {
                            dx = dy = 0;
                        } else {
                            mCheckMoveMode = false;
                        }
                    }
                    // A jump larger than 300 px on either axis is dropped, and mPrevPointF is left
                    // as it was.
                    if (dx > 300 || dx < -300 || dy > 300 || dy < -300) {
                        break;
                    }
                    // When both deltas are clamped to zero, mPrevPointF is kept, so a later move
                    // carries the whole distance from the old point.
                    if (MoveToDiff(dx, dy)) {
                        mPrevPointF.set(ev.getX(), ev.getY());
                    }
                }
                break;
        }
        return true;
    }

    private boolean MoveToDiff(float dx, float dy) {
        // bounds of the image after the current transformation
        mImageViewBound.set(0, 0, mIntrinsicWidth, mIntrinsicHeight);
        mMatrix.mapRect(mImageViewBound);

        // An image edge may not be dragged past the anchor. Example: a 1080 px wide view gives an
        // anchor of 675, so with the left edge at 700 a dx of 20 becomes 0.
        float bgWidth = mBgWidth / mScaleThreshold;
        float bgHeight = mBgHeight / mScaleThreshold;
        if (mImageViewBound.left >= bgWidth && dx > 0) {
            dx = 0;
        }
        if (mImageViewBound.right <= bgWidth && dx < 0) {
            dx = 0;
        }

        if (mImageViewBound.bottom <= bgHeight && dy < 0) {
            dy = 0;
        }
        if (mImageViewBound.top >= bgHeight && dy > 0) {
            dy = 0;
        }

        // Applied to both matrices so the view and the drawable stay in step.
        mMatrix.postTranslate(dx, dy);
        if (mColoringDrawable != null) {
            mColoringDrawable.transformMatrix.postTranslate(dx, dy);
            mColoringDrawable.invalidateSelf();
        }
        return dx != 0 || dy != 0;
    }

    public void resetPosition() {
        // The animator copies both matrices now, then overwrites mMatrix over 200 ms.
        mScaleAnimator = new MatrixAnimator(mMatrix, mInitMatrix);
        mScaleAnimator.start();
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (mIsPreviewMode) {
            return true;
        }
        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();
        // Zooming in is allowed from 0.05 up, zooming out from MAX_SCALE down, and the factor is
        // clamped so the product stays within [0.05, MAX_SCALE]. Example: scale 1.8 times factor
        // 1.2 gives 2.16, so the factor becomes 2 / 1.8, about 1.11.
        if ((scale >= 0.05f && scaleFactor > 1) || (scale <= MAX_SCALE && scaleFactor < 1)) {
            if (scale * scaleFactor <= 0.05f) {
                scaleFactor = 0.05f / scale;
            } else if (scale * scaleFactor >= MAX_SCALE) {
                scaleFactor = MAX_SCALE / scale;
            }
            mMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            if (mColoringDrawable != null) {
                // The drawable is scaled about the same focus so its transform matches mMatrix.
                mColoringDrawable.applyScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            }
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Mode 2 blocks both the tap fill on ACTION_UP and panning.
        mMode = 2;
        mCheckMoveMode = false;
        mScaleAtBegin = getScale();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // The listener learns whether the pinch left the picture larger than it began.
        if (mImageViewScaleListener != null) {
            mImageViewScaleListener.onScaleChange(getScale() > mScaleAtBegin);
        }
        // A pinch that ends below 0.2 snaps back to the initial fit.
        if (getScale() < 0.2f) {
            mScaleAnimator = new MatrixAnimator(mMatrix, mInitMatrix);
            mScaleAnimator.start();
        }
        // The mode stays 0 until the next ACTION_DOWN.
        mMode = 0;
    }

    public void setImageViewScaleListener(ScaleChangeListener listener) {
        mImageViewScaleListener = listener;
    }

    public void setAutoPlayListener(AutoPlayListener listener) {
        // With no drawable there is nothing to play, so the listener is told at once that play has
        // finished.
        if (mColoringDrawable == null) {
            if (listener != null) {
                listener.onFinish();
            }
        } else {
            mColoringDrawable.finishListener = listener;
        }

    }

    public void findMsk() {
        List<ColoringData.PathItem> list = mColoringDrawable.data.pathsByColor.get(mColoringDrawable.currentColor);
        if (list != null && list.size() > 0) {
            // lastIndex cycles through the items of the current color. Example: with 3 items,
            // index 2 becomes 3, which wraps to 0.
            mColoringDrawable.lastIndex++;
            if (mColoringDrawable.lastIndex >= list.size()) {
                mColoringDrawable.lastIndex = 0;
            }
            ColoringData.PathItem item = list.get(mColoringDrawable.lastIndex);
            if (item != null) {
                // labelPoint is in drawable coordinates; applyDelta turns it into a translation.
                PointF pointF = new PointF(item.labelPoint.x, item.labelPoint.y);
                applyDelta(pointF);

            }
        }
    }

    /**
     * Return the point that the new Delta need to translate
     *
     * @param deltaPointF delta point at the current matrix scale value
     * @return Return the point that the new Delta need to translate
     */
    private PointF getNewDeltaPointF(final PointF deltaPointF) {
        final RectF imageRectF = new RectF();
        // Mapping an empty rect at the origin leaves left and top equal to the matrix translation,
        // because this class only scales and translates.
        mMatrix.mapRect(imageRectF);

        final float bgWidth = mBgWidth / mScaleThreshold;
        final float bgHeight = mBgHeight / mScaleThreshold;

        final PointF centerPointF = new PointF(bgWidth, bgHeight);

        final float[] matrixValue = new float[9];
        mMatrix.getValues(matrixValue);
        final PointF resultPointF;
        final float scale = matrixValue[Matrix.MSCALE_X];
        if (AppFlags.sdkInt < Build.VERSION_CODES.M) {
            // The result is the anchor minus the label's on-screen position, so translating by it
            // moves the label onto the anchor. Example (pre-M): anchor 675, scale 1, translation
            // 50 and label x 300 give 675 - 350 = 325.
            resultPointF = new PointF(centerPointF.x - (deltaPointF.x * scale + imageRectF.left),
                    centerPointF.y - (deltaPointF.y * scale + imageRectF.top));
        } else {
            resultPointF = new PointF(centerPointF.x - (mScaleThreshold * deltaPointF.x * scale + imageRectF.left),
                    centerPointF.y - (mScaleThreshold * deltaPointF.y * scale + imageRectF.top));
        }
        return resultPointF;
    }

    private void applyDelta(final PointF deltaPointF) {
        final PointF newDeltaPointF = getNewDeltaPointF(deltaPointF);

        mMatrix.postTranslate(newDeltaPointF.x, newDeltaPointF.y);

        mColoringDrawable.transformMatrix.postTranslate(newDeltaPointF.x, newDeltaPointF.y);
        mColoringDrawable.invalidateSelf();

        float scale = getScale();
        if (scale != 0) {
            // Scales to an absolute zoom of 2.5 about the anchor, so the label stays put. Example:
            // scale 1.25 gives a factor of 2. The onScale limit does not apply to this path.
            float value = 2.5f / scale;
            mMatrix.postScale(value, value, mBgWidth / mScaleThreshold, mBgHeight / mScaleThreshold);
            mColoringDrawable.applyScale(value, value, mBgWidth / mScaleThreshold, mBgHeight / mScaleThreshold);
        }
    }

    /**
     * Inner, not static, because each update writes the outer view's mMatrix and drawable.
     */
    public final class MatrixAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {

        public final float[] startValues = new float[9];
        public final float[] endValues = new float[9];
        public final float[] currentValues = new float[9];

        public MatrixAnimator(Matrix startValue, Matrix endValue) {
            // Animates a fraction from 0 to 1 over 200 ms. The endpoint values are copied here,
            // once.
            setFloatValues(0f, 1f);
            setDuration(200);

            addUpdateListener(this);

            startValue.getValues(startValues);
            endValue.getValues(endValues);
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator animation) {
            try {
                if (mMatrix == null)
                    return;
                float animatedFraction = (float) animation.getAnimatedValue();
                for (int i = 0; i < 9; i++) {
                    float startValue = startValues[i];
                    float endValue = endValues[i];
                    // Each of the nine values is interpolated linearly. Example: start scale 0.1,
                    // end 1.0 and fraction 0.5 give 0.55.
                    currentValues[i] = startValue + (endValue - startValue) * animatedFraction;
                }
                mMatrix.setValues(currentValues);
                OPImageViewS.this.setImageMatrix(mMatrix);

                ColoringDrawable drawable = mColoringDrawable;
                Matrix transformMatrix = drawable.transformMatrix;
                // Only transformMatrix follows the animation; baseMatrix is left unchanged.
                transformMatrix.set(mMatrix);
                // detail level follows the scale unless it is fixed
                if (!drawable.previewMode) {
                    transformMatrix.getValues(drawable.matrixValues);
                    // visibleLayers is ten times the scale, rounded up, with anything at or below 3
                    // set to 2. Example: scale 0.25 gives 3, which becomes 2; scale 1.23 gives 13.
                    drawable.visibleLayers = (int) Math.ceil(drawable.matrixValues[Matrix.MSCALE_X] * 10.0f);
                    if (drawable.visibleLayers <= 3) {
                        drawable.visibleLayers = 2;
                    }
                }
                drawable.invalidateSelf();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
