package app.dialog;

import android.view.View;

/**
 * Closes the GameUnlockDialog it was built with.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final GameUnlockDialog dialog;

    public CloseClickListener(GameUnlockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
