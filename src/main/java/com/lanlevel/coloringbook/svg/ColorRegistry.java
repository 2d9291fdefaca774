package com.lanlevel.coloringbook.svg;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The open picture's palette, shared by GameActivity, the palette adapter and the drawable.
 * GameActivity refills colors and allColors from 1.data; ColoringDrawable numbers the regions
 * by their place in allColors.
 */
public class ColorRegistry {
    /**
     * Public and writable, so it can be replaced or set to null; getInstance then makes a new
     * registry.
     */
    public static ColorRegistry instance;

    public final ArrayList<ColoringData.ColorItem> colors = new ArrayList<>();
    public final ArrayList<ColoringData.ColorItem> allColors = new ArrayList<>();
    /** Colour items by hex; ColorPickAdapter.clear() empties it with the palette. */
    public final HashMap<String, ColoringData.ColorItem> colorCache = new HashMap<>();

    /**
     * Synchronized so that two first callers get the same registry.
     */
    public static synchronized ColorRegistry getInstance() {
        if (instance == null) instance = new ColorRegistry();
        return instance;
    }
}
