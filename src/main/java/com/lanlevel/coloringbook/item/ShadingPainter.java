package com.lanlevel.coloringbook.item;

/**
 * The two colours of the checkerboard that marks the regions of the selected colour.
 */
public class ShadingPainter {
    /**
     * Both colours are fixed at construction and returned as given.
     */
    public final String first;
    public final String second;

    public ShadingPainter(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
