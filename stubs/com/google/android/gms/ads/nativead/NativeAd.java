// Stand-in for the Google Mobile Ads SDK's NativeAd: a native ad with placeholder texts, made by
// AdLoader.
package com.google.android.gms.ads.nativead;

public class NativeAd {

    private boolean destroyed;

    /**
     * Public here; the real NativeAd is abstract.
     */
    public NativeAd() {
    }

    public String getHeadline() {
        return "Ad";
    }

    public String getBody() {
        return "Sponsored";
    }

    public String getCallToAction() {
        return "Open";
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
