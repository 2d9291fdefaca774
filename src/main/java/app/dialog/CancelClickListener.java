/*
 * Handles the cancel button of a ChoiceDialog: it reports code 0 to the dialog's resultListener if
 * one is set, then dismisses the dialog through a Runnable posted 10 ms later.
 */
package app.dialog;

import android.os.Handler;
import android.view.View;

public final class CancelClickListener implements View.OnClickListener {

    public final ChoiceDialog dialog;

    public CancelClickListener(ChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        ChoiceDialog dialog = this.dialog;
        if (dialog.resultListener != null) {
            dialog.resultListener.onDismissed(0);
        }
        new Handler().postDelayed(new ChoiceDismissRunnable(dialog), 10L);
    }
}
