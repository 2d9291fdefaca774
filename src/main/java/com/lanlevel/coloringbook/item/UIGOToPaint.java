/*
 * Pairs an item id with a flag id; the constructor sets both through their setters, and both
 * fields are package-visible.
 */
package com.lanlevel.coloringbook.item;

public class UIGOToPaint {
    String itemId;
    String flagId;

    public UIGOToPaint(String itemId, String flagId) {
        setItemId(itemId);
        setFlagId(flagId);
    }

    public String getFlagId() {
        return flagId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setFlagId(String flagId) {
        this.flagId = flagId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
