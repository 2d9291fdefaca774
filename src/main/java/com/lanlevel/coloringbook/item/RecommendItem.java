/*
 * Pairs a CommonData item with a float ratio; both fields are package-visible and start as null
 * and 0.
 */
package com.lanlevel.coloringbook.item;

public class RecommendItem {
    CommonData item;
    float ratio;

    public float getRatio() {
        return ratio;
    }

    public CommonData getItem() {
        return item;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setItem(CommonData item) {
        this.item = item;
    }
}
