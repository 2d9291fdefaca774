/*
 * Runs when the reward dialog opened from the daily gift closes. It reads both saved date keys.
 * Only when both the free and the doubled claim carry today's key does it close the gift dialog
 * and report 1 to its dismissListener. If either key is missing or older, the gift dialog stays
 * open for the remaining claim.
 */
package app.dialog;

import android.app.Activity;

import app.ads.PreferenceUtils;
import app.util.AppUtils;

import listeners.DialogDismissListener;

public final class GiftDismissListener implements DialogDismissListener {

    public final DailyGiftDialog dialog;

    public GiftDismissListener(DailyGiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(int state) {
        DailyGiftDialog dialog = this.dialog;
        Activity activity = dialog.activity;

        boolean pending = false;

        String firstClaim;
        firstClaim = PreferenceUtils.getString(
                activity, "sp:daily:gift:f"
        );
        if (firstClaim != null && AppUtils.getCurrentDateKey()
                .equals(firstClaim)) {
            String doubleClaim;
            doubleClaim = PreferenceUtils.getString(
                    activity, "sp:daily:gift:d"
            );
            if (doubleClaim == null || !AppUtils.getCurrentDateKey()
                    .equals(doubleClaim)) {
                pending = true;
            }
        } else {
            pending = true;
        }

        if (!pending) {
            // 今日两项均已领取，关闭弹窗
            if (dialog.dismissListener != null) {
                dialog.dismissListener.onDismissed(1);
            }
            dialog.dismiss();
        }
    }
}
