/*
 * Runs after a failed rewarded load and starts loadRewarded again with the same activity, id and
 * caller.
 */
package com.lemon.is.md.yandex;

public final class RewardedRetryTask implements Runnable {

    public final RewardedLoadListener owner;

    public RewardedRetryTask(RewardedLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        YandexAdManager.loadRewarded(owner.activity, owner.adUnitId, owner.caller);
    }
}
