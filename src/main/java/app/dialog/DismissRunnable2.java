package app.dialog;

/**
 * Dismisses the held ConfirmDialog when run.
 */
public final class DismissRunnable2 implements Runnable {

    public final ConfirmDialog dialog;

    public DismissRunnable2(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
    }
}
