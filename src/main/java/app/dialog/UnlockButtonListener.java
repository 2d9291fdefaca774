/*
 * Unlock button of GameUnlockDialog, which tries three paths in order. First, a ready
 * list_unlock_1 rewarded ad is shown with a ListUnlockAdCallback that unlocks when the ad
 * completes. Failing that, an ad_inter_bench interstitial is shown if the activity allows one, and
 * a result of 1 logs two events and launches the game. Failing both, showUnlockPrompt opens the
 * countdown prompt. Any exception in these steps dismisses the unlock dialog half a second later.
 */
package app.dialog;

import android.os.Handler;
import android.view.View;

import app.ads.AdManager;
import app.ads.AnalyticsLogger;

/**
 * 图片解锁按钮的点击事件监听器
 * 默认使用播放回调在完成解锁
 */
public final class UnlockButtonListener implements View.OnClickListener {

    public final GameUnlockDialog dialog;

    public UnlockButtonListener(GameUnlockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        GameUnlockDialog dialog = this.dialog;
        try {
            if (AdManager.hasRewardedAd("list_unlock_1")) {
                String itemId = dialog.itemId;
                ListUnlockAdCallback callback = new ListUnlockAdCallback(
                        dialog, itemId
                );
                AdManager.showRewardedAd(
                        dialog.activity,
                        callback,
                        "list_unlock_1"
                );
            } else {
                // The anonymous listener below captures dialog, which is why that local must stay
                // effectively final.
                if (AdManager.canShowAdInActivity(dialog.activity,
                        "ad_inter_bench")) {
                    AdManager.AdResultListener listener = new AdManager
                            .AdResultListener() {
                        @Override
                        public void onResult(int result) {
                            // Any result other than 1 does nothing and leaves the unlock dialog
                            // open.
                            if (result == 1) {
                                AnalyticsLogger.logEvent(
                                        dialog.activity,
                                        "ad_interstitial_enter"
                                );
                                AnalyticsLogger.logEvent(
                                        dialog.activity,
                                        "pic_video_bench"
                                );
                                // 直接跳转到游戏界面
                                dialog.launchGame(true);
                            }
                        }
                    };
                    AdManager.showAdWithProgress(
                            dialog.activity,
                            "ad_inter_bench",
                            listener
                    );
                } else {
                    GameUnlockDialog.showUnlockPrompt(
                            dialog,
                            dialog.itemId
                    );

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            new Handler().postDelayed(new UnlockDismissRunnable(dialog),
                    500L); // 延迟关闭窗口
        }
    }
}
