/*
 * Ad result callback for the hint dialog's exit ad. Only a result of 1 finishes the dialog, with
 * times 1 and doubled false; any other result leaves it open.
 */
package app.dialog;

import app.ads.AdManager;

public final class ExitAdResultListener implements AdManager.AdResultListener {

    public final HintDialog dialog;

    public ExitAdResultListener(HintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResult(int result) {
        if (result == 1) {
            dialog.finishGame(1, false);
        }
    }
}
