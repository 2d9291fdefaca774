// Stand-in for the Yandex Mobile Ads SDK's RewardedAd: show reports shown, impression, rewarded
// and dismissed, each posted to the main looper in that order, so the app's reward code runs.
package com.yandex.mobile.ads.rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdInfo;
import com.yandex.mobile.ads.common.ImpressionData;

public final class RewardedAd {

    private final AdInfo info;
    private RewardedAdEventListener listener;

    RewardedAd(AdInfo info) {
        this.info = info;
    }

    public AdInfo getInfo() {
        return info;
    }

    public void setAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        final RewardedAdEventListener l = listener;
        if (l == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        main.post(l::onAdShown);
        main.post(() -> l.onAdImpression(new ImpressionData()));
        // Fixed reward on every show; the SDK grants the ad unit's reward.
        main.post(() -> l.onRewarded(new Reward(1, "reward")));
        main.post(l::onAdDismissed);
    }
}
