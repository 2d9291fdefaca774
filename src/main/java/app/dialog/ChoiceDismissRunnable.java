/*
 * Dismisses the held ChoiceDialog when run. Both button listeners post it with a 10 ms delay.
 */
package app.dialog;

public final class ChoiceDismissRunnable implements Runnable {

    public final ChoiceDialog dialog;

    public ChoiceDismissRunnable(ChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
    }
}
