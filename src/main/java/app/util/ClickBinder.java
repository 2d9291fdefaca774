package app.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback for a view: it shrinks a little while pressed and springs back on release. A
 * release inside the view counts as a tap and runs the callback. bind() also sets a click
 * listener, so performClick (accessibility, tests) runs the callback too.
 */
public final class ClickBinder implements View.OnTouchListener {

    public View view;
    public ClickCallback callback;

    /**
     * What a tap on the bound view does.
     */
    public interface ClickCallback {
        void onPicked();
    }

    public final void bind(View view, ClickCallback callback) {
        this.view = view;
        this.callback = callback;
        // A touch listener that returns true keeps touches from the view's own click handling, so
        // a tap fires once; the click listener serves only performClick.
        view.setOnTouchListener(this);
        view.setOnClickListener(v -> fire());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on DOWN claims the gesture, so UP and CANCEL come back to this
                // listener.
                v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100L).start();
                return true;
            case MotionEvent.ACTION_UP:
                release(v);
                // A release outside the view is not a tap.
                if (event.getX() >= 0 && event.getX() <= v.getWidth()
                        && event.getY() >= 0 && event.getY() <= v.getHeight()) {
                    fire();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel, such as a parent taking the gesture for a scroll, restores the size
                // without firing.
                release(v);
                return true;
            default:
                return true;
        }
    }

    private void release(View v) {
        v.animate().scaleX(1f).scaleY(1f).setDuration(100L).start();
    }

    private void fire() {
        if (callback != null) {
            callback.onPicked();
        }
    }
}
