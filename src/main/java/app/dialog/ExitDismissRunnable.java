package app.dialog;

/**
 * Dismisses the given ExitDialog when run.
 */
public final class ExitDismissRunnable implements Runnable {
    public final ExitDialog dialog;

    public ExitDismissRunnable(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
    }
}
