/*
 * Thin wrappers that read all UserRights rows and save one row through ObjectBox.
 */
package com.lanlevel.coloringbook.orm;

import java.util.List;

public class UserRightsBox {
    public static List<UserRights> getUserRights(){
        return ObjectBox.getAllData(UserRights.class);
    }
    public static void save(UserRights userRights){
        ObjectBox.putData(UserRights.class,userRights);
    }
}
