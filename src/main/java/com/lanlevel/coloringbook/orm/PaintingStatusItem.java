/*
 * Row type persisted by ObjectBox. It has nine fields with plain getters and setters, is written
 * by PaintingStatusItemCursor, and is described to the store by PaintingStatusItem_ and
 * MyObjectBox.
 */
package com.lanlevel.coloringbook.orm;

import io.objectbox.annotation.Entity;

/**
 * Marks the class as an ObjectBox entity; in the model, id is the key property.
 */
@Entity
public class PaintingStatusItem {
    private String allSortColor;
    private String filledIds;
    /**
     * Key assigned by the store. The cursor's put writes it back through setId, and the helper
     * updates rely on a loaded row keeping it so that a put overwrites the row instead of
     * inserting a new one.
     */
    private long id;
    private String itemId;
    /**
     * Stored as an int property; the cursor widens it to long when writing.
     */
    private int percent;
    private String pic_version;
    private String pickColor;
    private String savePath;
    private String status;

    public String getAllSortColor() {
        return this.allSortColor;
    }

    public String getFilledIds() {
        return this.filledIds;
    }

    public long getId() {
        return this.id;
    }

    public String getItemId() {
        return this.itemId;
    }

    public int getPercent() {
        return this.percent;
    }

    public String getPic_version() {
        return this.pic_version;
    }

    public String getPickColor() {
        return this.pickColor;
    }

    public String getSavePath() {
        return this.savePath;
    }

    public String getStatus() {
        return this.status;
    }

    public void setAllSortColor(String allSortColor) {
        this.allSortColor = allSortColor;
    }

    public void setFilledIds(String filledIds) {
        this.filledIds = filledIds;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setPic_version(String pic_version) {
        this.pic_version = pic_version;
    }

    public void setPickColor(String pickColor) {
        this.pickColor = pickColor;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Lists every field. A null string prints as 'null' inside the quotes, and percent is
        // quoted although it is a number.
        return "PaintingStatusItem{id=" + this.id + ", pic_version='" + this.pic_version + '\'' + ", status='" + this.status + '\'' + ", itemId='" + this.itemId + '\'' + ", percent='" + this.percent + '\'' + ", filledIds='" + this.filledIds + '\'' + ", pickColor='" + this.pickColor + '\'' + ", allSortColor='" + this.allSortColor + '\'' + ", savePath='" + this.savePath + '\'' + '}';
    }
}
