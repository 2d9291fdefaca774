/*
 * Runnable posted by SplashDialog.show; it dismisses the splash dialog when the delay expires.
 */
package app.dialog;

public final class SplashDismissRunnable implements Runnable {
    public final SplashDialog dialog;

    public SplashDismissRunnable(SplashDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
    }
}
