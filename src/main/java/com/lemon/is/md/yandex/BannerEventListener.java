package com.lemon.is.md.yandex;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

/**
 * Caches a banner view once it has loaded. On failure it schedules a new load for the same unit.
 */
public final class BannerEventListener implements BannerAdEventListener {

    public final BannerAdView bannerView;
    public final Activity activity;
    public final String adUnitId;

    public BannerEventListener(BannerAdView bannerAdView, Activity activity, String adUnitId) {
        this.bannerView = bannerAdView;
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    /**
     * The loaded view is appended to bannerAds. Nothing here attaches it to a layout.
     */
    @Override
    public final void onAdLoaded() {
        // The ad was loaded successfully. Now you can show loaded ad.

        YandexAdManager.bannerAds.add(bannerView);
    }

    @Override
    public final void onAdFailedToLoad(@NonNull final AdRequestError error) {
        // Ad failed to load.

        String errorDescription = error.getDescription();
        //间隔重试
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                YandexAdManager.loadBanner(activity, adUnitId);
            }
        }, 5000);
    }

    @Override
    public final void onAdClicked() {
        // Called when a click is recorded for an ad.
    }

    @Override
    public final void onLeftApplication() {
        // Called when user is about to leave application (e.g., to go to the browser), as a result of clicking on the ad.
    }

    @Override
    public final void onReturnedToApplication() {
        // Called when user returned to application after click.
    }

    @Override
    public final void onImpression(@Nullable final ImpressionData impressionData) {
        // Called when an impression is recorded for an ad.
    }
}
