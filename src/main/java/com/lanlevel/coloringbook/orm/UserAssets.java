/*
 * Persists the user's resource counts (hint, bucket, diamond, gold and vip) as one stored entity,
 * and holds fixed amounts as public constants. Each count field starts at its DEFAULT_ constant,
 * so a freshly built object already holds hint 2, bucket 1 and 0 for the rest. UserAssetsBox reads
 * and changes this object, and UserAssetsCursor copies its getters into the store on put.
 */
package com.lanlevel.coloringbook.orm;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class UserAssets {
    /**
     * Of these constants, the shown code reads only the DEFAULT_ ones, as the count fields'
     * initial values.
     */
    public static final int VIP_DAILY_BUCKET = 1;
    public static final int VIP_DAILY_DIAMOND = 50;
    public static final int VIP_DAILY_HINT = 6;
    public static final int DEFAULT_HINT = 2;
    public static final int DEFAULT_BUCKET = 1;
    public static final int DEFAULT_DIAMOND = 0;
    public static final int DEFAULT_GOLD = 0;
    public static final int DEFAULT_NOT_VIP = 0;
    public static final int SHARE_PIC_DIAMOND = 5;
    public static final int SHARE_APP_DIAMOND = 50;
    public static final int FREE_DIAMOND = 15;
    public static final int FINISH_PIC_REWARD_DIAMOND = 2 ;
    public static final int FINISH_PIC_REWARD_BUCKET = 2 ;
    public static final int FINISH_PIC_REWARD_HINT = 4 ;
    public static final int FINISH_PIC_REWARD_HINT_FREE = 1 ;

    /**
     * Zero until the first put; UserAssetsCursor.put then writes the store's id back through
     * setId.
     */
    @Id
    private long id;

    private int hint=DEFAULT_HINT;
    private int bucket=DEFAULT_BUCKET;
    private int diamond=DEFAULT_DIAMOND;
    private int gold=DEFAULT_GOLD;
    private int vip=DEFAULT_NOT_VIP;

    public int getBucket() {
        return bucket;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getGold() {
        return gold;
    }

    public int getHint() {
        return hint;
    }

    public long getId() {
        return id;
    }

    public int getVip() {
        return vip;
    }

    public void setBucket(int bucket) {
        this.bucket = bucket;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setHint(int hint) {
        this.hint = hint;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
