package com.lanlevel.coloringbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.ads.nativetemplates.TemplateView;
import com.lanlevel.coloringbook.item.AppConfig;
import com.lanlevel.coloringbook.item.CommonData;
import com.lemon.is.ad.IAdCaller;
import com.lemon.is.ad.NativeProxy;
import com.lemon.is.ad.RewardProxy;
import com.lemon.is.ad.SplashNativeLoader;
import com.lemon.is.ad.TmNativeView;
import com.lemon.is.ad.plat.AdMobAdapter;
import com.lemon.is.ad.plat.CPSAdapter;
import com.lemon.is.md.yandex.YandexAdManager;
import com.lemon.is.md.yandex.YandexCacheManager;
import com.yandex.mobile.ads.banner.BannerAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import ads.AdSdk;
import app.ads.AdManager;
import app.ads.PreferenceUtils;
import app.dialog.ChoiceDialog;
import app.util.AppUtils;
import billing.BillingPreferences;
import cps.CpsItem;
import registry.AdPlatformRegistry;

/**
 * Job 19 from the app's start: the splash ad, the interstitial before a picture, the rewarded ad,
 * the cross-promotion card, banner and AdMob native ad of the unlock dialog and the game screen,
 * all through AdManager and the SDK stand-ins; none of them for VIP, no interstitial or banner
 * once ads are removed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AdsTest {

    private static final String FREE = "dc5c7001";
    private static final String LOCKED = "93dd4002";

    private final List<String> rewards = new ArrayList<>();

    @Before
    public void freshProcess() {
        // The ad queues, the interstitial cooldown and the billing preferences are statics, which
        // outlive a test; a fresh install has none of them.
        BillingPreferences.getInstance().sharedPreferences = null;
        // Zero means no ad has stamped the cooldown yet. The VIP and removed-ads tests assert it
        // stays zero.
        AdManager.lastShownTime = 0;
        YandexCacheManager.cachedAds.clear();
        YandexAdManager.bannerAds.clear();
        AdSdk.getInstance().adSource.ads.clear();
    }

    /** Starts the app past the privacy screen. */
    private static MainActivity launch() {
        // This is written before the activity is built, so the first onCreate already reads it.
        PreferenceUtils.putInt(RuntimeEnvironment.getApplication(), 1, "sp:privacy:show");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the app past the splash and the ad loads that follow it. */
    private static MainActivity startApp() {
        MainActivity activity = launch();
        // 22 s is more than the splash's 15 s, with room for the ad loads queued after it.
        idle(22);
        return activity;
    }

    /** A splash ad closes in a moment and lets the app in well before the splash's 15 s. */
    private static void splashAdShows(MainActivity activity) {
        idle(5);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_layer).getVisibility());
        // This makes 20 s in all, past the splash's 15 s.
        idle(15);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps a picture of the Library grid; returns the GameActivity it started, or null. */
    private static Intent open(MainActivity activity, String itemId) {
        RecyclerView grid = activity.findViewById(R.id.list_content);
        // Only laid-out cells are children of the grid. The tall screen of @Config gives both
        // pictures a cell.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i).findViewById(R.id.iv_cat_item_ui);
            // Each cell carries the CommonData it was bound to as its tag.
            if (itemId.equals(((CommonData) cell.getTag()).getItemId())) {
                cell.performClick();
                idle(5);
                // This is null when the tap started nothing, as with a locked picture that opens a
                // dialog.
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        // Throwing here keeps a missing cell from reading as "no activity started".
        throw new AssertionError("no cell " + itemId);
    }

    /** Runs the main looper until done; pictures and images load on threads. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        MainLooper.waitUntil(done, 10_000);
    }

    /** The ad area of the unlock dialog that a locked picture opens (closed again). */
    private static LinearLayout unlockDialogAd(MainActivity activity, BooleanSupplier shown) throws InterruptedException {
        assertNull(open(activity, LOCKED));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChoiceDialog);
        // The ad fills on a thread, so the test waits for it before closing the dialog.
        waitUntil(shown);
        dialog.dismiss();
        return dialog.findViewById(R.id.questionLayout);
    }

    /** Opens a picture from the grid; returns the game screen's banner slot once the picture shows. */
    private static LinearLayout gameScreenBanner(MainActivity activity) throws InterruptedException {
        // Robolectric records the intent without starting it, so the activity is built from it
        // here.
        GameActivity game = Robolectric.buildActivity(GameActivity.class, open(activity, FREE)).setup().get();
        waitUntil(() -> game.findViewById(R.id.flPaintLoading).getVisibility() == View.GONE);
        return game.findViewById(R.id.bannerAdContainer);
    }

    private void rewardHint(MainActivity activity) {
        rewards.clear();
        // Each event is recorded as state/amount/placement. A shown ad gives "2/0/hint3" and the
        // reward gives "1/1/hint3".
        AdManager.showRewardedAd(activity, (state, amount, placement) -> rewards.add(state + "/" + amount + "/" + placement), "hint3");
        // One second lets the show and reward callbacks run on the main looper.
        idle(1);
    }

    /** The platforms, in order, each with an empty ad id. */
    private static LinkedHashMap<String, String> platforms(String... keys) {
        // Insertion order is kept, because the proxies try the platforms in the order given.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        for (String key : keys) {
            map.put(key, "");
        }
        return map;
    }

    /** A config whose cross-promotion list has one entry for each region. */
    private static void crossPromotion(String... regions) {
        JSONArray list = new JSONArray();
        for (String region : regions) {
            JSONObject item = new JSONObject();
            item.put("burl", "file:///android_asset/cps/oil_painting.png");
            item.put("surl", "file:///android_asset/cps/oil_painting.png");
            item.put("link", "market://details?id=" + region);
            item.put("region", region);
            list.add(item);
        }
        AppConfig config = new AppConfig();
        config.setCpsList(list);
        // The test that calls this twice relies on the later list taking over.
        AppConfig.getIns().init(config);
    }

    /** Writes each event of an ad call into the list. */
    private static IAdCaller events(List<String> events) {
        return new IAdCaller() {
            @Override
            public void onAdSuccess() {
                events.add("success");
            }

            @Override
            public void onAdCompleted(int code) {
                events.add("completed " + code);
            }

            @Override
            public void onAdError(int code, String msg) {
                events.add("error " + code);
            }
        };
    }

    @Test
    public void nativeAdsFallThroughToAPlatformThatLoads() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> got = new ArrayList<>();
        // Code 1 records the loaded object and any other code records the code itself. A fill
        // gives an ad, a fall-through gives -1.
        NativeProxy.OnNativeListener listener = (code, obj) -> got.add(code == 1 ? obj : code);

        // "1" names a platform with no adapter here: the next one, cross-promotion, loads.
        crossPromotion("global");
        new NativeProxy().load(activity, platforms("1", AdPlatformRegistry.CPS), listener);
        // Cross-promotion has nothing for this region and no later platform has an adapter.
        crossPromotion("ZZ");
        new NativeProxy().load(activity, platforms(AdPlatformRegistry.CPS, "1"), listener);
        // Each load answers its listener exactly once.
        assertEquals(2, got.size());
        assertTrue(got.get(0) instanceof CpsItem);
        assertEquals(-1, got.get(1));

        // The splash native ad is there only once its latest load has filled.
        SplashNativeLoader splash = SplashNativeLoader.get(activity);
        splash.loadNative("first");
        idle(1);
        assertNotNull(splash.getNativeAd());
        splash.loadNative("second");
        // Without idling, the second load has not filled yet, and the first ad is no longer
        // returned.
        assertNull(splash.getNativeAd());
    }

    @Test
    public void crossPromotionBannerRotatesPastForeignEntries() {
        crossPromotion("global", "ZZ");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        LinearLayout slot = new LinearLayout(activity);
        // The adapter finds the slot by the id name passed to it, so this id must match that
        // string.
        slot.setId(R.id.bannerAdContainer);
        root.addView(slot);
        activity.setContentView(root);

        CPSAdapter.get(activity).loadBanner(activity, false, "bannerAdContainer", "", null);
        // One card only: the "ZZ" entry does not apply to this region.
        assertEquals(1, slot.getChildCount());
        // The next rotation, 20 s on, shows the local entry again.
        idle(21);
        // Still one child: the card is replaced, not added, and the foreign entry is passed over.
        assertEquals(1, slot.getChildCount());
    }

    @Test
    public void everyRewardedLoadAnswersItsOwnCaller() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardProxy proxy = new RewardProxy();
        proxy.init(activity, platforms(AdPlatformRegistry.ADMOB));
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        proxy.loadReward(activity, platforms(AdPlatformRegistry.ADMOB), events(first));
        // The first load completes before the second is asked for.
        idle(1);
        // The queue is used up until the next init: the second caller hears an error.
        proxy.loadReward(activity, platforms(AdPlatformRegistry.ADMOB), events(second));
        idle(1);
        assertEquals(List.of("success"), first);
        assertEquals(List.of("error -1"), second);

        // A show with nothing loaded and no caller is skipped.
        new RewardProxy().showReward(activity, null);
        AdMobAdapter.get(activity).showRewardVideo(activity, "", null);
    }

    @Test
    public void yandexAdsShowWhereTheAppShowsThem() throws Exception {
        assertTrue(GameApplication.mainProcessReady);
        MainActivity main = launch();
        splashAdShows(main);

        // Interstitial: opening a picture waits for the "enter" ad to close.
        assertTrue(AdManager.isAdReady(main, "enter"));
        assertNotNull(open(main, FREE));
        // Opening the picture counts as a shown interstitial and stamps the cooldown.
        assertTrue(AdManager.lastShownTime > 0);

        // Rewarded, loaded after the splash: shown, then the reward.
        assertTrue(AdManager.isRewardLoaded("hint3"));
        rewardHint(main);
        assertEquals(List.of("2/0/hint3", "1/1/hint3"), rewards);

        // Banner slots: the first request (the unlock dialog's) draws a cross-promotion card of
        // 6.json, whose tap opens its store link; the next (the game screen's) shows the banner
        // that the first one queued.
        ImageView[] card = new ImageView[1];
        // The one-element array lets the lambda keep the card it found. The image drawable arrives
        // from a thread.
        LinearLayout ad = unlockDialogAd(main, () -> (card[0] = ShadowDialog.getLatestDialog()
                .findViewById(R.id.cps_banner_image)) != null && card[0].getDrawable() != null);
        assertTrue(ad.getChildAt(0) instanceof TmNativeView);
        card[0].performClick();
        assertEquals("market://details?id=com.color.palette.oil.painting",
                shadowOf(main).getNextStartedActivity().getDataString());
        ad = gameScreenBanner(main);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertTrue(ad.getChildAt(0) instanceof BannerAdView);
    }

    @Test
    public void adMobAdsShowWhereTheAppShowsThem() throws Exception {
        // Outside the main process the app takes the AdMob path.
        GameApplication.mainProcessReady = false;
        MainActivity main = launch();
        splashAdShows(main);
        long splashShown = AdManager.lastShownTime;
        assertTrue(splashShown > 0);

        // The next interstitial, loaded after the splash, waits until 20 s (of the wall clock)
        // have passed since the splash ad.
        assertFalse(AdManager.isAdReady(main, "enter"));
        // Moving the stamp back 20 000 ms stands for 20 s passing. splashShown takes the moved
        // value, so the later check compares against it.
        AdManager.lastShownTime = splashShown -= 20_000;
        assertTrue(AdManager.isAdReady(main, "enter"));
        assertNotNull(open(main, FREE));
        assertTrue(AdManager.lastShownTime > splashShown);

        rewardHint(main);
        assertEquals(List.of("2/0/hint3", "1/1/hint3"), rewards);

        // The native ad preloaded at start fills the slot as an AdMob template.
        LinearLayout ad = unlockDialogAd(main, () -> true);
        assertTrue(ad.getChildAt(0) instanceof TmNativeView);
        assertTrue(ad.findViewById(R.id.my_template) instanceof TemplateView);
    }

    @Test
    public void vipSeesNoAdAndGetsRewardsAtOnce() throws Exception {
        // This is set before start, so the app comes up as VIP from its first screen.
        AppUtils.setVip(RuntimeEnvironment.getApplication());
        MainActivity main = startApp();

        // No interstitial: a picture opens at once, a locked one too.
        assertFalse(AdManager.isAdReady(main, "enter"));
        // Even a locked picture starts the game screen, with no unlock dialog.
        assertNotNull(open(main, LOCKED));

        rewardHint(main);
        assertEquals(List.of("1/1/hint3"), rewards);

        LinearLayout ad = gameScreenBanner(main);
        assertEquals(View.GONE, ad.getVisibility());
        assertEquals(0, ad.getChildCount());
        assertEquals(0, AdManager.lastShownTime);
    }

    @Test
    public void removedAdsLeaveNoInterstitialOrBannerButRewardedAdsStay() throws Exception {
        AppUtils.setAdsRemoved(RuntimeEnvironment.getApplication());
        MainActivity main = startApp();

        LinearLayout ad = gameScreenBanner(main);
        assertEquals(0, AdManager.lastShownTime);
        assertEquals(View.GONE, ad.getVisibility());
        assertEquals(0, ad.getChildCount());

        // Rewarded ads are still offered for hints: the game screen loads them.
        AdManager.loadReward(0, main, "hint3", true);
        idle(1);
        rewardHint(main);
        assertEquals(List.of("2/0/hint3", "1/1/hint3"), rewards);
    }
}
