/*
 * Wraps one int action code; UI_OPEN_DAILY is the only named value here.
 */
package com.lanlevel.coloringbook.item;

public class UIModify {
    public static final int UI_OPEN_DAILY = 1000;
    private int action;

    public UIModify(int action) {
        setAction(action);
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
