package com.lemon.is.ad;

import android.app.Activity;
import android.content.Context;

/**
 * One ad platform as the proxies see it. Each implementation also has the statics
 * {@code get(Context)} (a new adapter) and {@code init(Context)} (start the platform's SDK), which
 * the proxies and AbstractProxy reach by reflection through AdPlatformRegistry.
 */
public interface IAdapter {
    /**
     * get(Context) and init(Context) are not part of this interface, so the compiler does not
     * check them. A class without them is skipped by AbstractProxy's reflective calls.
     */
    Object getNative();

    boolean isInterstitialLoaded();

    void loadBanner(Activity activity, boolean isPad, String viewId, String link, IAdCaller caller);

    void loadInterstitial(Context context, String adCode, boolean isPad, IAdCaller caller);

    void loadNative(Activity activity, String adCode, IAdCaller caller);

    void loadNativeBanner(String adCode, IAdCaller caller);

    void loadRewardVideo(Context context, boolean isPad, String adCode, IAdCaller caller);

    void recycle();

    void showInterstitial(Activity activity, String adCode);

    void showNative(Activity activity, String adCode, IAdCaller caller);

    void showRewardVideo(Activity activity, String adCode, IAdCaller caller);
}
