/*
 * Static metadata linking PaintingStatusItem to the store. It provides the Property constants used
 * in OilPaintDBHelper's query maps, the cursor factory, the id getter, and the entity id 3 and
 * name, which agree with MyObjectBox's model. MyObjectBox.builder registers the single __INSTANCE.
 * __INSTANCE is created by a field initializer that runs before the static block, which must
 * happen because every Property built in that block refers to it.
 */
package com.lanlevel.coloringbook.orm;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class PaintingStatusItem_ implements EntityInfo<PaintingStatusItem> {
    public static final Property<PaintingStatusItem> allSortColor;
    /**
     * Creating the factory only instantiates the nested class; cursors are built later, one per
     * transaction.
     */
    public static final CursorFactory<PaintingStatusItem> __CURSOR_FACTORY = new PaintingStatusItemCursor.Factory();
    public static final String __DB_NAME = "PaintingStatusItem";
    static final PaintingStatusItemIdGetter __ID_GETTER = new PaintingStatusItemIdGetter();
    public static final Property<PaintingStatusItem> __ID_PROPERTY;
    public static final Class<PaintingStatusItem> __ENTITY_CLASS = PaintingStatusItem.class;
    public static final int __ENTITY_ID = 3;
    public static final String __ENTITY_NAME = "PaintingStatusItem";
    public static final PaintingStatusItem_ __INSTANCE = new PaintingStatusItem_();
    public static final Property<PaintingStatusItem>[] __ALL_PROPERTIES;
    public static final Property<PaintingStatusItem> filledIds;
    public static final Property<PaintingStatusItem> id;
    public static final Property<PaintingStatusItem> itemId;
    public static final Property<PaintingStatusItem> percent;
    public static final Property<PaintingStatusItem> pickColor;
    public static final Property<PaintingStatusItem> pic_version;
    public static final Property<PaintingStatusItem> savePath;
    public static final Property<PaintingStatusItem> status;

    /**
     * Lets the cursor and the store read the key directly from the entity.
     */
    public static final class PaintingStatusItemIdGetter implements IdGetter<PaintingStatusItem> {
        @Override
        public long getId(PaintingStatusItem object) {
            return object.getId();
        }
    }

    static {
        // id uses the short constructor with only the entity and type. The others pass ordinal,
        // model id, type and name. The ordinal is the position in __ALL_PROPERTIES, so pic_version
        // is 1 at index 1. The second number is the model id from MyObjectBox, so percent is
        // ordinal 4 but id 10.
        id = new Property<>(__INSTANCE, long.class);
        pic_version = new Property<>(__INSTANCE, 1, 8, String.class, "pic_version");
        status = new Property<>(__INSTANCE, 2, 2, String.class, "status");
        itemId = new Property<>(__INSTANCE, 3, 3, String.class, "itemId");
        percent = new Property<>(__INSTANCE, 4, 10, int.class, "percent");
        filledIds = new Property<>(__INSTANCE, 5, 4, String.class, "filledIds");
        pickColor = new Property<>(__INSTANCE, 6, 5, String.class, "pickColor");
        allSortColor = new Property<>(__INSTANCE, 7, 7, String.class, "allSortColor");
        savePath = new Property<>(__INSTANCE, 8, 6, String.class, "savePath");
        __ALL_PROPERTIES = new Property[]{id, pic_version, status, itemId, percent, filledIds, pickColor, allSortColor,
                savePath};
        // Set here because it points to id, which exists only after the block above has run.
        __ID_PROPERTY = id;
    }

    @Override
    public Property<PaintingStatusItem>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<PaintingStatusItem> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<PaintingStatusItem> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Returns the literal 3, the same as __ENTITY_ID and the entity id used in MyObjectBox.
     */
    @Override
    public int getEntityId() {
        return 3;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public IdGetter<PaintingStatusItem> getIdGetter() {
        return __ID_GETTER;
    }

    public Property<PaintingStatusItem> getIdProperty() {
        return __ID_PROPERTY;
    }
}
