/*
 * Receives the rewarded-ad result for the daily gift's doubled claim. When the ad completes with a
 * positive amount, it hides the double button and saves today's date key, which keeps the double
 * option hidden for the rest of the day. It then opens the reward dialog with the doubled quantity
 * it was built with. Status 2 schedules an ad reload one second later.
 */
package app.dialog;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import app.ads.AdManager;
import app.ads.PreferenceUtils;
import app.util.AppUtils;

public final class DailyGiftAdCallback implements AdManager.RewardListener {

    public final DailyGiftDialog dailyDialog;
    public final FrameLayout layout;
    public final int assetType;
    public final int quantity;

    public DailyGiftAdCallback(DailyGiftDialog dailyDialog, FrameLayout layout, int assetType,
                               int quantity) {
        this.dailyDialog = dailyDialog;
        this.layout = layout;
        this.assetType = assetType;
        this.quantity = quantity;
    }

    @Override
    public final void onReward(int status, int amount, String placement) {
        // Any other status, or status 1 with an amount of zero, does nothing.
        if (status == 1 && amount > 0) {
            FrameLayout layout = this.layout;
            // 清空广告按钮
            layout.setVisibility(View.INVISIBLE);
            DailyGiftDialog dialog = this.dailyDialog;
            // 保存日期
            PreferenceUtils.putString(
                    dialog.activity,
                    "sp:daily:gift:d",
                    AppUtils.getCurrentDateKey()
            );
            DailyGiftDialog.showRewardDialog(
                    dialog,
                    assetType,
                    quantity
            );
        } else if (status == 2) {
            new Handler().postDelayed(new DoubleClaimReloadRunnable(this),
                    1000L);

        }
    }
}
