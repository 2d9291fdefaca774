/*
 * Moves the screen from a loading layer to the main tabs. onCreate reads config, starts ads, loads
 * bundled categories from "4.json" and queues delayed MessageHandler steps, while a countdown
 * fills a progress bar until an ad is cached or time runs out. enter then swaps in the main layer,
 * possibly after a splash ad, requests consent and ad loading, and queues server data, the
 * floating gift entry, the automatic gift and more ad steps. Data arrives as EventBus events that
 * refresh the pager adapter built by initUI, and a failed request is retried through
 * RequestRegistry unless its data singleton already holds items.
 */
package com.lanlevel.coloringbook;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.facebook.appevents.AppEventsLoggerImpl;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.lemon.is.md.yandex.YandexCacheManager;
import com.lanlevel.coloringbook.Views.LockedViewPager;
import com.lanlevel.coloringbook.Views.MainNavigationView;
import com.lanlevel.coloringbook.Views.floatingview.weight.FloatingView;
import com.lanlevel.coloringbook.adapter.BaseMainPagerAdapter;
import com.lanlevel.coloringbook.adapter.MainPagerAdapter;
import com.lanlevel.coloringbook.http.RequestClientFactory;
import com.lanlevel.coloringbook.http.RequestEntry;
import com.lanlevel.coloringbook.http.RequestRegistry;
import com.lanlevel.coloringbook.item.AppConfig;
import com.lanlevel.coloringbook.item.BannerData;
import com.lanlevel.coloringbook.item.CategoryData;
import com.lanlevel.coloringbook.item.CategoryLocal;
import com.lanlevel.coloringbook.item.DailyData;
import com.lanlevel.coloringbook.item.DataResponseEvent;
import com.lanlevel.coloringbook.item.UIGOToPaint;
import com.lanlevel.coloringbook.item.UIGameFinish;
import com.lanlevel.coloringbook.item.UIMainEvent;
import com.lanlevel.coloringbook.item.UIModify;
import com.lanlevel.coloringbook.sign.AssetsConfig;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;

import ads.AdSdk;

import org.greenrobot.eventbus.ThreadMode;

import ads.AdSource;
import ads.MainAdSource;
import app.event.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import listeners.DialogDismissListener;
import app.ads.AdManager;
import app.ads.AnalyticsLogger;
import app.ads.AssetReader;
import common.CountdownTimer;
import app.ads.PreferenceUtils;
import config.AppFlags;
import app.dialog.DailyGiftDialog;
import app.dialog.RateDialog;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import app.util.AppUtils;
import widget.FixedSpeedScroller;

/**
 * 主界面
 */
public class MainActivity extends AppCompatActivity {
    private static final int WHAT_OPEN = 0x6;
    private static final int WHAT_MAIN_AD_LOADING = 0x5;
    private static final int WHAT_AD_REWARD_LOADING = 0x4;
    private static final int WHAT_ENTER_MAIN = 0x7;
    private static final int WHAT_RATE_US = 10001;
    private static final int WHAT_FCM_TOPIC_SUBSCRIBE = 0x9;
    private static final int WHAT_AUTO_GIFT = 10004;
    private static final int WHAT_LOAD_SERVER_DATA = 0x11;
    private static final int WHAT_LOAD_LOCAL_DATA = 0x12;

    // user action
    private boolean hasEnter = false;
    /**
     * Epoch milliseconds of the last back press that showed the exit hint; it is 0 before any
     * press, so the first press always shows the hint.
     */
    private long mBackPressLastTime;

    // handle ui
    private MainPagerAdapter mMainPagerAdapter;
    /**
     * Built during construction on the main thread, so every message runs there; onDestroy drops
     * whatever is still queued.
     */
    public final MessageHandler mainHandler = new MessageHandler();

    // ad loading
    public boolean adLoaded = false;
    /**
     * Ticks seen by the countdown in startSplashLoading; the first 29 only move the progress bar.
     */
    int tickCount = 0;
    private CountdownTimer cdTimer;
    private ProgressBar progressLoading;
    private FloatingView floatingView;

