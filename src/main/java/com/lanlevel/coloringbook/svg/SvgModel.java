package com.lanlevel.coloringbook.svg;

/**
 * Palette models read from a picture's files.
 */
public class SvgModel {
    /** A palette colour as GameActivity reads it from 1.data into ColorRegistry. */
    public static class ColoringData extends com.lanlevel.coloringbook.svg.ColoringData.ColorItem {
    }
}
