// Stand-in for the Yandex Mobile Ads SDK's InterstitialAdLoadListener: the result of an
// InterstitialAdLoader load.
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.AdRequestError;

public interface InterstitialAdLoadListener {
    void onAdLoaded(InterstitialAd interstitialAd);

    void onAdFailedToLoad(AdRequestError error);
}