    /**
     * All setup after super.onCreate sits in one try, so a throw at any step skips the rest,
     * startSplashLoading included, and is logged as an "unexpected" event whose detail is
     * "launch:" plus the error description.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_main);

            getWindow().setBackgroundDrawable(null);
            findViewById(R.id.loading_layer).setVisibility(View.VISIBLE);
            findViewById(R.id.main_layer).setVisibility(View.GONE);

            AssetsConfig.initConfig(getApplicationContext());

            AppConfig.getIns().getMediation();
            AppConfig.getIns().getMediation();
            AdManager.initAdUnits();
            AppConfig.getIns().getMediation();
            AdManager.initAds(this);

            // Start-up steps by delay: privacy screen, tab UI and launch events at 500 ms; cached
            // data at 2000 ms, after initUI has had its turn, because onDataConsumer drops data
            // events while the pager adapter is null; topic subscribe at 5000 ms.
            mainHandler.sendEmptyMessageDelayed(WHAT_OPEN, 500);
            mainHandler.sendEmptyMessageDelayed(WHAT_LOAD_LOCAL_DATA, 2000);
            mainHandler.sendEmptyMessageDelayed(WHAT_FCM_TOPIC_SUBSCRIBE, 5000);

            // Registered before any queued step runs, so the data events posted by
            // WHAT_LOAD_LOCAL_DATA reach this activity; onDestroy unregisters it.
            EventBusHelper.getInstance().register(this);

            // The bundled "4.json" is parsed with fastjson and its list copied into the shared
            // CategoryLocal instance; a read or parse failure lands in the catch below.
            String source = AssetReader.readAsset(MainActivity.this, "4.json");
            CategoryLocal localData = JSON.parseObject(source, CategoryLocal.class);
            CategoryLocal.get().setDatas(localData.getDatas());

            startSplashLoading();
        } catch (Exception e) {
            e.printStackTrace();

            AnalyticsLogger.logEventDetail(
                    this,
                    "unexpected",
                    "launch:" + AnalyticsLogger.describeError(e));
        }
    }

    /**
     * The bar's maximum equals the countdown length, so its progress is the elapsed time in
     * milliseconds; the splash ad request starts first so it can load while the bar fills.
     */
    private void startSplashLoading() {
        loadSplashAd();

        progressLoading = findViewById(R.id.progress_loading);
        // With ads disabled there is nothing to wait for, so the wait is 3000 ms; otherwise up to
        // 15000 ms is given for an ad.
        int durationMs = AppUtils.isAdDisabled(this) ? 3000 : 15000;
        progressLoading.setMax(durationMs);

        cdTimer = new CountdownTimer(durationMs) {
            @Override
            public void onTick(long millisUntilFinished) {
                tickCount++;
                // Example: with 15000 ms total and 9000 ms left, the bar shows 6000 of 15000.
                int p = (int) (durationMs - millisUntilFinished);
                progressLoading.setProgress(p);

                // From the 30th tick on, each tick checks for a loaded ad and enters as soon as
                // one is found.
                if (tickCount < 30) {
                    return;
                }

                // When the main process is ready, the cache of YandexCacheManager decides,
                // overriding a true set by the splash callback if the cache is empty.
                if (GameApplication.mainProcessReady) {
                    adLoaded = !YandexCacheManager.cachedAds.isEmpty();
                }

                // Entering early ends the countdown; if no ad is found, onFinish enters when time
                // runs out.
                if (adLoaded) {
                    cdTimer.cancel();
                    mainHandler.sendEmptyMessage(WHAT_ENTER_MAIN);
                }
            }

            @Override
            public void onFinish() {
                mainHandler.sendEmptyMessage(WHAT_ENTER_MAIN);
            }
        };

        cdTimer.start();
    }

    /**
     * Requests the splash ad only when the launcher status is AD_STATUS_OPEN and ads are neither
     * disabled nor region-blocked; a result of 0 marks it loaded, any other result leaves adLoaded
     * as it was.
     */
    private void loadSplashAd() {
        if ((AppConfig.getIns().getLauncher() == AppConfig.AD_STATUS_OPEN)
                && (!AppUtils.isAdDisabled(this))
                && (!AppUtils.isRegionBlocked(this))) {
            AdManager.showAd(this, new AdManager.AdLoadListener() {
                @Override
                public void onAdResult(int result) {
                    if (result == 0) {
                        adLoaded = true;
                    }
                }
            }, "splash", null, false);
        }
    }

