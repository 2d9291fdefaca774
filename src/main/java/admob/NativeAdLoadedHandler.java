package admob;

import com.google.android.gms.ads.nativead.NativeAd;
import com.lemon.is.ad.IAdCaller;

/**
 * Keeps a loaded AdMob native ad in the manager, then reports success.
 */
public final class NativeAdLoadedHandler implements NativeAd.OnNativeAdLoadedListener {
    private final MediationAdManager manager;
    private final IAdCaller caller;

    public NativeAdLoadedHandler(MediationAdManager manager, IAdCaller caller) {
        this.manager = manager;
        this.caller = caller;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        manager.nativeAd = nativeAd;
        if (caller != null) {
            caller.onAdSuccess();
        }
    }
}
