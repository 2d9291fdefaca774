package com.lanlevel.coloringbook.Views.floatingview.weight;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanlevel.coloringbook.R;

/**
 * Round daily-gift button floating over the bottom right of an activity's content.
 */
public class FloatingView extends TextView {
    private final Activity activity;

    public FloatingView(Activity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundResource(R.drawable.bg_floating_gift);
        setGravity(Gravity.CENTER);
        setText(R.string.label_gift);
        setTextColor(Color.WHITE);
    }

    /**
     * Adds the button to the activity's content view once; later calls only show it again.
     */
    public void showFloat() {
        // addView throws for a view that already has a parent, so it is added only when detached.
        if (getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            // 64 dp in pixels: 192 px at density 3.
            int size = (int) (64 * getResources().getDisplayMetrics().density);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
            // Right margin a quarter of the size, bottom margin twice it: 48 and 384 px at density
            // 3.
            params.setMargins(0, 0, size / 4, size * 2);
            content.addView(this, params);
        }
        setVisibility(VISIBLE);
    }

    public void dismissFloatView() {
        // Removing detaches it, so a later showFloat adds it again.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
