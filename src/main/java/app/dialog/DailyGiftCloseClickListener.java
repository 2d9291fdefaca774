/*
 * Close button of the daily gift dialog: it reports code 0 to dismissListener when one is set,
 * then dismisses the dialog at once.
 */
package app.dialog;

import android.view.View;

public final class DailyGiftCloseClickListener implements View.OnClickListener {

    public final DailyGiftDialog dialog;

    public DailyGiftCloseClickListener(DailyGiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        DailyGiftDialog dialog = this.dialog;
        if (dialog.dismissListener != null) {
            dialog.dismissListener.onDismissed(0);
        }
        dialog.dismiss();
    }
}
