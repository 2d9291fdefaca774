package com.lanlevel.coloringbook.item;

/**
 * Request to the main screen, such as selecting the Library tab; action is a "com.receive." name.
 */
public class UIMainEvent {
    private String action;

    /**
     * The action is stored as given; null is not rejected.
     */
    public UIMainEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
