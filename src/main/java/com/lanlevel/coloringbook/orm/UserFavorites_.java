/*
 * Describes the UserFavorites entity to the store library: its database and entity names, entity
 * id, class, cursor factory, id getter and four properties. UserFavoritesBox uses the itemId
 * property as a query condition, and UserFavoritesCursor reads property ids from these objects, so
 * both depend on them. The getters return static values fixed when the class loads.
 */
package com.lanlevel.coloringbook.orm;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "UserFavorites". Can be used for QueryBuilder and for referencing DB names.
 */
public final class UserFavorites_ implements EntityInfo<UserFavorites> {

    public static final String __DB_NAME = "UserFavorites";

    public static final int __ENTITY_ID = 6;

    public static final String __ENTITY_NAME = "UserFavorites";

    public static final Class<UserFavorites> __ENTITY_CLASS = UserFavorites.class;

    public static final CursorFactory<UserFavorites> __CURSOR_FACTORY = new UserFavoritesCursor.Factory();

    /**
     * Static fields initialize in the order written, so the id getter and __INSTANCE are built
     * before the Property fields, which each take __INSTANCE.
     */
    static final UserFavoritesIdGetter __ID_GETTER = new UserFavoritesIdGetter();

    public final static UserFavorites_ __INSTANCE = new UserFavorites_();

    public final static Property<UserFavorites> id = new Property<>(__INSTANCE, long.class);

    /**
     * The second number is the property id that UserFavoritesCursor sends with itemId, and the
     * name string is the stored column name.
     */
    public final static Property<UserFavorites> itemId = new Property<>(__INSTANCE, 1, 3, String.class, "itemId");

    public final static Property<UserFavorites> tag = new Property<>(__INSTANCE, 2, 4, int.class, "tag");

    public final static Property<UserFavorites> xtag = new Property<>(__INSTANCE, 3, 5, String.class, "xtag");

    @SuppressWarnings("unchecked")
    public final static Property<UserFavorites>[] __ALL_PROPERTIES = new Property[]{
            id,
            itemId,
            tag,
            xtag
    };

    public final static Property<UserFavorites> __ID_PROPERTY = id;

    @Override
    public Property<UserFavorites>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<UserFavorites> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<UserFavorites> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<UserFavorites> getIdGetter() {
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
    public Class<UserFavorites> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Returns the id held in the object, which is 0 for an object that has never been put and
     * never had setId called.
     */
    public static final class UserFavoritesIdGetter implements IdGetter<UserFavorites> {
        @Override
        public long getId(UserFavorites object) {
            return object.getId();
        }
    }
}
