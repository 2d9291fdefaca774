/*
 * Reloads the banner ad into the task's container; ScheduledLayoutTask posts it to the main thread
 * every 30 seconds.
 */
package com.lanlevel.coloringbook;

import app.ads.AdManager;

public final class LayoutRefreshRunnable implements Runnable {
    private final ScheduledLayoutTask task;

    public LayoutRefreshRunnable(ScheduledLayoutTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // 定时刷新容器中的广告
        AdManager.loadBannerAd(this.task.activity, this.task.layout);
    }
}
