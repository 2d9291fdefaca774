/*
 * Writes a UserRights object into the store; the nested Factory builds this cursor for a
 * transaction.
 */
package com.lanlevel.coloringbook.orm;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "UserRights".
 */
public final class UserRightsCursor extends Cursor<UserRights> {
    private static final UserRights_.UserRightsIdGetter ID_GETTER = UserRights_.__ID_GETTER;

    private static final int __ID_unLockId = UserRights_.unLockId.id;

    public UserRightsCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserRights_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(UserRights entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(UserRights entity) {
        String unLockId = entity.getUnLockId();
        // A null unLockId is sent with property id 0, which marks the slot as empty. It is the
        // only value slot used, so every other pair below has id 0, and the id returned by the
        // store is written back through setId.
        int __id1 = unLockId != null ? __ID_unLockId : 0;
        long id = collect313311(cursor, entity.getId(),
                3,
                __id1, unLockId, 0, null, 0, null, 0, null,
                0, 0L, 0, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        entity.setId(id);
        return id;
    }

    public static final class Factory implements CursorFactory<UserRights> {
        @Override
        public Cursor<UserRights> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserRightsCursor(tx, cursor, boxStore);
        }
    }
}
