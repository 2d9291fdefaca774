package listener;

/**
 * Zoom and pan changes of OPImageViewS (GameActivity.ImageScaleListener).
 */
public interface ScaleChangeListener {
    /**
     * A boolean only: the new scale or offset is not passed.
     */
    void onScaleChange(boolean greater);

    void onTranslateChange(boolean greater);
}
