/*
 * Rewarded-ad result for one ClaimFinishDialog slot. Only status 1 with a positive amount counts:
 * the slot is locked and counted first, then the asset of the stored type and quantity is granted.
 * Any other result leaves the slot open for another try.
 */
package app.dialog;

import android.widget.RelativeLayout;

import app.ads.AdManager;

public final class DoubleClaimAdCallback implements AdManager.RewardListener {

    public final ClaimFinishDialog dialog;
    public final RelativeLayout layout;
    public final int assetType;
    public final int quantity;

    public DoubleClaimAdCallback(ClaimFinishDialog dialog, RelativeLayout layout, int assetType,
                                 int quantity) {
        this.dialog = dialog;
        this.layout = layout;
        this.assetType = assetType;
        this.quantity = quantity;
    }

    @Override
    public final void onReward(int status, int amount, String placement) {
        if (status == 1 && amount > 0) {
            ClaimFinishDialog dialog = this.dialog;
            ClaimFinishDialog.markSlotClaimed(dialog, layout);
            ClaimFinishDialog.grantAsset(dialog, assetType, quantity);
        }
    }
}
