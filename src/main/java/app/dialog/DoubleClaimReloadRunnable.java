/*
 * DailyGiftAdCallback posts this one second after status 2. It asks the ad manager to reload the
 * double_claim rewarded ad, using the gift dialog's activity.
 */
package app.dialog;

import app.ads.AdManager;

public final class DoubleClaimReloadRunnable implements Runnable {

    public final DailyGiftAdCallback callback;

    public DoubleClaimReloadRunnable(DailyGiftAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        AdManager.loadRewardedDelayed(
                0,
                callback.dailyDialog.activity,
                "double_claim", true
        );
    }
}
