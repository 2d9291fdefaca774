// Stand-in for the Yandex Mobile Ads SDK's MobileAds: initialize reports completion on the main
// looper; nothing reaches a network.
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {

    private MobileAds() {
    }

    /**
     * The context is unused here; the SDK initializes with it.
     */
    public static void initialize(Context context, InitializationListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onInitializationCompleted);
        }
    }
}
