package com.lemon.is.ad;

/**
 * Result callback of the ad layer. onAdSuccess: an ad loaded (or, for a show, appeared);
 * onAdCompleted: an ad finished (closed, or rewarded with the given amount); onAdError: it failed.
 */
public interface IAdCaller {
    void onAdSuccess();

    /**
     * On a reward, code is the amount; YandexCacheManager passes 1 when its ad closes.
     */
    void onAdCompleted(int code);

    void onAdError(int code, String msg);
}
