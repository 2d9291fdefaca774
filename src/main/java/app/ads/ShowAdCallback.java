/*
 * Receives the events of an AdMob interstitial load started by AdManager.loadInterstitial and
 * reports them to the caller's listener: 0 on onAdSuccess, 1 on completion, and -1 once loading
 * has failed for good.
 */
package app.ads;

import android.app.Activity;

import com.lemon.is.ad.IAdCaller;

import java.util.LinkedHashMap;

public final class ShowAdCallback implements IAdCaller {
    public final String placement;
    public final AdManager.AdResultListener listener;
    public final Activity activity;
    public final boolean retry;
    public final LinkedHashMap extras;

    public ShowAdCallback(Activity activity, AdManager.AdResultListener listener, String placement, LinkedHashMap extras, boolean retry) {
        this.placement = placement;
        this.retry = retry;
        this.activity = activity;
        this.extras = extras;
        this.listener = listener;
    }

    @Override
    public final void onAdCompleted(int code) {
        if (listener != null) {
            listener.onResult(1);
        }
        // The close also answers the listener waiting in showAdWithProgress and clears it so it
        // hears 1 once. The timestamp starts canShowAd's 20-second throttle.
        if (AdManager.pendingListener != null) {
            AdManager.pendingListener.onResult(1);
            AdManager.lastShownTime = System.currentTimeMillis();
            AdManager.pendingListener = null;
        }
        // With retry set, every close requests a fresh interstitial for the same placement.
        if (retry) {
            AdManager.loadInterstitial(activity, listener, placement, extras, retry);
        }
    }

    @Override
    public final void onAdError(int code, String msg) {
        // Retries share AdManager.errorRetryCount across placements and go on while it is at most
        // 10. The listener hears -1 only when retry is off or that count is exhausted.
        if (retry && AdManager.errorRetryCount <= 10) {
            AdManager.errorRetryCount++;
            AdManager.loadInterstitial(activity, listener, placement, extras, true);
        } else if (listener != null) {
            listener.onResult(-1);
        }
    }

    @Override
    public final void onAdSuccess() {
        if (listener != null) {
            listener.onResult(0);
        }
    }
}
