package gesture;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells its listener when a finger swipes sideways across a view: lifted at least 50 dp to the
 * left or right of where it went down, and further sideways than up or down.
 */
public final class SwipeDetector {
    private static final float MIN_DISTANCE_DP = 50;

    public interface SwipeListener {
        void onSwipe();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void attach(View view, SwipeListener listener) {
        // The dp threshold is turned into pixels once, at attach. At density 2.0 it is 100 px.
        final float minDistance = MIN_DISTANCE_DP * view.getResources().getDisplayMetrics().density;
        view.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the down and up positions count. A finger that wanders off and comes back
                // to near its start is no swipe.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    float dx = Math.abs(event.getX() - downX);
                    float dy = Math.abs(event.getY() - downY);
                    // The test is strict, so an exact 45° diagonal does not count.
                    if (dx >= minDistance && dx > dy) {
                        listener.onSwipe();
                    }
                }
                // Returning true for every event consumes the whole gesture, so the view's own
                // click and scroll handling never sees it.
                return true;
            }
        });
    }
}
