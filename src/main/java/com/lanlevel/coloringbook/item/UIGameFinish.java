package com.lanlevel.coloringbook.item;

/**
 * Posted when a picture is finished; count is the number of pictures finished so far.
 */
public class UIGameFinish {
    private int count;

    /**
     * A snapshot when posted; a later finish posts a new event.
     */
    public UIGameFinish(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
