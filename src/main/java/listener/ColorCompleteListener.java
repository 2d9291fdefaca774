package listener;

/**
 * Colour events of the colouring drawable: the last region of a colour is filled, or saved
 * progress was restored and the done colours were marked in ColorRegistry.
 */
public interface ColorCompleteListener {
    void onColorFinished(String color);

    /**
     * No list is passed. Read the colours that are done from ColorRegistry.
     */
    void onColorsRestored();
}
