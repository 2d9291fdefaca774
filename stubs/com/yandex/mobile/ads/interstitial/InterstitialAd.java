// Stand-in for the Yandex Mobile Ads SDK's InterstitialAd: show reports shown, impression and
// dismissed, each posted to the main looper in that order; no screen is opened.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdInfo;
import com.yandex.mobile.ads.common.ImpressionData;

public final class InterstitialAd {

    private final AdInfo info;
    private InterstitialAdEventListener listener;

    InterstitialAd(AdInfo info) {
        this.info = info;
    }

    public AdInfo getInfo() {
        return info;
    }

    public void setAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * No ad opens, unlike the SDK; all three events follow at once.
     */
    public void show(Activity activity) {
        final InterstitialAdEventListener l = listener;
        if (l == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        main.post(l::onAdShown);
        main.post(() -> l.onAdImpression(new ImpressionData()));
        main.post(l::onAdDismissed);
    }
}
