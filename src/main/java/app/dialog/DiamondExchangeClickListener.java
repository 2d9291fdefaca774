/*
 * Spends one diamond to unlock the GameUnlockDialog's item. With fewer than one diamond, it opens
 * the shop instead, with a DiamondUpdateListener that refreshes the dialog's diamond count after a
 * purchase. Otherwise it deducts the diamond, logs the exchange and dismisses the dialog. It then
 * starts the game marked as ad-sourced and records the item id through addWatchedVideo.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import app.ads.AnalyticsLogger;
import app.util.AppUtils;

import com.lanlevel.coloringbook.orm.UserAssets;
import com.lanlevel.coloringbook.orm.UserAssetsBox;

import shop.ShopDialog;

public final class DiamondExchangeClickListener implements View.OnClickListener {

    public final GameUnlockDialog dialog;

    public DiamondExchangeClickListener(GameUnlockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        GameUnlockDialog dialog = this.dialog;
        // 使用钻石兑换
        UserAssets userAssets = UserAssetsBox.getUserAssets();
        int diamond = userAssets.getDiamond();// 当前用户拥有的钻石数量
        Activity activity = dialog.activity;

        // Zero and any negative count are both treated as not enough.
        if (diamond < 1) {
            AnalyticsLogger.logEvent(dialog.appContext,
                    "shop_open_from_game");
            // 钻石数量不足，无法兑换
            ShopDialog shopDialog
                    = new ShopDialog(activity);
            shopDialog.setCancelable(true);

            // The listener holds the unlock dialog, so a purchase can refresh the dialog's diamond
            // text while the dialog stays open.
            DiamondUpdateListener listener = new DiamondUpdateListener(dialog);
            shopDialog.listener = listener;

            shopDialog.show();
        } else {
            // 可以兑换
            // 扣除钻石
            UserAssetsBox.updateDiamond(-1);

            AnalyticsLogger.logEvent(dialog.appContext,
                    "exchange_hint");
            AnalyticsLogger.logEvent(dialog.appContext,
                    "enter_by_token");

            // Analytics must stay above dismiss, because dismiss sets appContext to null.
            dialog.dismiss(); // 关闭解锁对话框
            // 直接跳转到游戏界面
            dialog.launchGame(true);

            // 保存已经观看的视频
            AppUtils.addWatchedVideo(activity,
                    dialog.itemId);
        }
    }
}
