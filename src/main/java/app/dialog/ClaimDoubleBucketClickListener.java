/*
 * Click handler that runs the dialog's doubled claim for slot 3, logged as
 * claim_finish_double_bucket, and passes 2 and 2 to claimDouble.
 */
package app.dialog;

import android.view.View;

public final class ClaimDoubleBucketClickListener implements View.OnClickListener {
    public final ClaimFinishDialog dialog;

    public ClaimDoubleBucketClickListener(ClaimFinishDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ClaimFinishDialog.claimDouble(dialog, dialog.slot3Layout, "claim_finish_double_bucket", 2, 2);
    }
}
