package app.dialog;

/**
 * Dismisses the given ConsentDialog when run.
 */
public final class ConsentDismissRunnable implements Runnable {
    public final ConsentDialog dialog;

    public ConsentDismissRunnable(ConsentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
    }
}
