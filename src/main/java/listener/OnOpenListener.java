package listener;

/**
 * Opens the painting screen for a picture chosen in its dialog (continue or restart).
 */
public interface OnOpenListener {
    /**
     * Only itemId is passed: continue and restart both come through this one call.
     */
    void onOpen(String itemId);
}
