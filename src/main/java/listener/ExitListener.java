package listener;

/**
 * Buttons of the game's exit dialog (app.dialog.ExitDialog): stay keeps the game open, leave
 * saves and exits.
 */
public interface ExitListener {
    /**
     * Two separate callbacks with no code, unlike DialogDismissListener.
     */
    void stay();

    void leave();
}