    /**
     * Shows the floating gift entry unless both "sp:daily:gift:f" and "sp:daily:gift:d" already
     * equal today's daily key; a missing or different value in either one is enough to show it.
     */
    private void showFloating() {
        boolean show = false;

        String dailyF = PreferenceUtils.getString(this, "sp:daily:gift:f");
        if (dailyF == null) {
            show = true;
        } else {
            if (!AppUtils.getDailyKey().equals(dailyF)) {
                show = true;
            }
        }

        String dailyD = PreferenceUtils.getString(this, "sp:daily:gift:d");
        if (dailyD == null) {
            show = true;
        } else {
            if (!AppUtils.getDailyKey().equals(dailyD)) {
                show = true;
            }
        }

        if (!show) {
            return;
        }

        if (floatingView == null) {
            floatingView = new FloatingView(this);
        }

        floatingView.showFloat();

        floatingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDailyGift();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Two presses within 3000 ms finish the activity and end the process; a slower press only
        // shows the hint and restarts the window.
        long nowTime = System.currentTimeMillis();
        if (nowTime - mBackPressLastTime < 3000) {
            super.onBackPressed();
            finish();
            System.exit(0);
        } else {
            Toast.makeText(this, R.string.press_back_again_to_exit, Toast.LENGTH_SHORT).show();
            mBackPressLastTime = nowTime;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Start-up steps still queued (privacy screen, gift, ads, data) must not run for a
        // destroyed screen: a dialog shown for it would have no window to attach to.
        mainHandler.removeCallbacksAndMessages(null);
        if (cdTimer != null) {
            cdTimer.cancel();
        }

        // Each attached tab fragment gets onDestroyView called directly, then clearFragmentManager
        // removes all fragments; null items and detached fragments are skipped.
        if (mMainPagerAdapter != null) {
            for (BaseMainPagerAdapter.TabItem tabItem : mMainPagerAdapter.getItems()) {
                if (tabItem == null) {
                    continue;
                }

                Fragment f = tabItem.fragment;
                if (f == null || f.isDetached()) {
                    continue;
                }

                f.onDestroyView();
            }
        }

        clearFragmentManager();

        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * Removes every fragment the support manager holds in one transaction; used by initUI before
     * building the adapter and by onDestroy. An empty list returns early, and nothing is committed
     * once the manager is destroyed.
     */
    private void clearFragmentManager() {
        FragmentManager manager = getSupportFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        if (fragments.size() <= 0) {
            return;
        }

        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment f : fragments) {
            transaction.remove(f);
        }

        if (!manager.isDestroyed()) {
            transaction.commit();
        }
    }

    /**
     * Only the first grant result is read: when granted, request code 0 logs the download event
     * and 1 the share event; denials and other codes log nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 0) {
                AnalyticsLogger.logReceiveEvent("com.receive.request_permissions_result_download");
            } else if (requestCode == 1) {
                AnalyticsLogger.logReceiveEvent("com.receive.request_permissions_result_share");
            }
        }
    }

    /**
     * Swaps the loading layer for the main layer and starts the post-splash work; a throw inside
     * the try skips the remaining steps, but the placeholder click blocker below is still set.
     */
    private void enter() {
        try {
            // On the very first entry "sp:first:time2" reads 0, so isFirstLaunch is false and 1 is
            // stored; later entries read 1 and set it true.
            AppFlags.isFirstLaunch = PreferenceUtils.getInt(MainActivity.this, 0, "sp:first:time2") != 0;

            if (!AppFlags.isFirstLaunch) {
                PreferenceUtils.putInt(MainActivity.this, 1, "sp:first:time2");
            }

            hasEnter = true;
            findViewById(R.id.loading_layer).setVisibility(View.GONE);
            findViewById(R.id.main_layer).setVisibility(View.VISIBLE);

            AnalyticsLogger.logEvent(MainActivity.this, "list_enter");
            // With ads enabled, the WHAT_MAIN_AD_LOADING step runs 5000 ms after entry and
            // WHAT_AD_REWARD_LOADING at 6000 ms.
            if (!AppUtils.isAdDisabled(MainActivity.this)) {
                mainHandler.sendEmptyMessageDelayed(WHAT_MAIN_AD_LOADING, 5000);
                mainHandler.sendEmptyMessageDelayed(WHAT_AD_REWARD_LOADING, 6000);
            }

            mainHandler.sendEmptyMessageDelayed(WHAT_LOAD_SERVER_DATA, 3000);
            DailyGiftDialog.updateDayCycle(this);
            // The gift opens by itself once, after the floating entry (WHAT_LOAD_SERVER_DATA) is up;
            // autoOpenGift marks it done.
            if (PreferenceUtils.getString(this, "sp:tutorial:finish") == null) {
                mainHandler.sendEmptyMessageDelayed(WHAT_AUTO_GIFT, 4000);
            }
            AssetsConfig.getConfig(getApplicationContext());

            // Fills still-empty banner and category data from bundled assets so the tabs have
            // content before the server answers.
            handleNoResponse();

            UserMessagingPlatform.getConsentInformation(this).requestConsentInfoUpdate(
                    this, new ConsentRequestParameters.Builder().setConsentDebugSettings(
                            new ConsentDebugSettings.Builder(this).build()).setTagForUnderAgeOfConsent(false).build(),
                    // Once the consent state is known, the form shows if it is required; a failure
                    // is ignored.
                    () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, formError -> {
                    }), formError -> {
                    });

            AdManager.AdLoadListener listener = AdManager.defaultListener;
            // Disabled or region-blocked ads skip loading; otherwise YandexCacheManager loads when
            // the main process is ready, and the MainAdSource from AdSdk loads when it is not,
            // which throws if the source is of another type.
            boolean noNeedAd = AppUtils.isAdDisabled(this) || AppUtils.isRegionBlocked(this);
            if (!noNeedAd) {
                if (GameApplication.mainProcessReady) {
                    YandexCacheManager.load(this, AdManager.yandexPlacementId);
                } else {
                    AdSource adSource = AdSdk.getInstance().adSource;
                    ((MainAdSource) adSource).load(this, null, "YOUR_ADMOB_MAIN_UNIT_ID"); // main ad loading
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Outside the try so it runs even if entry setup fails; a click listener makes the
        // placeholder consume taps meant for views beneath it.
        findViewById(R.id.bg_ui_placeholder).setOnClickListener(new EmptyClickListener());
    }

    /**
     * Each check fires only when its singleton is empty; the posted event is the same one a server
     * answer produces, so onDataConsumer refreshes the tab either way. A category fallback is also
     * logged as "main_list_load_fail" with the source tag.
     */
    private void handleNoResponse() {
        try {
            if (BannerData.Instance().getDatas().size() <= 0) {
                String source = AssetReader.readAsset(MainActivity.this, "1.json");
                BannerData bd = JSON.parseObject(source, BannerData.class);
                BannerData.Instance().init(bd);
                EventBusHelper.getInstance().post(new DataResponseEvent("com.receive.category.banner.data"));
            }
            if (CategoryData.Instance().getCategories().size() <= 0) {
                String source = AssetReader.readAsset(MainActivity.this, "2.json");
                CategoryData data = JSON.parseObject(source, CategoryData.class);
                CategoryData.Instance().init(data);
                EventBusHelper.getInstance().post(new DataResponseEvent("com.receive.category.data"));

                AnalyticsLogger.logEventDetail(this,
                        "main_list_load_fail",
                        AnalyticsLogger.getSourceTag(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached from WHAT_ENTER_MAIN: the bar is filled first; with an ad loaded the splash is shown
     * 500 ms later and enter runs on its result, whatever it is; without one, enter runs at once.
     */
    private void enterMainIfAdLoaded() {
        progressLoading.setProgress(progressLoading.getMax());
        if (adLoaded) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdManager.showSplash(MainActivity.this, "splash", new AdManager.AdLoadListener() {
                        @Override
                        public void onAdResult(int result) {
                            enter();
                        }
                    });
                }
            }, 500);
        } else {
            enter();
        }
    }

    private void fcmTopicSubscribe() {
        // Subscribes only while "sp:firebase:sub" is missing or empty; SubscribeCompleteListener
        // stores "s" on success, so later launches return here.
        String subSP = PreferenceUtils.getString(this, "sp:firebase:sub", "");
        if (subSP == null || "".equals(subSP)) {
        } else {
            return;
        }

        // FirebaseSubscribeTask initializes FirebaseApp and subscribes on its own thread, not the
        // main one.
        new Thread(new FirebaseSubscribeTask(this)).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataConsumer(DataResponseEvent data) {
        // Refresh actions need the pager adapter and are dropped until initUI creates it; a
        // failure is still logged and handled, since handleRequestFail does not use the adapter.
        if (mMainPagerAdapter == null && !"com.receive.data.fail".equalsIgnoreCase(data.getAction())) {
            return;
        }

        switch (data.getAction()) {
            case "com.receive.data.fail": {
                AnalyticsLogger.logEventDetail(this, data.getDotName(), data.getMsg());
                handleRequestFail(data);
                break;
            }

            case "com.receive.category.banner.data": {
                mMainPagerAdapter.notifyUIRefresh(0, 0);
                break;
            }

            case "com.receive.category.data": {
                mMainPagerAdapter.notifyUIRefresh(0, 1);
                break;
            }

            case "com.receive.explore.data": {
                mMainPagerAdapter.notifyUIRefresh(1, 2);
                break;
            }

            case "com.receive.modify.ui": {
                mMainPagerAdapter.modifyUI();
                break;
            }

            default: {
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUIConsumer(UIMainEvent event) {
        event.getAction();

        if (mMainPagerAdapter == null) {
            return;
        }

        switch (event.getAction()) {
            case "com.receive.select.lib.fragment": {
                mMainPagerAdapter.select(0);
                break;
            }

            case "com.receive.refreash.myart.fragment": {
                mMainPagerAdapter.notifyUIRefresh(2, 0);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Builds the tab pager once; later calls return at the null check. Existing fragments are
     * removed first so the new adapter starts from an empty fragment manager.
     */
    private void initUI() {
        try {
            if (mMainPagerAdapter != null) {
                return;
            }

            clearFragmentManager();

            LockedViewPager mVpMainTab = findViewById(R.id.vp_main_tab);
            // Up to three pages on each side of the current one stay alive, so switching tabs does
            // not rebuild them.
            mVpMainTab.setOffscreenPageLimit(3);
            mMainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), mVpMainTab);

            FixedSpeedScroller scroller = new FixedSpeedScroller(MainActivity.this);
            try {
                // ViewPager keeps its scroller in the private field mScroller; swapping in
                // FixedSpeedScroller changes how page changes scroll, and if reflection fails the
                // default scroller stays.
                Field mScroller = ViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                mScroller.set(mVpMainTab, scroller);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mVpMainTab.setAdapter(mMainPagerAdapter);

            MainNavigationView mainNavigationView = findViewById(R.id.navigation_view);
            mMainPagerAdapter.setMainNavigationView(mainNavigationView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores today's date under "sp:year:month:day" on every call, but shows the rate dialog only
     * while "sp:rate:us" is unset.
     */
    private void rateUS() {
        try {
            PreferenceUtils.putString(this, "sp:year:month:day", AppUtils.getCurrentDateString());

            if (PreferenceUtils.getString(this, "sp:rate:us") == null) {
                RateDialog rd = new RateDialog(this);
                rd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is written before the dialog shows, so enter() stops scheduling the automatic gift,
     * even if showing the dialog throws.
     */
    private void autoOpenGift() {
        PreferenceUtils.putString(this, "sp:tutorial:finish", "1");
        showDailyGift();
    }

    private void showDailyGift() {
        DailyGiftDialog dailyGiftDialog = new DailyGiftDialog(this);
        dailyGiftDialog.setDialogDismissListener(new DialogDismissListener() {
            @Override
            public void onDismiss(int from) {
                // A dismissal reported with 1 also hides the floating gift entry; other values
                // leave it.
                if (from == 1) {
                    floatingView.dismissFloatView();
                }
            }
        });

        dailyGiftDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameFinish(UIGameFinish finish) {
        // Only a finish with count 1 queues the rate prompt, 2000 ms later.
        if (finish.getCount() == 1) {
            mainHandler.sendEmptyMessageDelayed(WHAT_RATE_US, 2000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoToPaint(UIGOToPaint paint) {
        // Opens the paint screen 800 ms after the event with the item's flag and id; its request
        // code 1111 is not handled by onActivityResult, which only reads 64207.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MainActivity.this, GameActivity.class);
                intent.putExtra("src", "src_normal");
                intent.putExtra("g_flag", paint.getFlagId());
                intent.putExtra("itemId", paint.getItemId());
                startActivityForResult(intent, 1111);
            }
        }, 800);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUIModify(UIModify modify) {
        modify.getAction();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 64207 is handled, and only with RESULT_OK and extras present.
        if (requestCode != 64207) {
            return;
        }

        if (resultCode == RESULT_OK) {
            if (data == null || data.getExtras() == null) {
                return;
            }

            Bundle b = data.getExtras();
            if (b.containsKey("com.facebook.platform.protocol.RESULT_ARGS")) {
                Bundle argsBundle = b.getBundle("com.facebook.platform.protocol.RESULT_ARGS");
                // A share counts only when "didComplete" is true and "completionGesture" is
                // absent; appShare chooses between the app-share and picture-share events.
                if (argsBundle.containsKey("didComplete") && argsBundle.getBoolean("didComplete")
                        && !argsBundle.containsKey("completionGesture")) {
                    if (AppFlags.appShare) {
                        AnalyticsLogger.logEvent(this, "app_share_fb");
                    } else {
                        AnalyticsLogger.logEvent(this, "pic_finish_share_fb");
                        String shared = PreferenceUtils.getString(this, "sp:pic:share");
                        // The share event fires only if the current item is not yet in the
                        // "|"-joined "sp:pic:share" list: for "3|7" and item 7, "3|7|" contains
                        // "|7|", so nothing is logged.
                        if (shared == null || !(shared + "|").contains("|" + AppFlags.itemId + "|")) {
                            AnalyticsLogger.logShareEvent(this);
                        }
                    }
                }
            }
        }
    }

    public static void dispatchRequestFail(DataResponseEvent data) {
        retryRequest(data);
    }

    /**
     * Finds the RequestEntry registered under the event's target and invokes the
     * RequestClientFactory method named by its apiMethod with the entry's callback; an unknown
     * target or method is printed and dropped.
     */
    private static void retryRequest(DataResponseEvent data) {
        RequestRegistry registry = RequestRegistry.getInstance();
        String target = data.getTarget();
        try {
            // re-invoke the request method registered for this target
            RequestEntry entry = registry.requests.get(target);
            RequestClientFactory.class.getMethod(entry.apiMethod, RequestClientFactory.ConfigCallback.class)
                    .invoke(RequestClientFactory.class, entry.callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleRequestFail(DataResponseEvent data) {
        String action = data.getAction();
        String target = data.getTarget();
        // Source 1 in CategoryData forces a retry; otherwise the target's singleton decides:
        // categories, banners or daily months must be empty to retry, and any other target is not
        // retried.
        boolean hasData = CategoryData.Instance().getSrc() != 1;
        if (hasData) {
            if (CategoryData.class.getCanonicalName().equalsIgnoreCase(target)) {
                hasData = CategoryData.Instance().getCategories().size() > 0;
            } else if (BannerData.class.getCanonicalName().equalsIgnoreCase(target)) {
                hasData = BannerData.Instance().getDatas().size() > 0;
            } else if (DailyData.class.getCanonicalName().equalsIgnoreCase(target)) {
                hasData = DailyData.Instance().getMonths().size() > 0;
            }
        }

        if (hasData) {
            return;
        }

        // Retries 2000 ms later through a new Handler on the current thread; example: src not 1,
        // target BannerData's name and no banners, so hasData is false and the retry is posted.
        new Handler().postDelayed(() -> dispatchRequestFail(data), 2000);
    }

    private void loadEventInstallReady() {
        AnalyticsLogger.logEvent(this, "game_open");
    }

    /**
     * Logs "notify_open" with the "dot" extra when launched with src "src_notify", then
     * "game_open" through AppEventsLoggerImpl, skipped when CrashShieldHandler already flags the
     * logger and with any throwable handed to it.
     */
    private void loadEventAppLaunch() {
        if (getIntent().hasExtra("src")) {
            if (("src_notify").equals(getIntent().getStringExtra("src"))) {
                AnalyticsLogger.logEventDetail(this,
                        "notify_open",
                        getIntent().getStringExtra("dot"));
            }
        }

        Context ctx = getApplicationContext();
        AppEventsLoggerImpl logger = new AppEventsLoggerImpl(ctx, null, null);
        if (!CrashShieldHandler.isObjectCrashing(logger)) {
            try {
                logger.logEvent("game_open", null);
            } catch (Throwable t) {
                CrashShieldHandler.handleThrowable(t, logger);
            }
        }
    }

    public final class MessageHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case WHAT_AD_REWARD_LOADING: {
                    // Requests reward ads for "list_unlock_1" and "double_claim" through
                    // AdManager.showRewardAd, and an interstitial for "ad_inter_bench" through
                    // AdManager.showAd.
                    AdManager.showRewardAd(0, MainActivity.this, "list_unlock_1", true);

                    // LinkedHashMap keeps the keys in insertion order, 1, 5, 2, 6, when
                    // AdManager.showAd reads them.
                    LinkedHashMap<String, String> placements = new LinkedHashMap<>();
                    placements.put("1", "YOUR_FACEBOOK_PLACEMENT_ID");
                    placements.put("5", "YOUR_ADMOB_BENCH_UNIT_ID");
                    placements.put("2", "videofill");
                    placements.put("6", "YOUR_VIDEOFILL_PLACEMENT_ID");
                    AdManager.showAd(MainActivity.this,
                            null,
                            "ad_inter_bench",
                            placements,
                            true);

                    AdManager.showRewardAd(0, MainActivity.this, "double_claim", true);
                    break;
                }

                case WHAT_MAIN_AD_LOADING: {
                    AdManager.loadInterstitial(MainActivity.this, null, "ad_inter_others", AdManager.createAdUnitMap(), true);
                    break;
                }

                case WHAT_OPEN: {
                    // The privacy screen opens on top while "sp:privacy:show" is 0; the tabs are
                    // still built beneath it.
                    if (PreferenceUtils.getInt(MainActivity.this, 0, "sp:privacy:show") == 0) {
                        startActivity(new Intent(MainActivity.this, PrivacyActivity.class));
                    }

                    initUI();
                    loadEventInstallReady();
                    loadEventAppLaunch();
                    break;
                }

                case WHAT_ENTER_MAIN: {
                    enterMainIfAdLoaded();
                    break;
                }

                case WHAT_RATE_US: {
                    rateUS();
                    break;
                }

                case WHAT_FCM_TOPIC_SUBSCRIBE: {
                    fcmTopicSubscribe();
                    break;
                }

                case WHAT_AUTO_GIFT: {
                    autoOpenGift();
                    break;
                }

                case WHAT_LOAD_SERVER_DATA: {
                    // Asks the server for every registered loader's data (categories, banners); each
                    // answer is cached and announced by the entry's own callback.
                    new Thread(() -> {
                        for (RequestEntry entry : RequestRegistry.getInstance().requests.values()) {
                            try {
                                RequestClientFactory.class.getMethod(entry.apiMethod, RequestClientFactory.ConfigCallback.class)
                                        .invoke(null, entry.callback);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    // The request thread runs on its own, so the floating entry shows on the main
                    // thread at once without waiting for answers.
                    showFloating();
                    break;
                }

                case WHAT_LOAD_LOCAL_DATA: {
                    RequestRegistry rr = RequestRegistry.getInstance();

                    LinkedHashMap<String, RequestEntry> entries = rr.requests;
                    // Loads each entry's data from the file cached by an earlier server answer, if
                    // any, and announces it; no requests are made here.
                    for (String key : entries.keySet()) {
                        RequestEntry entry = entries.get(key);
                        Class<?> c = entry.dataClass;
                        // The data class's canonical name is the key for saveData and the event
                        // target, the same name handleRequestFail compares against.
                        String enableKey = c.getCanonicalName();
                        boolean enabled = rr.saveData(enableKey, entry.fileName);
                        if (enabled) {
                            AnalyticsLogger.logReceiveEvent(entry.tag);
                            EventBusHelper.getInstance().post(new DataResponseEvent(entry.eventName, enableKey));
                        }
                    }
                    break;
                }

                default: {
                    break;
                }
            }
        }
    }
}
