/*
 * Handles the confirm button of a ChoiceDialog: it reports code 1 to resultListener if one is set,
 * then dismisses the dialog 10 ms later through ChoiceDismissRunnable rather than at once.
 */
package app.dialog;

import android.os.Handler;
import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {

    public final ChoiceDialog dialog;

    public ConfirmClickListener(ChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        ChoiceDialog dialog = this.dialog;
        if (dialog.resultListener != null) {
            dialog.resultListener.onDismissed(1);
        }
        new Handler().postDelayed(new ChoiceDismissRunnable(dialog), 10L);
    }
}
