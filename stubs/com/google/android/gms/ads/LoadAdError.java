// Stand-in for the Google Mobile Ads SDK's LoadAdError: why a load failed (the stand-in loads
// never fail, but callbacks take this type).
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
