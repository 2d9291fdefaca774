/*
 * Writes a UserAssets object into the store. The nested Factory builds the cursor for a
 * transaction, and put hands all five counts to the library's collect313311 call in one step.
 * Property ids are looked up once from UserAssets_ into static fields.
 */
package com.lanlevel.coloringbook.orm;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "UserAssets".
 */
public final class UserAssetsCursor extends Cursor<UserAssets> {
    private static final UserAssets_.UserAssetsIdGetter ID_GETTER = UserAssets_.__ID_GETTER;

    private static final int __ID_hint = UserAssets_.hint.id;
    private static final int __ID_bucket = UserAssets_.bucket.id;
    private static final int __ID_diamond = UserAssets_.diamond.id;
    private static final int __ID_gold = UserAssets_.gold.id;
    private static final int __ID_vip = UserAssets_.vip.id;

    public UserAssetsCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserAssets_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(UserAssets entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(UserAssets entity) {
        int __assign_hint=entity.getHint();
        int __assign_bucket=entity.getBucket();
        int __assign_diamond=entity.getDiamond();
        int __assign_gold=entity.getGold();
        int __assign_vip=entity.getVip();
        // Each value slot is a pair of property id and value, and a pair with id 0 carries
        // nothing. hint, bucket and diamond go in the long slots, gold and vip go in the int
        // slots, and the string, byte-array, float and double slots stay empty. The returned id is
        // written back so a new object keeps the id the store gave it.
        long id = collect313311(cursor, entity.getId(),
                3,
                0, null, 0, null, 0, null, 0, null,
                __ID_hint, (long)__assign_hint,
                __ID_bucket, (long)__assign_bucket,
                __ID_diamond, (long)__assign_diamond,
                __ID_gold, __assign_gold,
                __ID_vip, __assign_vip,
                0, 0,
                0, 0.0F, 0, 0.0);
        entity.setId(id);
        return id;
    }

    public static final class Factory implements CursorFactory<UserAssets> {
        @Override
        public Cursor<UserAssets> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserAssetsCursor(tx, cursor, boxStore);
        }
    }
}
