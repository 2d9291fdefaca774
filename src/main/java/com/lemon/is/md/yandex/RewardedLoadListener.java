/*
 * Handles the result of one rewarded-ad load. A loaded ad is appended to the manager's rewardedAds
 * queue and the caller, if any, is told of success. A failure is reported with code -1 and the
 * error's description, and a RewardedRetryTask reloads the same unit one second later.
 */
package com.lemon.is.md.yandex;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.lemon.is.ad.IAdCaller;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener;

public final class RewardedLoadListener implements RewardedAdLoadListener {

    public final IAdCaller caller;
    public final Activity activity;
    public final String adUnitId;

    public RewardedLoadListener(Activity activity, String adUnitId, IAdCaller caller) {
        this.caller = caller;
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void onAdFailedToLoad(@NonNull final AdRequestError error) {
        if (caller != null) {
            // Passes -1 in place of the request error's own code.
            caller.onAdError(-1, error.getDescription());
        }
        //一秒后重试
        new Handler().postDelayed(new RewardedRetryTask(this), 1000);
    }

    @Override
    public final void onAdLoaded(@NonNull final RewardedAd rewardedAd) {
        // The ad was loaded successfully. Now you can show loaded ad.
        YandexAdManager.rewardedAds.add(rewardedAd);
        // The ad is queued before success is reported, so the caller can find it at once.
        if (caller != null) {
            caller.onAdSuccess();
        }
    }
}
