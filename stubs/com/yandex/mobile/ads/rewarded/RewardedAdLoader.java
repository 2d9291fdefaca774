// Stand-in for the Yandex Mobile Ads SDK's RewardedAdLoader: every load reports a loaded
// RewardedAd on the main looper; nothing reaches a network.
package com.yandex.mobile.ads.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdInfo;
import com.yandex.mobile.ads.common.AdRequestConfiguration;

public final class RewardedAdLoader {

    private RewardedAdLoadListener listener;

    public RewardedAdLoader(Context context) {
    }

    public void setAdLoadListener(RewardedAdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Always loads here; the SDK can report onAdFailedToLoad instead.
     */
    public void loadAd(AdRequestConfiguration configuration) {
        final RewardedAd ad = new RewardedAd(new AdInfo(configuration.getAdUnitId()));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }
}
