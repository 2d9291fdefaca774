/*
 * Describes one item by its id, date string, tag, xtag, source, diamond value and sort index. The
 * collection classes sort items by index through compareTo and group them by tag and xtag.
 */
package com.lanlevel.coloringbook.item;

import java.io.Serializable;

public class CommonData implements Serializable, Comparable<CommonData> {
    /**
     * Markers for xtag; CategoryData checks xtag with contains, so a single xtag string can carry
     * a marker such as TOP among other text.
     */
    public static final String XTAG_BORDER = "border";
    public static final String XTAG_AD = "video";
    public static final String XTAG_TOP = "TOP";
    public static final String XTAG_HARD = "hard";
    public static final int SRC_LOCAL = 1;
    public static final int SRC_SERVER = 2;
    public static final String SRC_LOCAL_PREFIX = "Bible_00000000";
    /**
     * Values for tag; a new CommonData has tag 0, which matches none of them.
     */
    public static final int TAG_NEW = 1;
    public static final int TAG_HOT = 2;
    public static final int TAG_NATIVE = 3;
    public static final int DEFAULT = 1;
    /**
     * diamond starts at DIAMOND_FREE (0), and the constructor sets it again.
     */
    public static final int DIAMOND_FREE = 0;
    public static final int DIAMOND_PICS = -1;
    private String itemId;
    private int tag;
    private String date;
    private int src;
    private String msg;
    private String flag;
    private int index;
    private String xtag;
    private int diamond = DIAMOND_FREE;

    public CommonData() {
        this.src = SRC_SERVER;
        this.index = 0;
        this.diamond = DIAMOND_FREE;
    }


    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public String getItemId() {
        return itemId;
    }

    public int getTag() {
        return tag;
    }

    public String getDate() {
        return date;
    }

    public int getSrc() {
        return src;
    }

    public String getMsg() {
        return msg;
    }

    public String getFlag() {
        return flag;
    }

    public int getIndex() {
        return index;
    }

    public String getXtag() {
        return xtag;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setXtag(String xtag) {
        this.xtag = xtag;
    }

    /**
     * Orders by index, highest first: an item with index 5 sorts before one with index 3, because
     * 3 - 5 is negative.
     */
    @Override
    public int compareTo(CommonData item) {
        return item.getIndex() - this.index;
    }

}
