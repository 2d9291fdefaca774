// Stand-in for the Yandex Mobile Ads SDK's InterstitialAdLoader: every load reports a loaded
// InterstitialAd on the main looper; nothing reaches a network.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdInfo;
import com.yandex.mobile.ads.common.AdRequestConfiguration;

public final class InterstitialAdLoader {

    private InterstitialAdLoadListener listener;

    public InterstitialAdLoader(Context context) {
    }

    public void setAdLoadListener(InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Always loads here; the SDK can report onAdFailedToLoad instead.
     */
    public void loadAd(AdRequestConfiguration configuration) {
        final InterstitialAd ad = new InterstitialAd(new AdInfo(configuration.getAdUnitId()));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }
}
