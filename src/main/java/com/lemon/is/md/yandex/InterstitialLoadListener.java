/*
 * Handles the result of one interstitial load for a single ad unit. On success it wraps the ad in
 * an InterstitialEntry, adds it to the manager's shared list and tells the caller. On failure it
 * reports the error code and description, then posts an InterstitialRetryTask that reloads the
 * same unit after 500 ms.
 */
package com.lemon.is.md.yandex;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.lemon.is.ad.IAdCaller;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;

public final class InterstitialLoadListener implements InterstitialAdLoadListener {

    /**
     * Public so InterstitialRetryTask can rebuild the same request from them.
     */
    public final String adUnitId;
    public final IAdCaller caller;
    public final Activity activity;

    public InterstitialLoadListener(Activity activity, String adUnitId, IAdCaller adCaller) {
        this.adUnitId = adUnitId;
        this.caller = adCaller;
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(@NonNull final AdRequestError error) {
        // Ad failed to load with AdRequestError.
        if (caller != null) {
            // The caller can be null, as when a reload starts after a dismissal, so nothing is
            // reported then.
            caller.onAdError(error.getCode(), error.getDescription());
        }
        //间隔重试
        new Handler().postDelayed(new InterstitialRetryTask(this), 500);
    }

    @Override
    public final void onAdLoaded(@NonNull final InterstitialAd interstitialAd) {
        // The ad was loaded successfully. Now you can show it.
        YandexAdManager.interstitialAds.add(new InterstitialEntry(adUnitId, interstitialAd));
        // The entry is cached before the caller is told of success, so a show triggered from this
        // callback finds it.
        if (caller != null) {
            caller.onAdSuccess();
        }
    }
}
