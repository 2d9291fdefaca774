/*
 * Click handler that only dismisses the game unlock dialog it was built with.
 */
package app.dialog;

import android.view.View;

public final class UnlockCloseClickListener implements View.OnClickListener {
    public final GameUnlockDialog dialog;

    public UnlockCloseClickListener(GameUnlockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
