/*
 * Shop callback for the unlock dialog. On result 1 it rereads the diamond count from UserAssetsBox
 * and shows it in the dialog's diamond text; any other result leaves the text as it was.
 */
package app.dialog;

import com.lanlevel.coloringbook.orm.UserAssets;
import com.lanlevel.coloringbook.orm.UserAssetsBox;

import shop.ShopDialog;

public final class DiamondUpdateListener implements ShopDialog.ResultCallback {

    public final GameUnlockDialog dialog;

    public DiamondUpdateListener(GameUnlockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResult(int result, String sku) {
        if (result == 1) {
            // 更新钻石数量
            GameUnlockDialog dialog = this.dialog;
            UserAssets userAssets = UserAssetsBox.getUserAssets();
            dialog.diamondText.setText(
                    String.valueOf(userAssets.getDiamond())
            );
        }
    }
}
