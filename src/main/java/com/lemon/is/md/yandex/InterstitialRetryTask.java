/*
 * Runs after a failed interstitial load and starts the same load again with a fresh listener.
 */
package com.lemon.is.md.yandex;

public final class InterstitialRetryTask implements Runnable {

    public final InterstitialLoadListener owner;

    public InterstitialRetryTask(InterstitialLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        YandexAdManager.loadInterstitial(owner.activity, owner.adUnitId, owner.caller);
    }
}
