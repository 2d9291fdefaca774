package listener;

/**
 * Regions just filled on the colouring drawable: a count to add, not a total.
 */
public interface PaintProgressListener {
    /**
     * May arrive many times. Add each count to a running total.
     */
    void onPaintProgress(int painted);
}
