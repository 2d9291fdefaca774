package admob;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Holds the AdMob native ad that MediationNativeProxy's last load delivered.
 */
public final class MediationAdManager {
    public NativeAd nativeAd;
}
