package widget;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * Scroller for the main pager: every page change takes the same time, however far it goes.
 */
public class FixedSpeedScroller extends Scroller {
    private static final int DURATION_MS = 300;

    public FixedSpeedScroller(Context context) {
        super(context, new DecelerateInterpolator());
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, DURATION_MS);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The pager's requested duration is dropped, so a jump of several pages also takes 300 ms.
        super.startScroll(startX, startY, dx, dy, DURATION_MS);
    }
}
