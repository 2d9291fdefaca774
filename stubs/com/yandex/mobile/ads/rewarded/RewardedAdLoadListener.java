// Stand-in for the Yandex Mobile Ads SDK's RewardedAdLoadListener: the result of a
// RewardedAdLoader load.
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.AdRequestError;

public interface RewardedAdLoadListener {
    void onAdLoaded(RewardedAd rewardedAd);

    void onAdFailedToLoad(AdRequestError error);
}
