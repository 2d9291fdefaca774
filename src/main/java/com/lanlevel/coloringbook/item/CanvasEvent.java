/*
 * Plain holder for an item id, an int size, a path string and a watermark flag; each field keeps
 * its Java default (null, 0 or false) until it is set.
 */
package com.lanlevel.coloringbook.item;

public class CanvasEvent{
    private String itemId;
    private int size;
    private String path;
    private boolean watermark;

    public String getItemId() {
        return itemId;
    }

    public int getSize() {
        return size;
    }

    public String getPath() {
        return path;
    }

    public boolean isWatermark() {
        return watermark;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setWatermark(boolean watermark) {
        this.watermark = watermark;
    }
}
