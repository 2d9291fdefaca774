/*
 * Stores the activity given to init, alongside a MediationAdManager holder, for rewarded-ad calls.
 */
package com.lemon.is.ad;

import android.app.Activity;

import java.util.LinkedHashMap;

import admob.MediationAdManager;

public class MediationRewardProxy {

    private final MediationAdManager nativeAdHolder = new MediationAdManager();

    private Activity activity;

    public void init(Activity activity) {
        this.activity = activity;
    }

    /**
     * 激励加载
     */
    public void loadReward(final Activity activity, LinkedHashMap<String, String> map, IAdCaller caller) {
    }


    /**
     * 显示激励广告
     */
    public void showReward(final IAdCaller caller) {
    }
}
