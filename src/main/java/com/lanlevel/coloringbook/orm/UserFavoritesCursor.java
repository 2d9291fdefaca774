/*
 * Writes a UserFavorites object into the store through one collect313311 call; the nested Factory
 * builds the cursor for a transaction.
 */
package com.lanlevel.coloringbook.orm;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "UserFavorites".
 */
public final class UserFavoritesCursor extends Cursor<UserFavorites> {
    private static final UserFavorites_.UserFavoritesIdGetter ID_GETTER = UserFavorites_.__ID_GETTER;

    private static final int __ID_itemId = UserFavorites_.itemId.id;
    private static final int __ID_tag = UserFavorites_.tag.id;
    private static final int __ID_xtag = UserFavorites_.xtag.id;

    public UserFavoritesCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserFavorites_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(UserFavorites entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(UserFavorites entity) {
        String itemId = entity.getItemId();
        // A null string is sent with property id 0, which marks its slot as empty, so only
        // non-null itemId and xtag values are written.
        int __id1 = itemId != null ? __ID_itemId : 0;
        String xtag = entity.getXtag();
        int __id2 = xtag != null ? __ID_xtag : 0;
        // itemId and xtag fill the first two string slots and tag fills the first long slot; every
        // other pair has id 0. The store's id is written back so a new object keeps it.
        long id = collect313311(cursor, entity.getId(),
                3,
                __id1, itemId, __id2, xtag, 0, null, 0, null,
                __ID_tag, (long)entity.getTag(),
                0, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        entity.setId(id);
        return id;
    }

    public static final class Factory implements CursorFactory<UserFavorites> {
        @Override
        public Cursor<UserFavorites> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserFavoritesCursor(tx, cursor, boxStore);
        }
    }
}
