/*
 * Keeps one-shot refresh flags keyed by UI id: addUI sets a flag, and hasUI both reports and
 * removes it, so a second hasUI call returns false until addUI runs again.
 */
package com.lanlevel.coloringbook.item;

import java.util.HashMap;
import java.util.Map;

public class UIRefreshContainer {

    public static final int UI_LIB = 1;
    public static final int UI_EXP = 2;
    public static final int UI_ART = 3;
    public static final int UI_TOPIC = 4;
    public static final int UI_DAILY = 5;
    public static final int UI_MAIN = 6;

    /**
     * Static, so every caller shares one set of flags whichever instance it goes through.
     */
    private static final Map<Integer, Boolean> isRefreshUI = new HashMap<>();
    private static UIRefreshContainer instance = null;

    public static UIRefreshContainer get() {
        if (instance == null) {
            instance = new UIRefreshContainer();
        }
        return instance;
    }

    private UIRefreshContainer() {
    }

    public void addUI(int ui) {
        isRefreshUI.put(ui, true);
    }

    public boolean hasUI(int ui) {
        if (!isRefreshUI.containsKey(ui)) {
            return false;
        }
        Boolean refresh = isRefreshUI.remove(ui);
        if (refresh == null) {
            return false;
        }
        return refresh;
    }
}
