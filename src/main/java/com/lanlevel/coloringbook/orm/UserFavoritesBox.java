/*
 * Maps between stored UserFavorites rows and CommonData. Reading copies item id, tag and xtag from
 * each row and marks the item as local or server, depending on whether its id is in
 * CategoryLocal.ids. Adding copies the same three fields into a new row. Removal and lookup find
 * rows by an equality condition on itemId and use only the first match.
 */
package com.lanlevel.coloringbook.orm;

import com.lanlevel.coloringbook.item.CategoryLocal;
import com.lanlevel.coloringbook.item.CommonData;

import io.objectbox.Property;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserFavoritesBox {
    public static List<CommonData> getUserFavorites(){
        List<UserFavorites> userFavorites=ObjectBox.getAllData(UserFavorites.class);
        // Both a null result and an empty one give a new empty list, so this method never returns
        // null.
        if (userFavorites==null||userFavorites.isEmpty()){
            return new ArrayList<>();
        }else {
            List<CommonData> favorites=new ArrayList<>();
            CommonData commonData;
            for (UserFavorites userFavorite : userFavorites) {
                commonData=new CommonData();
                commonData.setItemId(userFavorite.getItemId());
                commonData.setTag(userFavorite.getTag());
                commonData.setXtag(userFavorite.getXtag());
                // ids in this fixed list get source 1, all others source 2
                if (CategoryLocal.ids.contains(userFavorite.getItemId())){
                    commonData.setSrc(CommonData.SRC_LOCAL);
                }else {
                    commonData.setSrc(CommonData.SRC_SERVER);
                }
                favorites.add(commonData);
            }
            return favorites;
        }
    }
    public static void addFavorites(CommonData commonData){
        // Inserts a new row each time without checking for an existing favorite, so adding the
        // same item twice stores two rows.
        UserFavorites userFavorites=new UserFavorites();
        userFavorites.setItemId(commonData.getItemId());
        userFavorites.setTag(commonData.getTag());
        userFavorites.setXtag(commonData.getXtag());
        ObjectBox.putData(UserFavorites.class,userFavorites);
    }
    public static void removeFavorites(String itemId){
        // Deletes only the first row found for itemId; any duplicate rows remain.
        UserFavorites targetData=getThemeById(itemId);
        if (targetData!=null){
            ObjectBox.deleteData(targetData,UserFavorites.class);
        }
    }
    public static UserFavorites getThemeById(String itemId){
        // Any exception from building or running the query is printed and turned into null, the
        // same result as no match.
        try {
            HashMap<Property, Object> conditions=new HashMap<>();
            conditions.put(UserFavorites_.itemId,itemId);
            List<UserFavorites> userFavoritesList=ObjectBox.getListByCondition(UserFavorites.class,conditions);
            if (userFavoritesList.size()<1){
                return null;
            }else {
                return userFavoritesList.get(0);
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
    public static UserFavorites getUserFavorite(String itemId){
        // Runs the same query as getThemeById, but lets exceptions reach the caller.
        HashMap<Property, Object> conditions=new HashMap<>();
        conditions.put(UserFavorites_.itemId,itemId);
        List<UserFavorites> userFavoritesList=ObjectBox.getListByCondition(UserFavorites.class,conditions);
        if (userFavoritesList.size()>0){
            return userFavoritesList.get(0);
        }else {
            return null;
        }
    }
}
