// Stand-in for the BubbleLayout library's com.daasuu.bl.BubbleLayout: a FrameLayout that draws a
// rounded bubble with a triangular arrow and pads its content clear of the arrow. Fields and
// methods keep the original build's shortened names: b = arrow direction, h = arrow offset along
// its side (px), b() takes the arrow's padding off, a() puts it back for the current values.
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

import u0.a_2;

public class BubbleLayout extends FrameLayout {

    public a_2 b;
    public float h;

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
        b = a_2.values()[a.getInt(R.styleable.BubbleLayout_bl_arrowDirection, 0)];
        h = a.getDimension(R.styleable.BubbleLayout_bl_arrowPosition, 12 * dp);
        arrowWidth = a.getDimension(R.styleable.BubbleLayout_bl_arrowWidth, 8 * dp);
        arrowHeight = a.getDimension(R.styleable.BubbleLayout_bl_arrowHeight, 8 * dp);
        cornerRadius = a.getDimension(R.styleable.BubbleLayout_bl_cornersRadius, 8 * dp);
        paint.setColor(a.getColor(R.styleable.BubbleLayout_bl_bubbleColor, Color.WHITE));
        a.recycle();
        setWillNotDraw(false);
        a();
    }

    /** Adds the arrow's height to the padding on the arrow's side. */
    public void a() {
        pad((int) arrowHeight);
        invalidate();
    }

    /** Takes the padding that a() added for the current direction off again. */
    public void b() {
        pad(-(int) arrowHeight);
    }

    private void pad(int d) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();
        switch (b) {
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
        rect.set(b == a_2.LEFT ? arrowHeight : 0, b == a_2.TOP ? arrowHeight : 0,
                b == a_2.RIGHT ? w - arrowHeight : w, b == a_2.BOTTOM ? ht - arrowHeight : ht);
        path.reset();
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        switch (b) {
            case LEFT:
                triangle(rect.left, rect.top + h, rect.left, rect.top + h + arrowWidth,
                        0, rect.top + h + arrowWidth / 2);
                break;
            case RIGHT:
                triangle(rect.right, rect.top + h, rect.right, rect.top + h + arrowWidth,
                        w, rect.top + h + arrowWidth / 2);
                break;
            case TOP:
                triangle(rect.left + h, rect.top, rect.left + h + arrowWidth, rect.top,
                        rect.left + h + arrowWidth / 2, 0);
                break;
            default:
                triangle(rect.left + h, rect.bottom, rect.left + h + arrowWidth, rect.bottom,
                        rect.left + h + arrowWidth / 2, ht);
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
