/*
 * Click handler for the claim-finish dialog's close control: it logs a claim_finish_close event
 * against the dialog's activity, then dismisses the dialog.
 */
package app.dialog;

import android.view.View;

import app.ads.AnalyticsLogger;

public final class ClaimDismissClickListener implements View.OnClickListener {
    public final ClaimFinishDialog dialog;

    public ClaimDismissClickListener(ClaimFinishDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        AnalyticsLogger.logEvent(dialog.activity, "claim_finish_close");
        dialog.dismiss();
    }
}
