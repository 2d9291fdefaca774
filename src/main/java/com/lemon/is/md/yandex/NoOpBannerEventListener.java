package com.lemon.is.md.yandex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

/**
 * Every banner event is ignored here. A view using this listener gets no caching, no retry and no
 * tracking of clicks or impressions.
 */
public final class NoOpBannerEventListener implements BannerAdEventListener {

    @Override
    public final void onAdLoaded() {
        // The ad was loaded successfully. Now you can show loaded ad.
    }

    @Override
    public final void onAdFailedToLoad(@NonNull final AdRequestError error) {
        // Ad failed to load.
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
