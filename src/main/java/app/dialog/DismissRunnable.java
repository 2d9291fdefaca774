package app.dialog;

/**
 * SplashDialog.show posts this to dismiss the splash once its duration has elapsed.
 */
public final class DismissRunnable implements Runnable {
    public final SplashDialog dialog;

    public DismissRunnable(SplashDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
    }
}
