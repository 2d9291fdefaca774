package app.share;

import app.util.ClickBinder;

/**
 * Click callback tied to one share icon; reports its package and the current video/image choice,
 * then closes the dialog.
 */
public final class ShareChoiceCallback implements ClickBinder.ClickCallback {

    public final ShareDialog dialog;
    public final String packageName;

    public ShareChoiceCallback(ShareDialog dialog, String packageName) {
        this.dialog = dialog;
        this.packageName = packageName;
    }

    @Override
    public final void onPicked() {
        // The listener may be null; the dialog is still dismissed so a tap never leaves it open.
        ShareDialog.OnShareTargetListener listener = dialog.listener;
        if (listener != null) {
            boolean videoSelected = dialog.videoSelected;
            listener.onTargetChosen(packageName, videoSelected);
        }
        dialog.dismiss();
    }
}
