/*
 * A TimerTask from initAfterAnimEndJob that fires on the Timer's thread and passes each banner
 * refresh to the main thread through LayoutRefreshRunnable.
 */
package com.lanlevel.coloringbook;

import android.widget.LinearLayout;

import java.util.TimerTask;

public final class ScheduledLayoutTask extends TimerTask {
    final GameActivity activity;
    final LinearLayout layout;

    public ScheduledLayoutTask(GameActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void run() {
        // Views must be touched on the main thread, so the Timer thread only posts the refresh.
        this.activity.runOnUiThread(new LayoutRefreshRunnable(this));
    }
}
