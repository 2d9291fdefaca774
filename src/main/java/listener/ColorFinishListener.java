package listener;

/**
 * A palette row of ColorPickAdapter has played its finish animation (or skipped it).
 */
public interface ColorFinishListener {
    /**
     * Same method name as in ColorCompleteListener, but this one is about the palette row.
     */
    void onColorFinished(String color);
}
