/*
 * Turns the events of one shown AdMob rewarded ad into RewardListener calls: 2 with amount 0 on
 * success, 1 with the reported amount on completion, and -1 with 0 on error.
 */
package app.ads;

import android.app.Activity;

import com.lemon.is.ad.IAdCaller;

public final class RewardAdCallback implements IAdCaller {
    public final AdManager.RewardListener listener;
    public final Activity activity;
    public final String placement;

    public RewardAdCallback(AdManager.RewardListener listener, String unitId, String placement, Activity activity) {
        this.listener = listener;
        this.placement = placement;
        this.activity = activity;
    }

    @Override
    public final void onAdCompleted(int amount) {
        if (listener != null) {
            listener.onReward(1, amount, placement);
        }
    }

    @Override
    public final void onAdError(int code, String msg) {
        if (listener != null) {
            listener.onReward(-1, 0, placement);
        }
    }

    @Override
    public final void onAdSuccess() {
        if (listener != null) {
            listener.onReward(2, 0, placement);
            // Queues the next rewarded load 2000 ms later with retry on, so another ad is ready
            // for the next request. With a null listener no reload is scheduled.
            AdManager.loadRewardedDelayed(2000, activity, placement, true);
        }
    }
}
