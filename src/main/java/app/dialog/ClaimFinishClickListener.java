/*
 * Click handler for the plain claim. On the shared dialog it logs claim_finish, marks slot 1's
 * layout as claimed, and then calls grantAsset with 1 and 1, in that order.
 */
package app.dialog;

import android.view.View;

import app.ads.AnalyticsLogger;

public final class ClaimFinishClickListener implements View.OnClickListener {
    public final ClaimFinishDialog dialog;

    public ClaimFinishClickListener(ClaimFinishDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsLogger.logEvent(dialog.activity, "claim_finish");
        ClaimFinishDialog.markSlotClaimed(dialog, dialog.slot1Layout);
        ClaimFinishDialog.grantAsset(dialog, 1, 1);
    }
}
