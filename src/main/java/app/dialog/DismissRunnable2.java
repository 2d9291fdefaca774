package app.dialog;

/**
 * Dismisses the held StoreLinkDialog when run.
 */
public final class DismissRunnable2 implements Runnable {

    public final StoreLinkDialog dialog;

    public DismissRunnable2(StoreLinkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
    }
}
