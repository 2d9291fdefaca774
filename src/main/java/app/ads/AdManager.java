/*
 * Routes the app's ad requests to one of two SDK paths, chosen on each call by
 * GameApplication.mainProcessReady. When it is true, the Yandex managers serve interstitials,
 * rewarded ads, banners and the splash ad. Otherwise AdMobManager serves them, with loads posted
 * as handler messages. Screens load ahead (initAds, loadInterstitial, loadRewardedDelayed) and
 * later show by polling the active path's queues, so each show consumes one ad. initAdUnits must
 * fill the maps before any lookup. pendingListener, lastShownTime and the retry counters are
 * static state shared with the callback classes.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.lemon.is.ad.IAdCaller;
import com.lemon.is.md.yandex.InterstitialEntry;
import com.lemon.is.md.yandex.NoOpBannerEventListener;
import com.lemon.is.md.yandex.RewardedEventListener;
import com.lemon.is.md.yandex.YandexAdManager;
import com.lemon.is.md.yandex.YandexCacheManager;
import com.lanlevel.coloringbook.GameApplication;
import com.lanlevel.coloringbook.item.AppConfig;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.rewarded.RewardedAd;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;

import admob.AdMobManager;
import adunits.InitListener;
import adunits.LoadedAd;
import app.dialog.SplashDialog;
import app.util.AppUtils;
import ads.AdSdk;
import nativead.NativeAdLoader;

public final class AdManager {
    /**
     * Placement name to AdMob unit id. It is empty until initAdUnits runs, and a placement not put
     * there yields a null unit id.
     */
    public static final HashMap<String, String> adUnitIds = new HashMap<>();
    /**
     * Placement name to the key handed to hasLoadedAd. initAdUnits fills it for five placements
     * only.
     */
    public static final HashMap<String, String> placements = new HashMap<>();
    public static final String admobDefaultUnit = "ADMOB_UNIT_ID_1";
    public static final String yandexSplashUnit = "YANDEX_UNIT_ID_1";
    public static final String yandexRewardedUnit = "YANDEX_UNIT_ID_3";
    public static final String yandexBannerUnit = "YANDEX_UNIT_ID_6";
    /**
     * Counts interstitial load retries after errors, across all placements. ShowAdCallback retries
     * while this is at most 10.
     */
    public static int errorRetryCount = 0;
    /**
     * Epoch milliseconds of the last interstitial close that answered pendingListener. It is 0
     * until then, so the first canShowAd check passes the throttle.
     */
    public static long lastShownTime = 0;
    /**
     * Counts rewarded load retries after errors. RetryAdCallback raises it and resets it to 0 on a
     * successful load.
     */
    public static int retryCount = 0;
    /**
     * The one listener waiting for an interstitial's result. A new showAdWithProgress call
     * overwrites it, and whoever answers it sets it back to null, so it hears 1 only once.
     */
    public static AdResultListener pendingListener;

    /**
     * Call this before any load or show that looks up a placement. Several placements share a
     * unit; for example, hint1, hint3 and bucket all get the same unit id.
     */
    public static void initAdUnits() {
        adUnitIds.put("splash", admobDefaultUnit);
        adUnitIds.put("enter", "ADMOB_UNIT_ID_2");
        adUnitIds.put("exit", "ADMOB_UNIT_ID_2");
        adUnitIds.put("finish", "ADMOB_UNIT_ID_2");
        adUnitIds.put("ad_inter_others", "ADMOB_UNIT_ID_2");
        adUnitIds.put("ad_inter_bench", "ADMOB_UNIT_ID_3");
        adUnitIds.put("hint1", "ADMOB_UNIT_ID_4");
        adUnitIds.put("hint3", "ADMOB_UNIT_ID_4");
        adUnitIds.put("bucket", "ADMOB_UNIT_ID_4");
        adUnitIds.put("list_unlock_1", "ADMOB_UNIT_ID_5");
        adUnitIds.put("list_unlock_daily_1", "ADMOB_UNIT_ID_5");
        adUnitIds.put("no_water", "ADMOB_UNIT_ID_5");
        adUnitIds.put("double_claim", "ADMOB_UNIT_ID_5");
        adUnitIds.put("free_diamond", "ADMOB_UNIT_ID_5");

        // Only these five placements map to a key. For any other placement, canShowAd hands null
        // to hasLoadedAd, which still answers from the queue.
        placements.put("enter", "ad_inter_others");
        placements.put("exit", "ad_inter_others");
        placements.put("finish", "ad_inter_others");
        placements.put("ad_inter_bench", "ad_inter_bench");
        placements.put("splash", admobDefaultUnit);
    }

    /**
     * Builds a new map on each call, so callers may change it. LinkedHashMap keeps insertion
     * order, so iteration yields keys 1, 5, 2, 6 rather than numeric order.
     */
    public static LinkedHashMap<String, String> createAdUnitMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("1", "FACEBOOK_PLACEMENT_ID");
        map.put("5", "ADMOB_UNIT_ID_2");
        map.put("2", "inters");
        map.put("6", "INTERS_UNIT_ID");
        return map;
    }

    public static boolean canShowAd(Context context, String placement) {
        // Whole seconds since the last close, by integer division. For example, 19,999 ms gives 19
        // and refuses the show; 20,000 ms gives 20 and goes on to the readiness checks.
        if ((System.currentTimeMillis() - lastShownTime) / 1000L < 20) {
            return false;
        }
        // Ready only when the active path has an interstitial queued and the user is neither VIP
        // nor ad-free.
        return hasLoadedAd(placements.get(placement)) && !AppUtils.isVip(context) && !AppUtils.isAdsRemoved(context);
    }

    /**
     * The same checks as canShowAd, without the 20-second throttle.
     */
    public static boolean canShowAdInActivity(Activity activity, String placement) {
        return hasLoadedAd(placements.get(placement)) && !AppUtils.isVip(activity) && !AppUtils.isAdsRemoved(activity);
    }

    /**
     * Starts the SDK of the active path. On the Yandex path it also starts the interstitial loads,
     * since loadInterstitial returns at once there.
     */
    public static void initAds(Activity activity) {
        if (GameApplication.mainProcessReady) {
            // Yandex init
            MobileAds.initialize(activity.getApplication(), () -> {
            });
            // Registers three Yandex interstitial units with levels 1, 2 and 3 and loads each
            // once. HashMap iteration leaves the order of those loads unfixed.
            HashMap<String, Integer> unitMap = new HashMap<>();
            unitMap.put("YANDEX_UNIT_ID_2", 1);
            unitMap.put("YANDEX_UNIT_ID_4", 2);
            unitMap.put("YANDEX_UNIT_ID_5", 3);
            InterstitialEntry.levels.putAll(unitMap);

            for (String unit : unitMap.keySet()) {
                YandexAdManager.loadInterstitial(activity, unit, null);
            }
        } else {
            // AdMob init
            com.google.android.gms.ads.MobileAds.initialize(activity, new InitListener());
        }
    }

    /**
     * VIP or ad-free users and the Yandex path get no load, so in those cases the listener passed
     * here is never called.
     */
    public static void loadInterstitial(Activity activity, AdResultListener listener, String placement, LinkedHashMap extras, boolean retry) {
        if (AppUtils.isVip(activity) || AppUtils.isAdsRemoved(activity) || GameApplication.mainProcessReady) {
            return;
        }
        AdMobManager manager = AdMobManager.getInstance();
        String unitId = adUnitIds.get(placement);
        // ShowAdCallback receives this load's events, reports them to the listener, and with retry
        // set reloads after every close.
        ShowAdCallback callback = new ShowAdCallback(activity, listener, placement, extras, retry);
        // AdMobManager holds one pending interstitial request in these three fields, so a second
        // call before the handler reads them replaces the first. With a null activity nothing is
        // posted and the callback is dropped.
        if (activity != null) {
            manager.interstitialActivity = activity;
            manager.interstitialUnitId = unitId;
            manager.interstitialCaller = callback;
            manager.handler.sendEmptyMessageDelayed(AdMobManager.MSG_LOAD_INTERSTITIAL, 0);
        }
    }

    /**
     * Schedules a rewarded load: the Yandex rewarded unit at once, or AdMob's MSG_LOAD_REWARDED
     * after delayMs.
     */
    public static void loadRewardedDelayed(int delayMs, Activity activity, String placement, boolean retry) {
        // Only VIP status stops rewarded loads; ad-free users still load them, unlike
        // interstitials.
        if (AppUtils.isVip(activity)) {
            return;
        }
        if (GameApplication.mainProcessReady) {
            // The Yandex path ignores delayMs, placement and retry, and loads its single rewarded
            // unit at once.
            YandexAdManager.loadRewarded(activity, yandexRewardedUnit, null);
        } else {
            AdMobManager manager = AdMobManager.getInstance();
            String unitId = adUnitIds.get(placement);
            // On a failed load with retry set, RetryAdCallback calls back here with these same
            // arguments.
            RetryAdCallback callback = new RetryAdCallback(delayMs, activity, placement, retry);
            if (activity != null) {
                manager.rewardedActivity = activity;
                manager.rewardedCaller = callback;
                manager.rewardedUnitId = unitId;
                manager.handler.sendEmptyMessageDelayed(AdMobManager.MSG_LOAD_REWARDED, delayMs);
            }
        }
    }

    /**
     * The unitId argument does not choose the ad. The caller learns the outcome only through
     * pendingListener.
     */
    public static void showAd(Activity activity, String unitId) {
        // VIP and ad-free users see no interstitial: the waiting listener hears 1 at once, as if
        // the ad had closed, so the screen goes on.
        if (AppUtils.isVip(activity) || AppUtils.isAdsRemoved(activity)) {
            if (pendingListener != null) {
                pendingListener.onResult(1);
                pendingListener = null;
            }
            return;
        }
        if (GameApplication.mainProcessReady) {
            // Each completed Yandex interstitial answers pendingListener with 1 and starts the
            // 20-second throttle. Success and error events do nothing here.
            YandexAdManager.showInterstitial(activity, new IAdCaller() {
                @Override
                public void onAdSuccess() {}

                @Override
                public void onAdCompleted(int adIndex) {
                    if (pendingListener != null) {
                        pendingListener.onResult(1);
                        lastShownTime = System.currentTimeMillis();
                        pendingListener = null;
                    }
                }

                @Override
                public void onAdError(int errorCode, String message) {}
            });
        } else {
            // AdMob path: the deque's head ad is taken off before it is shown, so it cannot show
            // twice. With an empty deque nothing happens here and pendingListener stays set.
            LinkedBlockingDeque interstitialAds = AdMobManager.getInstance().interstitialAds;
            if (!interstitialAds.isEmpty()) {
                ((LoadedAd) interstitialAds.poll()).showInterstitial(activity);
            }
        }
    }

    public static void showAdWithProgress(Activity activity, String placement, AdResultListener listener) {
        // Stored first, so whichever step ends the flow answers it: showAd for ad-free users, the
        // dialog's dismissal, or ShowAdCallback on close.
        pendingListener = listener;
        // No progress dialog for VIP and ad-free users: showAd answers them at once.
        if (AppUtils.isVip(activity) || AppUtils.isAdsRemoved(activity)) {
            showAd(activity, adUnitIds.get(placement));
            return;
        }
        // With ad progress on, a SplashDialog runs for the configured duration and its
        // DismissRetryListener calls showAd on dismissal; otherwise the ad shows at once.
        if (AppConfig.getIns().isAdProgress()) {
            SplashDialog dialog = new SplashDialog(activity);
            dialog.duration = AppConfig.getIns().getAdProgressDuration();
            dialog.setOnDismissListener(new DismissRetryListener(activity, placement));
            dialog.show();
        } else {
            showAd(activity, adUnitIds.get(placement));
        }
    }

    /**
     * The answer depends only on whether the active path's rewarded queue is empty; placement is
     * not consulted.
     */
    public static boolean hasRewardedAd(String placement) {
        if (GameApplication.mainProcessReady) {
            return !YandexAdManager.rewardedAds.isEmpty();
        } else {
            AdMobManager manager = AdMobManager.getInstance();
            return !manager.rewardedAds.isEmpty();
        }
    }

    /**
     * A null container makes this return before anything is shown or loaded.
     */
    public static void showBanner(Activity activity, LinearLayout container) {
        if (container == null) return;

        boolean adFree = AppUtils.isVip(activity) || AppUtils.isAdsRemoved(activity);
        if (adFree) {
            container.setVisibility(View.GONE);
            return;
        }

        if (GameApplication.mainProcessReady) {
            // Taken before the poll below, so it records whether a banner was ready when this call
            // began.
            boolean bannerQueued = !YandexAdManager.bannerAds.isEmpty();
            if (!YandexAdManager.bannerAds.isEmpty()) {
                BannerAdView banner = (BannerAdView) YandexAdManager.bannerAds.poll();
                // poll yields null if the queue emptied after the check. In that case nothing is
                // added, and the cross-promotion is skipped too, because bannerQueued is true.
                if (banner != null) {
                    banner.setBannerAdEventListener(new NoOpBannerEventListener());
                    // Old views go first, so the container holds only this banner.
                    container.removeAllViews();
                    container.setVisibility(View.VISIBLE);
                    container.addView(banner);
                }
            }
            // With no banner ready, this request shows a cross-promotion entry of the app's config
            // (CPS adapter). Either way a banner is queued for the next request.
            if (!bannerQueued) {
                NativeAdLoader.showCrossPromotion(activity, container);
            }
            YandexAdManager.loadBanner(activity, yandexBannerUnit);
        } else {
            // AdMob path: a queued native ad is rendered if there is one. A render failure is
            // printed and swallowed, so the load below still starts.
            NativeAdLoader loader = AdSdk.getInstance().adSource;
            // Show a preloaded native ad first, then queue the next load
            if (!loader.ads.isEmpty()) {
                LinkedBlockingQueue nativeAds = loader.ads;
                try {
                    if (!nativeAds.isEmpty()) {
                        NativeAdLoader.render(container, (NativeAd) nativeAds.poll());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs on every call, also when nothing was rendered, to queue the next native ad for
            // this container.
            loader.load(activity, container, "ADMOB_UNIT_ID_6");
        }
    }

    public static void showRewardedAd(Activity activity, RewardListener listener, String placement) {
        // VIP users see no ad: the reward is theirs at once (state 1, amount 1).
        if (AppUtils.isVip(activity)) {
            if (listener != null) {
                listener.onReward(1, 1, placement);
            }
            return;
        }
        if (!GameApplication.mainProcessReady) {
            // AdMob path: RewardAdCallback turns the shown ad's events into listener calls. An
            // empty queue goes straight to onAdError, so the listener hears -1 with amount 0.
            String id = adUnitIds.get(placement);
            AdMobManager manager = AdMobManager.getInstance();
            RewardAdCallback rewardCallback = new RewardAdCallback(listener, id, placement, activity);
            LinkedBlockingDeque rewardedAds = manager.rewardedAds;
            if (!rewardedAds.isEmpty()) {
                ((LoadedAd) rewardedAds.poll()).showRewarded(activity, rewardCallback);
            } else {
                rewardCallback.onAdError(-1, "no " + id);
            }
            return;
        }

        // Yandex path: RewardedEventListener forwards the ad's events to this callback; with
        // nothing queued it reports -1 at once.
        YandexRewardCallback callback = new YandexRewardCallback(activity, listener, placement);
        if (YandexAdManager.rewardedAds.isEmpty()) {
            callback.onAdError(-1, "No loaded ad");
            return;
        }

        // The shared YandexAdManager.rewarded flag is cleared before each show, so a value left by
        // an earlier ad does not carry over.
        YandexAdManager.rewarded = false;
        RewardedAd ad = (RewardedAd) YandexAdManager.rewardedAds.poll();
        if (ad != null) {
            ad.setAdEventListener(new RewardedEventListener(callback, activity, ad));
            ad.show(activity);
        } else {
            callback.onAdError(-1, "Ad not loaded");
        }
    }

    /**
     * Reads only whether the active path's interstitial queue is empty. unitId is not consulted,
     * so every placement, even one with a null key, sees the same answer.
     */
    public static boolean hasLoadedAd(String unitId) {
        if (GameApplication.mainProcessReady) {
            return !YandexAdManager.interstitialAds.isEmpty();
        } else {
            AdMobManager manager = AdMobManager.getInstance();
            return !manager.interstitialAds.isEmpty();
        }
    }

    /**
     * The splash ad's unit on the Yandex path (MainActivity preloads it at start).
     */
    public static final String yandexPlacementId = yandexSplashUnit;

    /**
     * Shows the splash ad when one is ready. The listener hears 1 when it closes, or -1 at once
     * when there is none (or the user is ad-free), so start-up always goes on.
     */
    public static void showSplash(Activity activity, String placement, AdResultListener listener) {
        // listener must not be null, since every branch calls it.
        if (AppUtils.isVip(activity) || AppUtils.isAdsRemoved(activity)) {
            listener.onResult(-1);
            return;
        }
        if (GameApplication.mainProcessReady) {
            // show returns false when nothing was shown, and the listener then hears -1 at once. A
            // shown ad gives 1 on completion and -1 on error.
            boolean shown = YandexCacheManager.show(activity, new IAdCaller() {
                @Override
                public void onAdSuccess() {
                }

                @Override
                public void onAdCompleted(int code) {
                    listener.onResult(1);
                }

                @Override
                public void onAdError(int code, String message) {
                    listener.onResult(-1);
                }
            });
            if (!shown) {
                listener.onResult(-1);
            }
        } else if (hasLoadedAd(placement)) {
            showAdWithProgress(activity, placement, listener);
        } else {
            listener.onResult(-1);
        }
    }

    /**
     * A listener that ignores the result, for loads whose outcome nobody waits for.
     */
    public static AdLoadListener defaultListener = resultCode -> {
    };

    /*
     * Other names the screens use for the members above (each has several callers).
     */

    /**
     * loadInterstitial under the name MainActivity uses.
     */
    public static void showAd(Activity activity, AdResultListener listener, String placement, LinkedHashMap extras, boolean retry) {
        // On the Yandex path the splash ad is the one YandexCacheManager caches; MainActivity's
        // countdown enters early once it is there, and showSplash shows it.
        if (GameApplication.mainProcessReady && "splash".equals(placement)) {
            YandexCacheManager.load(activity, yandexPlacementId);
        }
        // On the Yandex path loadInterstitial returns at once, so only the cache load above
        // happens there.
        loadInterstitial(activity, listener, placement, extras, retry);
    }

    /**
     * loadRewardedDelayed under the name MainActivity uses.
     */
    public static void showRewardAd(int delayMs, Activity activity, String placement, boolean retry) {
        loadRewardedDelayed(delayMs, activity, placement, retry);
    }

    /**
     * loadRewardedDelayed under the name GameActivity uses.
     */
    public static void loadReward(int delayMs, Activity activity, String placement, boolean retry) {
        loadRewardedDelayed(delayMs, activity, placement, retry);
    }

    /**
     * Alias of hasRewardedAd; placement does not change the answer.
     */
    public static boolean isRewardLoaded(String placement) {
        return hasRewardedAd(placement);
    }

    /**
     * Alias of canShowAd, including its 20-second throttle.
     */
    public static boolean isAdReady(Context context, String placement) {
        return canShowAd(context, placement);
    }

    /**
     * Alias of showAdWithProgress; the listener becomes pendingListener.
     */
    public static void showInterstitial(Activity activity, String placement, AdResultListener listener) {
        showAdWithProgress(activity, placement, listener);
    }

    public static void loadBannerAd(Activity activity, LinearLayout container) {
        showBanner(activity, container);
    }

    /**
     * Alias of createAdUnitMap; each call returns a fresh map.
     */
    public static LinkedHashMap<String, String> getDefaultPlacement() {
        return createAdUnitMap();
    }

    /**
     * An AdResultListener whose method is named onAdResult (MainActivity's splash ad).
     */
    public interface AdLoadListener extends AdResultListener {
        void onAdResult(int resultCode);

        /**
         * Forwarding onResult lets this stand wherever an AdResultListener is expected, as
         * defaultListener does.
         */
        @Override
        default void onResult(int resultCode) {
            onAdResult(resultCode);
        }
    }

    /**
     * An AdResultListener whose method is named onAdClosed (the list's interstitial).
     */
    public interface InterstitialCallback extends AdResultListener {
        void onAdClosed(int resultCode);

        /**
         * Forwarding onResult lets this be stored as pendingListener or passed to the load calls.
         */
        @Override
        default void onResult(int resultCode) {
            onAdClosed(resultCode);
        }
    }

    /**
     * Codes are 1 after an ad closes (and for VIP or ad-free users in showAd), -1 when nothing was
     * shown or loading failed for good, and 0 from a load callback's onAdSuccess.
     */
    public interface AdResultListener {
        void onResult(int resultCode);
    }

    /**
     * rewardType 1 comes with the earned amount on completion, 2 with amount 0 on an AdMob ad's
     * onAdSuccess, and -1 with amount 0 on error. VIP users get 1 and 1 at once.
     */
    public interface RewardListener {
        void onReward(int rewardType, int rewardAmount, String placement);
    }
}
