/*
 * Loads an interstitial by trying ad platform adapters one after another from a queue, moving to
 * the next adapter whenever one reports an error. init stores the activity, queues the adapters
 * returned by getInstanceByClassName and installs a caller that does nothing. The showPlatAd
 * overloads that take a caller replace it, and then start the queue walk with or without automatic
 * display. The adapter being tried is kept in mAdapter, which isInterstitialLoaded,
 * showInterstitial and recycle then act on. The queue is only filled in init.
 */
package com.lemon.is.ad;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

public class InterstitialProxy extends AbstractProxy {

    private final Queue<PlatAdapter> mCurrentAdapters = new LinkedBlockingDeque<>();
    private PlatAdapter mAdapter;
    private Activity activity;
    private IAdCaller mCaller;
    /**
     * Only the most recently polled adapter is asked, so this is false while a later platform is
     * still loading.
     */
    public boolean isInterstitialLoaded() {
        return mAdapter != null && mAdapter.getInstance() != null && mAdapter.getInstance().isInterstitialLoaded();
    }

    @Override
    public void init(Activity activity, LinkedHashMap<String, String> map) {
        this.activity = activity;
        mCurrentAdapters.addAll(this.getInstanceByClassName(activity.getBaseContext(), map));

        this.mCaller = new IAdCaller() {
            @Override
            public void onAdError(int code, String msg) {
            }

            @Override
            public void onAdCompleted(int code) {
            }

            @Override
            public void onAdSuccess() {
            }
        };

    }

    /**
     * Takes one adapter per call; an empty queue ends the walk with onAdCompleted(0) rather than
     * an error.
     */
    private void showPlatAdByQueue(boolean autoShow) {
        if (mCurrentAdapters.isEmpty()) {
            if (null != mCaller) {
                mCaller.onAdCompleted(0);
            }
            return;
        }

        mAdapter = this.mCurrentAdapters.poll();

        if (null == mAdapter) {
            if (null != mCaller) {
                mCaller.onAdCompleted(0);
            }
            return;
        }

        // On error the next adapter is tried by recursion, and only the last adapter's error
        // reaches mCaller. Success clears the queue, so later showPlatAd calls report completion
        // (0) until init refills it.
        mAdapter.getInstance().loadInterstitial(this.activity, mAdapter.getAdId(), autoShow, new IAdCaller() {
            @Override
            public void onAdError(int code, String msg) {
                if (mCurrentAdapters != null && mCurrentAdapters.isEmpty()) {
                    if (null != mCaller) {
                        mCaller.onAdError(code, msg);
                    }
                } else {
                    showPlatAdByQueue(autoShow);
                }
            }

            @Override
            public void onAdCompleted(int code) {
                if (null != mCaller) {
                    mCaller.onAdCompleted(code);
                }
            }

            @Override
            public void onAdSuccess() {
                if (mCurrentAdapters != null) {
                    mCurrentAdapters.clear();
                }
                if (null != mCaller) {
                    mCaller.onAdSuccess();
                }
            }
        });
    }

    @Override
    public void loadReward(Context context, LinkedHashMap<String, String> map, IAdCaller caller) {
    }

    /**
     * 回收资源
     */
    public void recycle() {
        // Only the current adapter's instance is recycled; with the activity cleared, later loads
        // pass a null activity to loadInterstitial.
        if (mAdapter != null) {
            mAdapter.getInstance().recycle();
        }
        this.activity = null;
    }

    @Override
    public void showPlatAd(String appKey, boolean gotoUpAdsShowLimit) {

    }

    /**
     * 显示插屏广告
     */
    public void showInterstitial(final Activity activity) {
        if (this.mAdapter != null && this.mAdapter.getInstance() != null) {
            mAdapter.getInstance().showInterstitial(activity, mAdapter.getAdId());
        }
    }

    @Override
    public void showReward(Activity activity, IAdCaller caller) {
    }

    @Override
    public void showPlatAd() {
        showPlatAdByQueue(true);
    }

    @Override
    public void showPlatAd(IAdCaller caller) {
        mCaller = caller;
        showPlatAdByQueue(true);
    }

    @Override
    public void showPlatAd(boolean autoDisplay, IAdCaller caller) {
        mCaller = caller;
        showPlatAdByQueue(autoDisplay);
    }

}
