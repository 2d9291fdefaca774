package com.lemon.is.ad;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

/**
 * Process-wide singleton that holds a single Facebook native ad and whether it filled.
 */
public class SplashNativeLoader {

    private static SplashNativeLoader loader;

    private NativeAd nativeAd;

    private static Context context;
    private boolean hasFillSuccess = false;



    /**
     * Every call overwrites the shared context (the application's, so no Activity is held), even
     * after the singleton exists; later loads use the newest context.
     */
    public static SplashNativeLoader get(Context context){
        SplashNativeLoader.context = context.getApplicationContext();
        if (loader == null){
            loader = new SplashNativeLoader();
        }

        return loader;
    }

    public NativeAd getNativeAd(){
        if (loadSuccess()) {
            return nativeAd;
        }else {
            return null;
        }
    }

    /**
     * Replaces any earlier ad, and the fill flag stays false until this load calls back.
     */
    public void loadNative(String id){
        hasFillSuccess = false;
        nativeAd = new NativeAd(context,id);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                hasFillSuccess = false;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                hasFillSuccess = true;
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Reflects the latest load: false until its ad has loaded.
     */
    public boolean loadSuccess(){
        return hasFillSuccess;
    }
}
