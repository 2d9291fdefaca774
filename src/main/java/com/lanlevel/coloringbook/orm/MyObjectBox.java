package com.lanlevel.coloringbook.orm;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.IdUid;

import java.nio.Buffer;

/**
 * Builds the ObjectBox model as a FlatBuffer byte array and registers the entity infos; the ids
 * and uids here must match those in the generated entity classes.
 */
public class MyObjectBox {

    /**
     * The entity id 3 and property ids must agree with PaintingStatusItem_, where __ENTITY_ID is 3
     * and each Property carries the same model id, e.g. 8 for pic_version.
     */
    private static void buildEntityPaintingStatusItem(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("PaintingStatusItem");
        entityBuilder.d(3, 5776485339543364033L);
        // The last property id 10 matches the "percent" property below, the highest id this entity
        // uses.
        entityBuilder.e(10, 6609135046814843762L);
        entityBuilder.f = 1;
        {
            ModelBuilder.PropertyBuilder idProperty = entityBuilder.f(6, "id");
            idProperty.a(1, 7144287798035034086L);
            // Mirrors the builder's own guard, so flags can't change on a property that is already
            // finished.
            if (idProperty.e) {
                throw new IllegalStateException("Already finished");
            }
            idProperty.f = 1;
        }
        // Properties are listed with their model ids out of order; the ids, not the list order,
        // tie them to the stored data.
        entityBuilder.f(9/* String */, "pic_version").a(8, 8859191856900630071L);
        entityBuilder.f(9/* String */, "status").a(2, 4366347460746861885L);
        entityBuilder.f(9/* String */, "itemId").a(3, 1036471036079708635L);
        entityBuilder.f(5/* int */, "percent").a(10, 6609135046814843762L);
        entityBuilder.f(9/* String */, "filledIds").a(4, 6364335578106941356L);
        entityBuilder.f(9/* String */, "pickColor").a(5, 3336472062661165647L);
        entityBuilder.f(9/* String */, "allSortColor").a(7, 1016072418803314674L);
        entityBuilder.f(9/* String */, "savePath").a(6, 5505263654178828384L);
        entityBuilder.c();
    }

    /**
     * The last property id 6 belongs to "vip", so every id from 1 to 6 is taken.
     */
    private static void buildEntityUserAssets(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("UserAssets");
        entityBuilder.d(4, 2396505728484347656L);
        entityBuilder.e(6, 2803175556710213609L);
        entityBuilder.f = 1;
        {
            ModelBuilder.PropertyBuilder idProperty = entityBuilder.f(6, "id");
            idProperty.a(1, 4388282491323833570L);
            if (idProperty.e) {
                throw new IllegalStateException("Already finished");
            }
            idProperty.f = 1;
        }
        entityBuilder.f(5/* int */, "hint").a(2, 5539476620709326316L);
        entityBuilder.f(5/* int */, "bucket").a(3, 9022717159758542163L);
        entityBuilder.f(5/* int */, "diamond").a(4, 30441697941796042L);
        entityBuilder.f(5/* int */, "gold").a(5, 9219523516859483699L);
        entityBuilder.f(5/* int */, "vip").a(6, 2803175556710213609L);
        entityBuilder.c();
    }

    /**
     * Property id 2 is absent, so the last id stays 5 ("xtag") while only four properties are
     * declared.
     */
    private static void buildEntityUserFavorites(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("UserFavorites");
        entityBuilder.d(6, 4923074091866300452L);
        entityBuilder.e(5, 8006276667741751168L);
        entityBuilder.f = 1;
        {
            ModelBuilder.PropertyBuilder idProperty = entityBuilder.f(6, "id");
            idProperty.a(1, 1555572994478004714L);
            if (idProperty.e) {
                throw new IllegalStateException("Already finished");
            }
            idProperty.f = 1;
        }
        entityBuilder.f(9/* String */, "itemId").a(3, 2177516784377241184L);
        entityBuilder.f(5/* int */, "tag").a(4, 5275166500632803319L);
        entityBuilder.f(9/* String */, "xtag").a(5, 8006276667741751168L);
        entityBuilder.c();
    }

