package listener;

/**
 * Buttons of the game's exit dialog (app.dialog.ExitDialog): confirm stays, cancel leaves and
 * saves.
 */
public interface ExitListener {
    void confirm();

    void cancel();
}
