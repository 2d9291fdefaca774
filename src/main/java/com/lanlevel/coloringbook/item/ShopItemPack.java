package com.lanlevel.coloringbook.item;

import java.util.List;

/**
 * The shop's product list, parsed by fastjson from AssetsConfig.getShopItems.
 */
public class ShopItemPack {

    /**
     * Stays null when the source has no items key.
     */
    private List<ShopItem> items;

    public List<ShopItem> getItems() {
        return items;
    }

    public void setItems(List<ShopItem> items) {
        this.items = items;
    }
}
