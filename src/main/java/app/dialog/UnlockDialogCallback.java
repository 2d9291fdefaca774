/*
 * Holds the unlock dialog and the item id for the ProgressDialog that showUnlockPrompt opens; it
 * is set as that dialog's unlockListener.
 */
package app.dialog;

public final class UnlockDialogCallback implements ProgressDialog.UnlockListener {

    public final GameUnlockDialog dialog;

    public final String itemId;

    public UnlockDialogCallback(GameUnlockDialog dialog, String itemId) {
        this.dialog = dialog;
        this.itemId = itemId;
    }
}
