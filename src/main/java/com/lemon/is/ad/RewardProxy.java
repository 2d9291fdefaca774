/*
 * Loads a rewarded video by trying queued platform adapters in turn, then shows it from the
 * adapter last polled. init fills the queue and installs mCaller, the internal listener for every
 * load. On error mCaller calls loadReward again to try the next adapter. On success it clears the
 * queue, sets loadSucceeded and notifies the outside loadCaller. The queue is only filled in init,
 * so once an ad loads or every platform fails, further loads report an error until init runs
 * again.
 */
package com.lemon.is.ad;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

public class RewardProxy extends AbstractProxy {

    private final Queue<PlatAdapter> mCurrentAdapters = new LinkedBlockingDeque<>();
    private PlatAdapter mAdapter;
    private Activity activity;
    private IAdCaller mCaller;
    private IAdCaller loadCaller;
    /**
     * volatile so that a read from another thread sees the latest write made by a load callback.
     */
    private volatile boolean loadSucceeded = false;

    @Override
    public void init(Activity activity, LinkedHashMap<String, String> map) {
        this.activity = activity;
        // Adapters are appended without clearing, so calling init twice queues each platform
        // twice.
        mCurrentAdapters.addAll(this.getInstanceByClassName(activity, map));

        this.mCaller = new IAdCaller() {
            @Override
            public void onAdError(int code, String msg) {
                // Reset on every error, so a failed reload after an earlier success reads false.
                loadSucceeded = false;
                if (mCurrentAdapters != null && mCurrentAdapters.isEmpty()) {
                    // all platforms failed: report to the outside caller
                    if (null != loadCaller) {
                        // The final error always carries -1 and an empty message, not the
                        // platform's own code or text.
                        loadCaller.onAdError(-1, "");
                    }
                } else {
                    // Nulls are passed on purpose: the retry reuses the stored activity and
                    // loadCaller, so the arguments are not needed.
                    loadReward(null, null, null);
                }
            }

            @Override
            public void onAdCompleted(int code) {
            }

            @Override
            public void onAdSuccess() {
                loadSucceeded = true;
                if (mCurrentAdapters != null) {
                    mCurrentAdapters.clear();
                }

                if (null != loadCaller) {
                    loadCaller.onAdSuccess();
                }

            }
        };


    }

    public boolean isLoadSucceeded() {
        return loadSucceeded;
    }

    @Override
    public void loadReward(Context context, LinkedHashMap<String, String> map, IAdCaller caller) {

        // Each load's caller hears its results; the internal retries pass null and keep it.
        if (caller != null) {
            loadCaller = caller;
        }

        // With nothing left to try (only init refills the queue), the caller hears an error.
        if (mCurrentAdapters.isEmpty()) {
            if (null != loadCaller) {
                loadCaller.onAdError(-1, "no ad platform left to load");
            }
            return;
        }

        this.mAdapter = mCurrentAdapters.poll();
        // A null adapter is routed through mCaller, which either retries the rest of the queue or
        // reports the final error.
        if (null == mAdapter) {
            if (null != mCaller) {
                mCaller.onAdError(-1, "mAdapter is NULL");
            }
            return;
        }

        // The activity from init is used, not the context argument, and the video is loaded
        // without being shown.
        mAdapter.getInstance().loadRewardVideo(activity, false, mAdapter.getAdId(), mCaller);
    }

    @Override
    public void showPlatAd(String appKey, boolean gotoUpAdsShowLimit) {

    }

    @Override
    public void showReward(Activity activity, IAdCaller caller) {
        // The adapter shown is the last one polled, whether or not its load succeeded;
        // isLoadSucceeded tells which case holds.
        if (mAdapter != null && mAdapter.getInstance() != null) {
            mAdapter.getInstance().showRewardVideo(activity, mAdapter.getAdId(), caller);
        } else if (caller != null) {
            caller.onAdError(-1, "ad is empty");
        }
    }

    @Override
    public void showPlatAd() {

    }

    @Override
    public void showPlatAd(IAdCaller caller) {

    }

    @Override
    public void showPlatAd(boolean autoDisplay, IAdCaller caller) {

    }
}
