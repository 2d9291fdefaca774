/*
 * Plain data holder for one reward or item. It has a type code that is compared with the
 * REWARD_TYPE constants, a quantity, and optional sku, msg and discount strings. It has a
 * no-argument constructor and bean getters and setters, which is the shape fastjson uses to map
 * JSON.
 */
package com.lanlevel.coloringbook.sign;

public class AssetsItem {

    // 提示
    public static final int REWARD_TYPE_HINT = 1;
    // 画笔
    public static final int REWARD_TYPE_BRUSH = 2;
    // 钻石
    public static final int REWARD_TYPE_DIAMOND = 3;
    // 金币
    public static final int REWARD_TYPE_GOLD = 4;

    // 移除广告特权
    public static final int REWARD_TYPE_REMOVE_ADS = 1000;


    public AssetsItem() {
    }

    /**
     * 构建道具
     *
     * @param type     道具类型
     * @param quantity 数量
     */
    public AssetsItem(int type, int quantity) {

        setType(type);
        setQuantity(quantity);
    }

    /**
     * The discount is kept as a free-form string that is never parsed here, and it is null until
     * set.
     */
    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    private String discount;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private String msg;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * The quantity defaults to 0 when it is not set.
     */
    private int quantity;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    private String sku;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The type defaults to 0, which matches none of the REWARD_TYPE constants.
     */
    private int type;
}
