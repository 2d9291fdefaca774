// Stand-in for the BubbleLayout library's com.daasuu.bl.BubbleLayout: a FrameLayout that draws a
// rounded bubble with a triangular arrow and pads its content clear of the arrow. The arrow's side
// and its offset along that side (px) are set by setArrowDirection and setArrowPosition.
package com.daasuu.bl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lanlevel.coloringbook.R;

public class BubbleLayout extends FrameLayout {

    private ArrowDirection arrowDirection;
    private float arrowPosition;

    private final float arrowWidth;
    private final float arrowHeight;
    private final float cornerRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleLayout);
        arrowDirection = ArrowDirection.values()[a.getInt(R.styleable.BubbleLayout_bl_arrowDirection, 0)];
        arrowPosition = a.getDimension(R.styleable.BubbleLayout_bl_arrowPosition, 12 * dp);
        arrowWidth = a.getDimension(R.styleable.BubbleLayout_bl_arrowWidth, 8 * dp);
        arrowHeight = a.getDimension(R.styleable.BubbleLayout_bl_arrowHeight, 8 * dp);
        cornerRadius = a.getDimension(R.styleable.BubbleLayout_bl_cornersRadius, 8 * dp);
        paint.setColor(a.getColor(R.styleable.BubbleLayout_bl_bubbleColor, Color.WHITE));
        a.recycle();
        setWillNotDraw(false);
        initPadding();
    }

    public BubbleLayout setArrowDirection(ArrowDirection direction) {
        resetPadding();
        arrowDirection = direction;
        initPadding();
        return this;
    }

    public BubbleLayout setArrowPosition(float position) {
        resetPadding();
        arrowPosition = position;
        initPadding();
        return this;
    }

    /** Adds the arrow's height to the padding on the arrow's side. */
    private void initPadding() {
        pad((int) arrowHeight);
        invalidate();
    }

    /** Takes the padding that initPadding() added for the current direction off again. */
    private void resetPadding() {
        pad(-(int) arrowHeight);
    }

    private void pad(int d) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();
        switch (arrowDirection) {
            case LEFT:
                left += d;
                break;
            case RIGHT:
                right += d;
                break;
            case TOP:
                top += d;
                break;
            default:
                bottom += d;
                break;
        }
        setPadding(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float ht = getHeight();
        rect.set(arrowDirection == ArrowDirection.LEFT ? arrowHeight : 0, arrowDirection == ArrowDirection.TOP ? arrowHeight : 0,
                arrowDirection == ArrowDirection.RIGHT ? w - arrowHeight : w, arrowDirection == ArrowDirection.BOTTOM ? ht - arrowHeight : ht);
        path.reset();
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        switch (arrowDirection) {
            case LEFT:
                triangle(rect.left, rect.top + arrowPosition, rect.left, rect.top + arrowPosition + arrowWidth,
                        0, rect.top + arrowPosition + arrowWidth / 2);
                break;
            case RIGHT:
                triangle(rect.right, rect.top + arrowPosition, rect.right, rect.top + arrowPosition + arrowWidth,
                        w, rect.top + arrowPosition + arrowWidth / 2);
                break;
            case TOP:
                triangle(rect.left + arrowPosition, rect.top, rect.left + arrowPosition + arrowWidth, rect.top,
                        rect.left + arrowPosition + arrowWidth / 2, 0);
                break;
            default:
                triangle(rect.left + arrowPosition, rect.bottom, rect.left + arrowPosition + arrowWidth, rect.bottom,
                        rect.left + arrowPosition + arrowWidth / 2, ht);
                break;
        }
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }

    private void triangle(float x1, float y1, float x2, float y2, float tipX, float tipY) {
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        path.lineTo(tipX, tipY);
        path.close();
    }
}
