/*
 * Describes the UserAssets entity to the store library: its names, entity id, Java class, id
 * getter, cursor factory and property list. Each Property names a field and its type. The cursor
 * reads their ids when it writes values, and queries can use the same objects as conditions. The
 * getters only return static values, so the whole description is fixed when the class loads.
 */
package com.lanlevel.coloringbook.orm;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "UserAssets". Can be used for QueryBuilder and for referencing DB names.
 */
public final class UserAssets_ implements EntityInfo<UserAssets> {

    public static final String __DB_NAME = "UserAssets";

    public static final int __ENTITY_ID = 4;

    public static final String __ENTITY_NAME = "UserAssets";

    public static final Class<UserAssets> __ENTITY_CLASS = UserAssets.class;

    public static final CursorFactory<UserAssets> __CURSOR_FACTORY = new UserAssetsCursor.Factory();

    /**
     * Order matters here, because static fields initialize in the order written. __INSTANCE must
     * exist before the Property fields that take it as their owner, or those fields would receive
     * null.
     */
    static final UserAssetsIdGetter __ID_GETTER = new UserAssetsIdGetter();

    public final static UserAssets_ __INSTANCE = new UserAssets_();

    public final static Property<UserAssets> id = new Property<>(__INSTANCE, long.class);

    /**
     * Each property takes two numbers and the column name; the second number is the property id
     * that UserAssetsCursor sends with the hint value.
     */
    public final static Property<UserAssets> hint = new Property<>(__INSTANCE, 1, 2, int.class, "hint");

    public final static Property<UserAssets> bucket = new Property<>(__INSTANCE, 2, 3, int.class, "bucket");

    public final static Property<UserAssets> diamond = new Property<>(__INSTANCE, 3, 4, int.class, "diamond");

    public final static Property<UserAssets> gold = new Property<>(__INSTANCE, 4, 5, int.class, "gold");

    public final static Property<UserAssets> vip = new Property<>(__INSTANCE, 5, 6, int.class, "vip");

    @SuppressWarnings("unchecked")
    public final static Property<UserAssets>[] __ALL_PROPERTIES = new Property[]{
            id,
            hint,
            bucket,
            diamond,
            gold,
            vip
    };

    public final static Property<UserAssets> __ID_PROPERTY = id;

    @Override
    public Property<UserAssets>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<UserAssets> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<UserAssets> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<UserAssets> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<UserAssets> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    public static final class UserAssetsIdGetter implements IdGetter<UserAssets> {
        @Override
        public long getId(UserAssets object) {
            return object.getId();
        }
    }
}
