package app.dialog;

import android.view.View;

public final class ClaimDoubleHintClickListener implements View.OnClickListener {
    public final ClaimFinishDialog dialog;

    public ClaimDoubleHintClickListener(ClaimFinishDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Doubled claim for slot 2, logged as claim_finish_double_hint, with arguments 1 and 2.
        ClaimFinishDialog.claimDouble(dialog, dialog.slot2Layout, "claim_finish_double_hint", 1, 2);
    }
}