    private static void buildEntityUserRights(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("UserRights");
        entityBuilder.d(5, 6190595041333427155L);
        entityBuilder.e(2, 7293404868404977580L);
        entityBuilder.f = 1;
        {
            ModelBuilder.PropertyBuilder idProperty = entityBuilder.f(6, "id");
            idProperty.a(1, 2106118537769582803L);
            if (idProperty.e) {
                throw new IllegalStateException("Already finished");
            }
            idProperty.f = 1;
        }
        entityBuilder.f(9/* String */, "unLockId").a(2, 7293404868404977580L);
        entityBuilder.c();
    }

    /**
     * Each entity info added here must also be declared in getModel, or the store cannot match
     * classes to the model.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.g.add(PaintingStatusItem_.__INSTANCE);
        builder.g.add(UserAssets_.__INSTANCE);
        builder.g.add(UserFavorites_.__INSTANCE);
        builder.g.add(UserRights_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Last entity id 6 with its uid equals UserFavorites, the highest entity id among the
        // four.
        modelBuilder.c = 6;
        modelBuilder.d = 4923074091866300452L;
        // Zero index and relation ids mean the model declares no indexes or relations.
        modelBuilder.e = 0;
        modelBuilder.f = 0L;
        modelBuilder.g = 0;
        modelBuilder.h = 0L;
        buildEntityPaintingStatusItem(modelBuilder);
        buildEntityUserAssets(modelBuilder);
        buildEntityUserFavorites(modelBuilder);
        buildEntityUserRights(modelBuilder);
        // Serializes the model table into the flat buffer and returns its bytes.
        r9.b_2 flatBuffer = modelBuilder.a;
        int nameOffset = flatBuffer.e("default");
        int entitiesOffset = modelBuilder.a(modelBuilder.b);
        // Opens the model table with 9 slots; slot 1 holds the name, slot 0 the version 2, slot 2
        // a long 1, slot 3 the entities vector.
        flatBuffer.k(9);
        flatBuffer.b(1, nameOffset);
        flatBuffer.a(0, (int) 2L);
        boolean forceDefaults = flatBuffer.l;
        flatBuffer.h(8, 0);
        flatBuffer.a.putLong(flatBuffer.b -= 8, 1L);
        flatBuffer.j(2);
        flatBuffer.b(3, entitiesOffset);
        // The value was set just above, so these checks always pass and all three IdUid slots get
        // written.
        Integer lastEntityId = modelBuilder.c;
        if (lastEntityId != null) {
            flatBuffer.d(4, IdUid.createIdUid(flatBuffer, lastEntityId.intValue(), modelBuilder.d));
        }
        Integer lastIndexId = modelBuilder.e;
        if (lastIndexId != null) {
            flatBuffer.d(5, IdUid.createIdUid(flatBuffer, lastIndexId.intValue(), modelBuilder.f));
        }
        Integer lastRelationId = modelBuilder.g;
        if (lastRelationId != null) {
            flatBuffer.d(7, IdUid.createIdUid(flatBuffer, lastRelationId.intValue(), modelBuilder.h));
        }
        int modelOffset = flatBuffer.f();
        // Aligns for the 4-byte root offset written next, which points the buffer's start at the
        // model table.
        flatBuffer.h(flatBuffer.c, 4);
        flatBuffer.h(4, 0);
        int rootOffset = flatBuffer.g() - modelOffset + 4;
        flatBuffer.a.putInt(flatBuffer.b -= 4, rootOffset);
        ((Buffer) flatBuffer.a).position(flatBuffer.b);
        flatBuffer.g = true;
        return flatBuffer.i();
    }
}
