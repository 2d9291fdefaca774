/*
 * Double button of the daily gift dialog. When a double_claim rewarded ad is ready, it logs the
 * click and shows the ad with a DailyGiftAdCallback carrying twice the base quantity; otherwise it
 * shows a load-failure toast. The doubled reward and the saved date come only from that callback.
 */
package app.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.ads.AdManager;
import app.ads.AnalyticsLogger;

import com.lanlevel.coloringbook.R;
import com.lanlevel.coloringbook.sign.AssetsItem;

public final class DoubleClaimClickListener implements View.OnClickListener {

    public final DailyGiftDialog dialog;

    public final AssetsItem item;

    public DoubleClaimClickListener(DailyGiftDialog dialog, AssetsItem item) {
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        DailyGiftDialog dialog = this.dialog;

        FrameLayout layout = dialog.doubleLayout;
        AssetsItem item = this.item;
        int assetType = item.getType();
        // Example: the day 1 reward of 2 hints becomes 4 here.
        int doubleQuantity = item.getQuantity() * 2;

        if (AdManager.hasRewardedAd("double_claim")) {
            AnalyticsLogger.logEvent(dialog.activity,
                    "claim_home_double");

            // 显示广告
            DailyGiftAdCallback callback = new DailyGiftAdCallback(dialog,
                    layout, assetType, doubleQuantity);
            AdManager.showRewardedAd(dialog.activity, callback,
                    "double_claim");
        } else {
            Toast.makeText(dialog.activity,
                    R.string.load_video_failure,
                    Toast.LENGTH_LONG).show();
        }
    }
}
