/*
 * Rewarded-ad callback for hint3. On result 1 it finishes the dialog with 1 and true when amount
 * is positive, and otherwise with -1 and false; any other result does nothing.
 */
package app.dialog;

import app.ads.AdManager;

public final class HintResultListener implements AdManager.RewardListener {

    public final HintDialog dialog;

    public HintResultListener(HintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onReward(int result, int amount, String type) {
        if (result == 1) {
            if (amount > 0) {
                dialog.finishGame(1, true);
            } else {
                dialog.finishGame(-1, false);
            }
        }
    }
}
