package com.lemon.is.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import registry.AdPlatformRegistry;

/**
 * Base of the mediation proxies (InterstitialProxy, RewardProxy). A proxy is built from a map of
 * platform key to ad id ("5" AdMob, "cps" cross-promotion; see AdPlatformRegistry) and tries the
 * platforms in map order. The statics start the ad layer from GameApplication.
 */
public abstract class AbstractProxy {

    /**
     * The platform SDKs start this long after the application, so they do not slow the splash.
     */
    private static final long INIT_DELAY_MS = 2000;

    /**
     * Registers the platforms, so proxies built from now on find their adapters.
     */
    public static void initApplication(Application application) {
        // The registry is created only once; later calls, including those passing null, keep it.
        if (AdPlatformRegistry.instance == null) {
            AdPlatformRegistry.instance = new AdPlatformRegistry();
        }
    }

    /**
     * Starts each registered platform's SDK (the static init(Context) of its adapter) on the main
     * thread after INIT_DELAY_MS.
     */
    public static void initApplicationDelay(final Application application) {
        // Posted to the main looper, so every SDK init runs on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Makes sure the registry exists even if no earlier call created it.
                initApplication(application);
                for (String className : AdPlatformRegistry.instance.classNames.values()) {
                    try {
                        // Every adapter class needs a public static init(Context). If one is
                        // missing or throws, the trace is printed and the loop goes on to the next
                        // platform.
                        Method init = Class.forName(className).getMethod("init", Context.class);
                        init.invoke(null, application);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, INIT_DELAY_MS);
    }

    public abstract void init(Activity activity, LinkedHashMap<String, String> map);

    public abstract void loadReward(Context context, LinkedHashMap<String, String> map, IAdCaller caller);

    public abstract void showReward(Activity activity, IAdCaller caller);

    public abstract void showPlatAd();

    public abstract void showPlatAd(IAdCaller caller);

    public abstract void showPlatAd(boolean autoDisplay, IAdCaller caller);

    public abstract void showPlatAd(String appKey, boolean gotoUpAdsShowLimit);

    /**
     * One PlatAdapter per map entry, in map order, each with a new adapter from its class's static
     * get(Context). Keys with no registered platform, or whose adapter cannot be made, are left
     * out, so every returned entry has an instance.
     */
    protected List<PlatAdapter> getInstanceByClassName(Context context, LinkedHashMap<String, String> map) {
        // The registry must exist before keys can be looked up.
        initApplication(null);
        List<PlatAdapter> adapters = new ArrayList<>();
        // LinkedHashMap keeps insertion order, and that order is the order the platforms are tried
        // in. An empty map gives an empty list.
        for (String key : map.keySet()) {
            String className = AdPlatformRegistry.instance.classNames.get(key);
            if (className == null) {
                continue;
            }
            try {
                // If this reflective get fails, only this key is skipped.
                Method get = Class.forName(className).getMethod("get", Context.class);
                IAdapter instance = (IAdapter) get.invoke(null, context);
                if (instance != null) {
                    PlatAdapter adapter = new PlatAdapter();
                    adapter.setPlatformKey(key);
                    adapter.setAdId(map.get(key));
                    adapter.setInstance(instance);
                    adapters.add(adapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return adapters;
    }
}
