/*
 * Describes the UserRights entity to the store library: its names, entity id, class, cursor
 * factory, id getter and two properties, id and unLockId. UserRightsCursor reads the unLockId
 * property id from here. The getters return static values fixed when the class loads.
 */
package com.lanlevel.coloringbook.orm;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "UserRights". Can be used for QueryBuilder and for referencing DB names.
 */
public final class UserRights_ implements EntityInfo<UserRights> {

    public static final String __DB_NAME = "UserRights";

    public static final int __ENTITY_ID = 5;

    public static final String __ENTITY_NAME = "UserRights";

    public static final Class<UserRights> __ENTITY_CLASS = UserRights.class;

    public static final CursorFactory<UserRights> __CURSOR_FACTORY = new UserRightsCursor.Factory();

    /**
     * __INSTANCE is created before the Property fields because they take it as their owner, and
     * static fields initialize in the order written.
     */
    static final UserRightsIdGetter __ID_GETTER = new UserRightsIdGetter();

    public final static UserRights_ __INSTANCE = new UserRights_();

    public final static Property<UserRights> id = new Property<>(__INSTANCE, long.class);

    /**
     * The second number is the property id that UserRightsCursor sends with the unLockId string.
     */
    public final static Property<UserRights> unLockId = new Property<>(__INSTANCE, 1, 2, String.class, "unLockId");

    @SuppressWarnings("unchecked")
    public final static Property<UserRights>[] __ALL_PROPERTIES = new Property[]{
            id,
            unLockId
    };

    public final static Property<UserRights> __ID_PROPERTY = id;

    @Override
    public Property<UserRights>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<UserRights> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<UserRights> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<UserRights> getIdGetter() {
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
    public Class<UserRights> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Returns the id held in the object, which is 0 until a put assigns one.
     */
    public static final class UserRightsIdGetter implements IdGetter<UserRights> {
        @Override
        public long getId(UserRights object) {
            return object.getId();
        }
    }
}
