package com.lemon.is.md.yandex;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lemon.is.ad.IAdCaller;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * The splash ad of the Yandex path: MainActivity loads it at start, its countdown enters early
 * once one is cached, and AdManager.showSplash shows it.
 */
public final class YandexCacheManager {

    /**
     * A thread-safe deque: load callbacks add to it and show polls it. Several loads queue several
     * ads, and the oldest is shown first.
     */
    public static final LinkedBlockingDeque<InterstitialAd> cachedAds = new LinkedBlockingDeque<>();

    public static void load(Activity activity, String id) {
        // Every call makes its own loader.
        InterstitialAdLoader loader = new InterstitialAdLoader(activity);
        loader.setAdLoadListener(new InterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                cachedAds.add(interstitialAd);
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError error) {
            }
        });
        loader.loadAd(new AdRequestConfiguration.Builder(id).build());
    }

    /**
     * Shows the cached splash ad. The caller hears onAdCompleted(1) when it closes, or onAdError
     * when it cannot show. Returns false (and calls nothing) when none is cached.
     */
    public static boolean show(Activity activity, final IAdCaller caller) {
        // poll removes the ad, so each cached ad is handed out only once, even if it then fails to
        // show.
        InterstitialAd ad = cachedAds.poll();
        if (ad == null) {
            return false;
        }
        // The listener is attached before show() so that no event is missed.
        ad.setAdEventListener(new InterstitialAdEventListener() {
            @Override
            public void onAdShown() {
                caller.onAdSuccess();
            }

            @Override
            public void onAdFailedToShow(@NonNull AdError adError) {
                caller.onAdError(-1, adError.getDescription());
            }

            @Override
            public void onAdDismissed() {
                caller.onAdCompleted(1);
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdImpression(@Nullable ImpressionData impressionData) {
            }
        });
        ad.show(activity);
        // True means the caller will hear back through the listener above.
        return true;
    }
}
