/*
 * Treats the store as holding one UserAssets row, and every change goes through getUserAssets.
 * Each update method adds a signed amount to one count, floors the result at zero, saves the row
 * and returns the new value. On an empty store the first save is what creates the row, and later
 * reads find it.
 */
package com.lanlevel.coloringbook.orm;

import java.util.List;

public class UserAssetsBox {
    /**
     * Only the first row of the list is used, so any further rows are ignored; the fresh default
     * object returned on an empty store is not saved here.
     */
    public static UserAssets getUserAssets(){
        List<UserAssets> rows=ObjectBox.getAllData(UserAssets.class);
        UserAssets userAssets;
        if (rows.isEmpty()){
            userAssets=new UserAssets();
        }else {
            userAssets=rows.get(0);
        }
        return userAssets;
    }
    public static void save(UserAssets userAssets){
        ObjectBox.putData(UserAssets.class,userAssets);
    }

    /**
     * num may be negative. For example, with hint 2 and num -5, tempNum is -3, so 0 is saved and
     * returned. A sum past the int range wraps to a negative value, and that is also floored to 0.
     */
    public static int updateHint(int num){
        UserAssets userAssets=getUserAssets();
        int tempNum = userAssets.getHint()+num;
        final int targetNum;
        if (tempNum<0){
            targetNum=0;
        }else {
            targetNum=tempNum;
        }
        userAssets.setHint(targetNum);
        save(userAssets);
        return userAssets.getHint();
    }

    public static int updateBucket(int num){
        UserAssets userAssets=getUserAssets();
        int tempNum = userAssets.getBucket()+num;
        final int targetNum;
        if (tempNum<0){
            targetNum=0;
        }else {
            targetNum=tempNum;
        }
        userAssets.setBucket(targetNum);
        save(userAssets);
        return userAssets.getBucket();
    }


    public static int updateDiamond(int num){
        UserAssets userAssets=getUserAssets();
        int tempNum = userAssets.getDiamond()+num;
        final int targetNum;
        if (tempNum<0){
            targetNum=0;
        }else {
            targetNum=tempNum;
        }
        userAssets.setDiamond(targetNum);
        save(userAssets);
        return userAssets.getDiamond();
    }


    public static int updateGold(int num){
        UserAssets userAssets=getUserAssets();
        int tempNum = userAssets.getGold()+num;
        final int targetNum;
        if (tempNum<0){
            targetNum=0;
        }else {
            targetNum=tempNum;
        }
        userAssets.setGold(targetNum);
        save(userAssets);
        return userAssets.getGold();
    }

    /**
     * Overwrites hint, bucket and diamond with the given values instead of adding to them; gold
     * and vip keep what the row already holds.
     */
    public static void starerPack(int hint,int bucket,int diamond){
        UserAssets userAssets=getUserAssets();
        userAssets.setHint(hint);
        userAssets.setBucket(bucket);
        userAssets.setDiamond(diamond);
        save(userAssets);
    }
    public static int getDiamond(){
        return getUserAssets().getDiamond();
    }
}
