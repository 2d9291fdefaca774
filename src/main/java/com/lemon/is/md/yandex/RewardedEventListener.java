package com.lemon.is.md.yandex;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lemon.is.ad.IAdCaller;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;


public final class RewardedEventListener implements RewardedAdEventListener {

    public final IAdCaller caller;
    public final Activity activity;
    public final RewardedAd rewardedAd;

    public RewardedEventListener(IAdCaller caller, Activity activity, RewardedAd rewardedAd) {
        this.caller = caller;
        this.activity = activity;
        this.rewardedAd = rewardedAd;
    }

    @Override
    public final void onAdShown() {
        // Called when ad is shown.
        if (caller != null) {
            caller.onAdSuccess();
        }
    }

    @Override
    public final void onAdFailedToShow(@NonNull final AdError adError) {
        // Called when ad failed to show.
    }

    /**
     * Completion is reported only if onRewarded has set the shared static flag. That flag is
     * common to all rewarded ads.
     */
    @Override
    public final void onAdDismissed() {
        // Called when ad is dismissed.
        if (caller != null && YandexAdManager.rewarded) {
            caller.onAdCompleted(1);
        }
        // The unit id comes from the ad's own info. Each dismissal reloads exactly one ad with a
        // null caller.
        String id = rewardedAd.getInfo().getAdUnitId();
        YandexAdManager.loadRewarded(activity, id, null); //每次加载一个
    }

    /**
     * Sets the static flag that onAdDismissed checks before reporting completion.
     */
    @Override
    public final void onRewarded(@NonNull final Reward reward) {
        // Called when user earned the rewarded.
        YandexAdManager.rewarded = true;
    }

    @Override
    public final void onAdClicked() {
        // Called when a click is recorded for an ad.
    }

    @Override
    public final void onAdImpression(@Nullable final ImpressionData impressionData) {
        // Called when impression is recorded for an ad.
    }
}
