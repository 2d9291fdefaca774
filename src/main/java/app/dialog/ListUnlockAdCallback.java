/*
 * Rewarded-ad result for unlocking a list item. Result 1 with a positive amount records the item
 * as watched, adds one to the UI refresh container, dismisses the unlock dialog and launches the
 * game. Result 1 with no amount logs a cancel, result 2 logs an impression, and any other result
 * logs a failure and asks for the list_unlock_1 ad to reload.
 */
package app.dialog;

import android.app.Activity;

import app.ads.AdManager;
import app.ads.AnalyticsLogger;
import app.util.AppUtils;

import com.lanlevel.coloringbook.item.UIRefreshContainer;

public final class ListUnlockAdCallback implements AdManager.RewardListener {

    public final GameUnlockDialog dialog;

    public final String itemId;

    public ListUnlockAdCallback(GameUnlockDialog dialog, String itemId) {
        this.dialog = dialog;
        this.itemId = itemId;
    }


    @Override
    public final void onReward(int reward, int amount, String placement) {
        Activity activity = dialog.activity;
        if (reward == 1) {
            if (amount > 0) {
                AppUtils.addWatchedVideo(activity, itemId);
                // 观看完整视频，解锁一张图片
                UIRefreshContainer
                        .get().addUI(1);
                // dismiss clears appContext, but launchGame uses activity, so it still works after
                // dismiss.
                dialog.dismiss(); // 关闭解锁对话框
                // 直接跳转到游戏界面
                dialog.launchGame(true);
            } else {
                AnalyticsLogger.logEventWithParam(activity,
                        "pic_video_cancel", "list_unlock_1");
            }
        } else if (reward == 2) {
            AnalyticsLogger.logEventWithParam(activity,
                    "pic_video_impression", "list_unlock_1");
        } else {
            AnalyticsLogger.logEventWithParam(activity,
                    "pic_video_fail", "ad can not be show:list_unlock_1");
            // 本次广告播放失败
            AdManager.loadRewardedDelayed(
                    0, activity, "list_unlock_1", true);
        }

    }

}
