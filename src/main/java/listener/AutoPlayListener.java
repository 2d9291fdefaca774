package listener;

/**
 * Told when ColoringDrawable's replay has painted its last colour (OPImageViewS.setAutoPlayListener).
 */
public interface AutoPlayListener {
    /**
     * Takes no argument, so the listener has to know which replay it watches.
     */
    void onFinish();
}
