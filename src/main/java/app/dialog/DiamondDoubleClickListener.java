package app.dialog;

import android.view.View;

public final class DiamondDoubleClickListener implements View.OnClickListener {

    public final ClaimFinishDialog dialog;

    public DiamondDoubleClickListener(ClaimFinishDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // 钻石
        ClaimFinishDialog dialog = this.dialog;
        // Diamond slot: asset type 3 with quantity 4, as the slot shows, granted only after the
        // rewarded ad completes.
        ClaimFinishDialog.claimDouble(dialog,
                dialog.slot4Layout,
                "claim_finish_double_diamond",
                3,
                4);
    }
}
