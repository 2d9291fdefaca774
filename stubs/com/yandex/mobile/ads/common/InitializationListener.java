// Stand-in for the Yandex Mobile Ads SDK's InitializationListener: told once MobileAds.initialize
// is done.
package com.yandex.mobile.ads.common;

public interface InitializationListener {
    void onInitializationCompleted();
}
