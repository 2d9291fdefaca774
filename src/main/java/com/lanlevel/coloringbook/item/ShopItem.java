/*
 * Describes one shop product by its sku, title, type code and an attached list of AssetsItem
 * entries.
 */
package com.lanlevel.coloringbook.item;

import com.lanlevel.coloringbook.sign.AssetsItem;

import java.util.List;

public class ShopItem {
    /**
     * Values for type; the class only stores the type and does no checking against this set.
     */
    public static final int SHOP_ITEM_VIP = 1;
    public static final int SHOP_ITEM_STARER = 2;
    public static final int SHOP_ITEM_HINT = 3;
    public static final int SHOP_ITEM_BUCKET = 4;
    public static final int SHOP_ITEM_DIAMOND = 5;
    public static final int SHOP_ITEM_MARKETING_STARER = 6;
    public static final int SHOP_ITEM_MARKETING_REMOVE_ADS = 7;
    public static final int SHOP_ITEM_MARKETING_DIAMOND = 8;
    public static final int SHOP_ITEM_REMOVE_ADS = 9;

    private String sku;
    private String title;
    private int type;
    /**
     * Null until setItemAssets is called.
     */
    private List<AssetsItem> itemAssets;

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public List<AssetsItem> getItemAssets() {
        return itemAssets;
    }

    public int getType() {
        return type;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setItemAssets(List<AssetsItem> items) {
        this.itemAssets = items;
    }
}
