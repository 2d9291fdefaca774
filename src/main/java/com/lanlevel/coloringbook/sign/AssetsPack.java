/*
 * Holds one group of rewards: a received flag, an int date that is not interpreted here, and a
 * list of AssetsItem.
 */
package com.lanlevel.coloringbook.sign;

import java.util.List;

public class AssetsPack {

    // 是否领取
    private boolean isReceive;
    // 日期
    private int date;
    // 奖励集合
    private List<AssetsItem> rewards;

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public List<AssetsItem> getRewards() {
        return rewards;
    }

    public void setRewards(List<AssetsItem> rewards) {
        this.rewards = rewards;
    }

    public boolean isReceive() {
        return isReceive;
    }

    public void setReceive(boolean receive) {
        isReceive = receive;
    }

    @Override
    public String toString() {
        // Shows only the reward count, and prints 0 for a null list as well as an empty one.
        return "AssetsPack{" +
                "date=" + date +
                ", isReceive=" + isReceive +
                ", rewards=" + (rewards == null ? 0 : rewards.size()) +
                '}';
    }
}
