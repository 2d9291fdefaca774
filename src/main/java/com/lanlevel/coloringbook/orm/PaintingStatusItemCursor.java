/*
 * Writes PaintingStatusItem rows into the native store. Factory makes one cursor per transaction
 * handle, and getId reads the key through the shared id getter. put passes the fields to native
 * collect calls in two batches; the second batch returns the row id, which is written back into
 * the entity.
 */
package com.lanlevel.coloringbook.orm;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class PaintingStatusItemCursor extends Cursor<PaintingStatusItem> {
    /**
     * Caches property ids from PaintingStatusItem_ when the class loads. These are model ids
     * (pic_version is 8), not ordinals.
     */
    private static final PaintingStatusItem_.PaintingStatusItemIdGetter ID_GETTER = PaintingStatusItem_.__ID_GETTER;
    private static final int __ID_allSortColor = PaintingStatusItem_.allSortColor.id;
    private static final int __ID_filledIds = PaintingStatusItem_.filledIds.id;
    private static final int __ID_itemId = PaintingStatusItem_.itemId.id;
    private static final int __ID_percent = PaintingStatusItem_.percent.id;
    private static final int __ID_pickColor = PaintingStatusItem_.pickColor.id;
    private static final int __ID_pic_version = PaintingStatusItem_.pic_version.id;
    private static final int __ID_savePath = PaintingStatusItem_.savePath.id;
    private static final int __ID_status = PaintingStatusItem_.status.id;

    public static final class Factory implements CursorFactory<PaintingStatusItem> {
        @Override
        public Cursor<PaintingStatusItem> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new PaintingStatusItemCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public PaintingStatusItemCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PaintingStatusItem_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(PaintingStatusItem entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(PaintingStatusItem entity) {
        // Each string passes its property id only when it is non-null; otherwise it passes 0, so a
        // null field such as status gives __id2 = 0 and that slot is not written.
        String pic_version = entity.getPic_version();
        int __id1 = pic_version != null ? __ID_pic_version : 0;
        String status = entity.getStatus();
        int __id2 = status != null ? __ID_status : 0;
        String itemId = entity.getItemId();
        int __id3 = itemId != null ? __ID_itemId : 0;
        String filledIds = entity.getFilledIds();
        int __id4 = filledIds != null ? __ID_filledIds : 0;
        // Sends the first four strings with key 0. The remaining fields follow in the second call.
        Cursor.collect400000(this.cursor, 0, 1, __id1, pic_version, __id2, status, __id3, itemId, __id4, filledIds);
        String pickColor = entity.getPickColor();
        int __id6 = pickColor != null ? __ID_pickColor : 0;
        String allSortColor = entity.getAllSortColor();
        int __id7 = allSortColor != null ? __ID_allSortColor : 0;
        String savePath = entity.getSavePath();
        int __id8 = savePath != null ? __ID_savePath : 0;
        // The second call gets the entity's current id (0 for a new row) and returns the stored
        // id. percent is widened to long for the numeric slot, and unused slots pass 0 ids with
        // zero values.
        long id = Cursor.collect313311(this.cursor, entity.getId(), 2, __id6, pickColor, __id7, allSortColor, __id8, savePath, 0, null, __ID_percent, (long) entity.getPercent(), 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        // Writing the id back lets a later put of the same object update the row instead of
        // inserting another.
        entity.setId(id);
        return id;
    }
}
