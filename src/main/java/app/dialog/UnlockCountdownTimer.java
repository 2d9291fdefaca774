/*
 * Countdown that ticks once per second over a ProgressDialog, shows the remaining count in a
 * label, and opens the list_unlock_1 rewarded ad as soon as one is loaded. On each tick, if an
 * unlock listener exists and the ad is ready, it sets rewarded, shows the ad through
 * ListUnlockAdCallback and dismisses. onFinish tries the same once more. If no ad is ready it logs
 * pic_video_fail, shows a toast and requests a load, and then it dismisses. Setting rewarded
 * before dismiss stops ProgressDialog.dismiss from logging pic_video_popclose.
 */
package app.dialog;

import android.os.CountDownTimer;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;
import app.ads.AnalyticsLogger;

public final class UnlockCountdownTimer extends CountDownTimer {

    public final ProgressDialog dialog;
    public final TextView label;
    public final String placement;

    public UnlockCountdownTimer(ProgressDialog dialog, long duration, TextView label) {
        super(duration, 1000L);

        this.dialog = dialog;
        this.label = label;
        this.placement = "list_unlock_1";
    }

    @Override
    public final void onFinish() {
        if (dialog.unlockListener != null) {
            if (AdManager.hasRewardedAd(placement)) {
                dialog.rewarded = true;
                // unlockListener must be an UnlockDialogCallback, the same precondition
                // ProgressDialog.dismiss has.
                UnlockDialogCallback callback =
                        (UnlockDialogCallback) dialog.unlockListener;
                GameUnlockDialog gameDialog = callback.dialog;
                AdManager.showRewardedAd(gameDialog.activity,
                        new ListUnlockAdCallback(gameDialog, callback.itemId),
                        "list_unlock_1");
            } else {
                GameUnlockDialog gameDialog =
                        ((UnlockDialogCallback) dialog.unlockListener).dialog;
                AnalyticsLogger.logEventValue(gameDialog.activity, "pic_video_fail",
                        "ad load failed:" + "list_unlock_1");
                Toast.makeText(gameDialog.activity, 2131886752,
                        Toast.LENGTH_LONG).show();
                AdManager.loadRewardedDelayed(0, gameDialog.activity,
                        "list_unlock_1", true);
            }
        }
        // Runs whether or not an ad was shown or a listener exists, so the dialog always closes
        // when the countdown ends.
        dialog.dismiss();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Trace: with countdown 5, successive ticks show 5, 4, 3, 2, 1. Once it reaches 0, the
        // label keeps showing 1.
        if (dialog.countdown != 0) {
            String text = String.valueOf(dialog.countdown);
            label.setText(text);
            dialog.countdown--;
        }

        if (dialog.unlockListener != null) {
            if (AdManager.hasRewardedAd(placement)) {
                dialog.rewarded = true;
                UnlockDialogCallback callback = (UnlockDialogCallback) dialog.unlockListener;
                GameUnlockDialog gameDialog = callback.dialog;

                AdManager.showRewardedAd(gameDialog.activity,
                        new ListUnlockAdCallback(gameDialog, callback.itemId),
                        "list_unlock_1");
                dialog.dismiss();
            }
        }
    }
}
