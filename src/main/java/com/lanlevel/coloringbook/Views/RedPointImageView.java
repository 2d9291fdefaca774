/*
 * Draws the normal image first, then, while setHaveMesage(true) holds, a red dot touching the
 * view's top and right edges.
 */
package com.lanlevel.coloringbook.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image with a red dot in its top right corner while it has a message.
 */
public class RedPointImageView extends AppCompatImageView {
    private boolean haveMessage;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RedPointImageView(Context context) {
        this(context, null);
    }

    public RedPointImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.RED);
    }

    public boolean isHaveMessage() {
        return haveMessage;
    }

    public void setHaveMesage(boolean haveMessage) {
        this.haveMessage = haveMessage;
        // Redraws so the dot appears or disappears without waiting for another layout change.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (haveMessage) {
            // The radius is an eighth of the shorter side, so an 80 x 64 view gets r = 8 and a dot
            // centred at (72, 8).
            float r = Math.min(getWidth(), getHeight()) / 8f;
            canvas.drawCircle(getWidth() - r, r, r, dotPaint);
        }
    }
}
