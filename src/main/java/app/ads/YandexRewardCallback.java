package app.ads;

import android.app.Activity;

import com.lemon.is.ad.IAdCaller;

/**
 * Passes a Yandex rewarded ad's events on to the app's RewardListener with the codes of
 * RewardAdCallback: 2 shown, 1 rewarded (with the amount), -1 failed.
 */
public final class YandexRewardCallback implements IAdCaller {
    public final Activity activity;
    public final AdManager.RewardListener listener;
    public final String placement;

    public YandexRewardCallback(Activity activity, AdManager.RewardListener listener, String placement) {
        this.activity = activity;
        this.listener = listener;
        this.placement = placement;
    }

    @Override
    public void onAdSuccess() {
        if (listener != null) {
            listener.onReward(2, 0, placement);
        }
    }

    @Override
    public void onAdCompleted(int amount) {
        if (listener != null) {
            listener.onReward(1, amount, placement);
        }
    }

    @Override
    public void onAdError(int code, String msg) {
        if (listener != null) {
            listener.onReward(-1, 0, placement);
        }
    }
}
