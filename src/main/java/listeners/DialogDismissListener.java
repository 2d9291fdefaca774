package listeners;

/**
 * Told when a dialog closes, with a code for how it closed (for example 1 for the positive
 * choice, 0 for cancel).
 */
public interface DialogDismissListener {
    void onDismiss(int code);

    /**
     * The name the app.dialog classes call; it hands on to onDismiss.
     */
    default void onDismissed(int code) {
        // Implementers override onDismiss. This method only hands the code on.
        onDismiss(code);
    }
}
