/*
 * Holds the user's list of AssetsPack entries in rd, stored as given and null until set.
 */
package com.lanlevel.coloringbook.sign;

import java.util.List;

/**
 * 这是用户的一些资产数据
 */
public class UAssets {

    private List<AssetsPack> rd;

    public List<AssetsPack> getRd() {
        return rd;
    }

    public void setRd(List<AssetsPack> rd) {
        this.rd = rd;
    }
}
