package listener;

/**
 * Result of building the colouring drawable: 0 done, -1 no data (retry), -2 cancelled.
 */
public interface InitPaintDrawableListener {
    /**
     * message explains a non-zero code. Only -1 is worth a retry.
     */
    void onInitFinished(int code, String message);
}
