/*
 * Supplies two-color shading painters: a fixed list of three choices built in the constructor,
 * plus the user's current pair stored in preferences under p_first_color and p_second_color.
 * getCurrentPainter reads that pair, falling back to getDefault's colors for any missing key, and
 * setShadingColors writes it.
 */
package com.lanlevel.coloringbook.item;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.ads.PreferenceUtils;

public class ShadingColors {

    private final List<ShadingPainter> mColorList;
    private static ShadingColors s_ShadingColors;

    public static synchronized ShadingColors Instance() {
        if (s_ShadingColors == null) {
            s_ShadingColors = new ShadingColors();
        }
        return s_ShadingColors;
    }


    public ShadingColors() {
        mColorList = new ArrayList<>();
        mColorList.clear();
        // The default pair goes first, so list position 0 has the same colors as getDefault.
        mColorList.add(getDefault());
        mColorList.add(new ShadingPainter("#ffab1b", "#fbde77"));
        mColorList.add(new ShadingPainter("#eb3b3b", "#fb909c"));
    }

    /**
     * Returns a new painter on each call, so it is never the same object as the list entry.
     */
    public ShadingPainter getDefault() {
        return new ShadingPainter("#287ee8", "#8bbaf5");
    }

    public ShadingPainter getChristmas() {
        return new ShadingPainter("#bb2528", "#146b3a");
    }

    public List<ShadingPainter> getList() {
        return mColorList;
    }

    /**
     * Builds a new painter on every call; nothing is cached between calls.
     */
    public ShadingPainter getCurrentPainter(Context context) {
        ShadingPainter painter = getDefault();
        String firstColor = PreferenceUtils.getString(context, "p_first_color", painter.getFirst());
        String secondColor = PreferenceUtils.getString(context, "p_second_color", painter.getSecond());
        return new ShadingPainter(firstColor, secondColor);
    }

    public void setShadingColors(Context context, String firstColor, String secondColor) {
        PreferenceUtils.putString(context, "p_first_color", firstColor);
        PreferenceUtils.putString(context, "p_second_color", secondColor);
    }

}
