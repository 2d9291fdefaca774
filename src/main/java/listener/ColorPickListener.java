package listener;

/**
 * A palette colour chosen in ColorPickAdapter: by a tap, or by the auto-switch after a colour is
 * done. scroll asks the palette to bring the row into view.
 */
public interface ColorPickListener {
    /**
     * position is the palette row. With scroll false the palette stays where it is.
     */
    void onColorPicked(String color, int position, boolean scroll);
}
