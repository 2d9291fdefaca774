package listener;

/**
 * Told when a picture's saved progress was deleted from its dialog, so the list can refresh.
 */
public interface OnDeleteListener {
    /**
     * Carries no id, so the listener must know which picture it was.
     */
    void onDelete();
}
