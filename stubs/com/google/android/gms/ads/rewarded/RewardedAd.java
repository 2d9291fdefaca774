// Stand-in for the Google Mobile Ads SDK's RewardedAd: load reports a loaded ad on the main
// looper; show reports shown, impression, the earned reward, then dismissed, in that order, so the
// app's reward code runs. No network, no screen.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd {

    private final String adUnitId;
    private FullScreenContentCallback callback;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            RewardedAdLoadCallback loadCallback) {
        final RewardedAd ad = new RewardedAd(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(ad));
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        final FullScreenContentCallback c = callback;
        Handler main = new Handler(Looper.getMainLooper());
        if (c != null) {
            main.post(c::onAdShowedFullScreenContent);
            main.post(c::onAdImpression);
        }
        if (rewardListener != null) {
            // Always 1 "reward"; the real amount and type come from the ad unit's settings.
            main.post(() -> rewardListener.onUserEarnedReward(new RewardItem(1, "reward")));
        }
        if (c != null) {
            main.post(c::onAdDismissedFullScreenContent);
        }
    }
}
