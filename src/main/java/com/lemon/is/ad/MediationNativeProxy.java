/*
 * Loads one AdMob native ad through the Google Mobile Ads AdLoader, using the ad unit id stored
 * under the ADMOB key of the map. It reports the result to an OnNativeListener. On success the ad
 * is read back from nativeAdHolder, the holder that NativeAdLoadedHandler is built with.
 */
package com.lemon.is.ad;

import android.app.Activity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import java.util.LinkedHashMap;

import admob.AdCallerListener;
import admob.MediationAdManager;
import admob.NativeAdLoadedHandler;
import registry.AdPlatformRegistry;

public class MediationNativeProxy {

    private final MediationAdManager nativeAdHolder = new MediationAdManager();

    public interface OnNativeListener {
        void onCall(int code, Object obj);
    }

    public MediationNativeProxy() {
    }


    /**
     * 加载
     */
    private void doNativeLoad(Activity context, LinkedHashMap<String, String> map, OnNativeListener listener) {
        // A null activity returns without ever calling the listener.
        if (context == null) {
            return;
        }

        // Code 1 carries the loaded native ad held by nativeAdHolder, -1 carries the error message;
        // completion is not forwarded.
        IAdCaller caller = new IAdCaller() {
            @Override
            public void onAdError(int code, String msg) {
                listener.onCall(-1, msg);
            }

            @Override
            public void onAdSuccess() {
                listener.onCall(1, nativeAdHolder.nativeAd);
            }

            @Override
            public void onAdCompleted(int code) {

            }
        };

        // The native-ad handler and the ad listener share one caller, so both success and failure
        // reach the same listener.
        new AdLoader.Builder(context, map.get(AdPlatformRegistry.ADMOB))
                .forNativeAd(new NativeAdLoadedHandler(nativeAdHolder, caller))
                .withAdListener(new AdCallerListener(caller))
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * 加载接口
     */
    public void load(Activity context, LinkedHashMap<String, String> map, OnNativeListener caller) {
        doNativeLoad(context, map, caller);
    }

}
