/*
 * Receives the outcome of an AdMob rewarded load requested by AdManager.loadRewardedDelayed. A
 * failure with retry set requests the same load again after the same delay. The retry count is
 * shared across placements in AdManager.retryCount, and onAdSuccess resets it.
 */
package app.ads;

import android.app.Activity;

import com.lemon.is.ad.IAdCaller;

public final class RetryAdCallback implements IAdCaller {
    public final Activity activity;
    public final String placement;
    public final int delayMs;
    public final boolean retry;

    public RetryAdCallback(int delayMs, Activity activity, String placement, boolean retry) {
        this.placement = placement;
        this.retry = retry;
        this.activity = activity;
        this.delayMs = delayMs;
    }

    @Override
    public final void onAdCompleted(int code) {
    }

    @Override
    public final void onAdError(int code, String msg) {
        // Checked before the increment, so retries go on while the count is 0 to 10, which allows
        // at most 11 failures in a row before a success resets it.
        if (retry && AdManager.retryCount <= 10) {
            AdManager.retryCount++;
            AdManager.loadRewardedDelayed(delayMs, activity, placement, retry);
        }
    }

    @Override
    public final void onAdSuccess() {
        AdManager.retryCount = 0;
    }
}
