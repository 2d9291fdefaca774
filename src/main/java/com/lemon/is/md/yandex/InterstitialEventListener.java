package com.lemon.is.md.yandex;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lemon.is.ad.IAdCaller;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;


public final class InterstitialEventListener implements InterstitialAdEventListener {

    public final IAdCaller caller;
    public final Activity activity;
    public final InterstitialEntry entry;

    public InterstitialEventListener(IAdCaller adCaller, Activity activity, InterstitialEntry entry) {
        this.caller = adCaller;
        this.activity = activity;
        this.entry = entry;
    }

    /**
     * This caller is the callback given to showInterstitial, not the load caller. Here onAdSuccess
     * means the ad appeared.
     */
    @Override
    public final void onAdShown() {
        // Called when an interstitial is shown.
        if (caller != null) {
            caller.onAdSuccess();
        }
    }

    @Override
    public final void onAdFailedToShow(@NonNull final AdError adError) {
        // Called when an interstitial failed to show with AdError.
    }

    /**
     * Completion is always reported with 1. The reload uses the stored unit id with a null caller,
     * so its load results only fill the cache.
     */
    @Override
    public final void onAdDismissed() {
        // Called when ad is dismissed.
        if (caller != null) {
            caller.onAdCompleted(1);
        }
        //加载下一个
        String id = entry.id;
        YandexAdManager.loadInterstitial(activity, id, null);
    }

    @Override
    public final void onAdClicked() {
        // Called when a click is recorded for an interstitial.
    }

    @Override
    public final void onAdImpression(@Nullable final ImpressionData impressionData) {
        // Called when an impression is recorded for an interstitial.
    }
}
