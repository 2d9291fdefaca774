/*
 * Loads Yandex banners, interstitials and rewarded ads, and caches them in static collections
 * shared with the listeners. Each load creates a new view or loader whose listener fills a
 * collection on success and reschedules the load on failure. showInterstitial takes the
 * lowest-level cached interstitial and attaches a listener that reports to the caller and reloads
 * the unit on dismissal.
 */
package com.lemon.is.md.yandex;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.lemon.is.ad.IAdCaller;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingDeque;


/**
 * 所有广告奖励，优先回调给游戏层，再加载后续广告
 */
public final class YandexAdManager {
    // 是否发放了广告奖励
    public static boolean rewarded = false;

    /**
     * Entries are added by InterstitialLoadListener and removed by showInterstitial.
     */
    public static final ArrayList interstitialAds = new ArrayList<InterstitialEntry>();
    public static final LinkedBlockingDeque rewardedAds = new LinkedBlockingDeque<RewardedAd>();
    public static final LinkedBlockingDeque bannerAds = new LinkedBlockingDeque<BannerAdView>();

    // 不需要外部回调，错误时自动重试，成功后缓存
    public static void loadBanner(Activity activity, String id) {
        //横幅view, 尺寸
        BannerAdView bannerAdView = new BannerAdView(activity);
        bannerAdView.setAdUnitId(id);

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        final float density = displayMetrics.density;
        // Converts pixel width to density-independent units, so 1080 px at density 2.75 gives
        // 392.7, which rounds to 393.
        final int adWidth = Math.round(displayMetrics.widthPixels / density);
        bannerAdView.setAdSize(BannerAdSize.stickySize(activity, adWidth));

        //加载
        final AdRequest adRequest = new AdRequest.Builder().build();
        // The listener keeps the view so it can queue it in bannerAds once loaded.
        bannerAdView.setBannerAdEventListener(new BannerEventListener(bannerAdView, activity, id));
        bannerAdView.loadAd(adRequest);
    }

    // 优先回调游戏层广告成功，再加载后续广告
    // 加载失败自动重复
    // 广告关闭后，自动加载下一个广告
    public static void loadInterstitial(Activity activity, String id, IAdCaller adCaller) {
        InterstitialAdLoader loader = new InterstitialAdLoader(activity);
        // A null adCaller means load results go unreported.
        loader.setAdLoadListener(new InterstitialLoadListener(activity, id, adCaller));

        AdRequestConfiguration configuration = new AdRequestConfiguration.Builder(id).build();
        loader.loadAd(configuration);
    }

    public static void loadRewarded(Activity activity, String id, IAdCaller caller) {
        RewardedAdLoader loader = new RewardedAdLoader(activity);
        loader.setAdLoadListener(new RewardedLoadListener(activity, id, caller));
        AdRequestConfiguration configuration = new AdRequestConfiguration.Builder(id).build();
        loader.loadAd(configuration);
    }

    public static void showInterstitial(Activity activity, IAdCaller callback) {
        // When nothing is cached, it returns without notifying the callback.
        if (interstitialAds.isEmpty()) return;
        Collections.sort(interstitialAds);
        // The entry is removed before it is shown, so each cached interstitial is used at most
        // once.
        InterstitialEntry entry = (InterstitialEntry) interstitialAds.remove(0);
        final InterstitialAd interstitialAd = entry.interstitialAd;
        if (interstitialAd != null) {
            // The listener keeps the entry so that, on dismissal, it can load the next ad for the
            // same id.
            interstitialAd.setAdEventListener(new InterstitialEventListener(callback, activity, entry));
            interstitialAd.show(activity);
        }
    }
}
