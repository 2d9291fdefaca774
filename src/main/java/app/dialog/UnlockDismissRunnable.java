/*
 * Dismisses the held GameUnlockDialog. UnlockButtonListener posts it 500 ms after an exception.
 */
package app.dialog;

public final class UnlockDismissRunnable implements Runnable {

    public final GameUnlockDialog dialog;

    public UnlockDismissRunnable(GameUnlockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
    }
}
