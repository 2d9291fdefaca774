package app.dialog;

import android.view.View;

import app.ads.AnalyticsLogger;
import app.ads.PreferenceUtils;
import app.util.AppUtils;

import com.lanlevel.coloringbook.sign.AssetsItem;

public final class FreeClaimClickListener implements View.OnClickListener {

    public final DailyGiftDialog dialog;

    public final AssetsItem item;

    public FreeClaimClickListener(DailyGiftDialog dialog, AssetsItem item) {
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        DailyGiftDialog dialog = this.dialog;

        AnalyticsLogger.logEvent(dialog.activity,
                "claim_home_free");

        // Hidden at once so the free gift cannot be claimed twice. The date saved
        // below keeps it hidden when the dialog reopens.
        dialog.rewardLabel.setVisibility(View.INVISIBLE);

        // 保存日期
        String today = AppUtils.getCurrentDateKey();
        PreferenceUtils.putString(
                dialog.activity, "sp:daily:gift:f", today
        );

        // 显示奖励对话框
        AssetsItem item = this.item;
        DailyGiftDialog.showRewardDialog(
                dialog,
                item.getType(),
                item.getQuantity()
        );
    }
}
