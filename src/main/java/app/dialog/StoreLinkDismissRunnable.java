/*
 * StoreLinkClickListener posts this with a two-second delay to close the dialog after a link
 * click.
 */
package app.dialog;

/**
 * Dismisses the held StoreLinkDialog when run.
 */
public final class StoreLinkDismissRunnable implements Runnable {

    public final StoreLinkDialog dialog;

    public StoreLinkDismissRunnable(StoreLinkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
    }
}
