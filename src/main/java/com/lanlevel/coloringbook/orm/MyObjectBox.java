/*
 * Builds the ObjectBox schema for four entities as a FlatBuffers byte array and hands it to a
 * BoxStoreBuilder together with each entity's generated EntityInfo singleton. getModel first
 * records the last entity, index and relation ids on one shared ModelBuilder. It then calls the
 * four buildEntity methods in turn, each appending one entity table to that builder's flat buffer.
 * Finally it writes the root model table by hand and returns the finished bytes. builder() is the
 * only public entry point.
 */
package com.lanlevel.coloringbook.orm;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.flatbuffers.FlatBufferBuilder;
import io.objectbox.model.IdUid;

import java.nio.Buffer;

public class MyObjectBox {

    /**
     * Describes PaintingStatusItem with entity id 3. Its last property id is 10, with the same uid
     * as the percent property below, because 10 is the highest property id in use. Properties are
     * added in the ordinal order used by PaintingStatusItem_, so pic_version comes first although
     * its id is 8. Each property id here matches the id that class passes to its Property object.
     */
    private static void buildEntityPaintingStatusItem(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("PaintingStatusItem");
        entityBuilder.id(3, 5776485339543364033L);
        entityBuilder.lastPropertyId(10, 6609135046814843762L);
        entityBuilder.flags = 1;
        {
            // The id property gets its own builder variable so flags can be set after id(). Flags
            // are only changed while that builder is unfinished; otherwise an
            // IllegalStateException is thrown.
            ModelBuilder.PropertyBuilder idProperty = entityBuilder.property(6, "id");
            idProperty.id(1, 7144287798035034086L);
            if (idProperty.finished) {
                throw new IllegalStateException("Already finished");
            }
            idProperty.flags = 1;
        }
        entityBuilder.property(9/* String */, "pic_version").id(8, 8859191856900630071L);
        entityBuilder.property(9/* String */, "status").id(2, 4366347460746861885L);
        entityBuilder.property(9/* String */, "itemId").id(3, 1036471036079708635L);
        entityBuilder.property(5/* int */, "percent").id(10, 6609135046814843762L);
        entityBuilder.property(9/* String */, "filledIds").id(4, 6364335578106941356L);
        entityBuilder.property(9/* String */, "pickColor").id(5, 3336472062661165647L);
        entityBuilder.property(9/* String */, "allSortColor").id(7, 1016072418803314674L);
        entityBuilder.property(9/* String */, "savePath").id(6, 5505263654178828384L);
        entityBuilder.entityDone();
    }

    /**
     * UserAssets has entity id 4 and five int properties with ids 2 through 6. lastPropertyId
     * repeats vip's id and uid because 6 is the highest.
     */
    private static void buildEntityUserAssets(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("UserAssets");
        entityBuilder.id(4, 2396505728484347656L);
        entityBuilder.lastPropertyId(6, 2803175556710213609L);
        entityBuilder.flags = 1;
        {
            ModelBuilder.PropertyBuilder idProperty = entityBuilder.property(6, "id");
            idProperty.id(1, 4388282491323833570L);
            if (idProperty.finished) {
                throw new IllegalStateException("Already finished");
            }
            idProperty.flags = 1;
        }
        entityBuilder.property(5/* int */, "hint").id(2, 5539476620709326316L);
        entityBuilder.property(5/* int */, "bucket").id(3, 9022717159758542163L);
        entityBuilder.property(5/* int */, "diamond").id(4, 30441697941796042L);
        entityBuilder.property(5/* int */, "gold").id(5, 9219523516859483699L);
        entityBuilder.property(5/* int */, "vip").id(6, 2803175556710213609L);
        entityBuilder.entityDone();
    }

    /**
     * UserFavorites has entity id 6, the highest entity id, which is why getModel uses its uid as
     * lastEntityUid. Its property ids 1, 3, 4 and 5 leave 2 unused, and lastPropertyId still names
     * 5 (xtag).
     */
    private static void buildEntityUserFavorites(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("UserFavorites");
        entityBuilder.id(6, 4923074091866300452L);
        entityBuilder.lastPropertyId(5, 8006276667741751168L);
        entityBuilder.flags = 1;
        {
            ModelBuilder.PropertyBuilder idProperty = entityBuilder.property(6, "id");
            idProperty.id(1, 1555572994478004714L);
            if (idProperty.finished) {
                throw new IllegalStateException("Already finished");
            }
            idProperty.flags = 1;
        }
        entityBuilder.property(9/* String */, "itemId").id(3, 2177516784377241184L);
        entityBuilder.property(5/* int */, "tag").id(4, 5275166500632803319L);
        entityBuilder.property(9/* String */, "xtag").id(5, 8006276667741751168L);
        entityBuilder.entityDone();
    }

    /**
     * UserRights has entity id 5 and one String column besides id. lastPropertyId equals
     * unLockId's id 2 and its uid.
     */
    private static void buildEntityUserRights(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("UserRights");
        entityBuilder.id(5, 6190595041333427155L);
        entityBuilder.lastPropertyId(2, 7293404868404977580L);
        entityBuilder.flags = 1;
        {
            ModelBuilder.PropertyBuilder idProperty = entityBuilder.property(6, "id");
            idProperty.id(1, 2106118537769582803L);
            if (idProperty.finished) {
                throw new IllegalStateException("Already finished");
            }
            idProperty.flags = 1;
        }
        entityBuilder.property(9/* String */, "unLockId").id(2, 7293404868404977580L);
        entityBuilder.entityDone();
    }

    /**
     * Called by ObjectBox.init. It wraps the model bytes and registers the four EntityInfo
     * singletons in the same order the entities are built into the model, so the store can reach
     * each class's cursor factory and properties.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entityInfoList.add(PaintingStatusItem_.__INSTANCE);
        builder.entityInfoList.add(UserAssets_.__INSTANCE);
        builder.entityInfoList.add(UserFavorites_.__INSTANCE);
        builder.entityInfoList.add(UserRights_.__INSTANCE);
        return builder;
    }

    /**
     * The last entity, index and relation ids are set before any entity is built because they are
     * written into the model table at the end. Index and relation ids are 0 because no entity here
     * declares an index or a relation. Each buildEntity call fills modelBuilder.entityOffsets,
     * which becomes the entities vector below.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.lastEntityId = 6;
        modelBuilder.lastEntityUid = 4923074091866300452L;
        modelBuilder.lastIndexId = 0;
        modelBuilder.lastIndexUid = 0L;
        modelBuilder.lastRelationId = 0;
        modelBuilder.lastRelationUid = 0L;
        buildEntityPaintingStatusItem(modelBuilder);
        buildEntityUserAssets(modelBuilder);
        buildEntityUserFavorites(modelBuilder);
        buildEntityUserRights(modelBuilder);
        // Serializes the model table into the flat buffer and returns its bytes.
        FlatBufferBuilder flatBuffer = modelBuilder.fbb;
        // The name string and the entities vector are created before startTable, because a
        // FlatBuffers builder cannot create other objects while a table is open.
        int nameOffset = flatBuffer.createString("default");
        int entitiesOffset = modelBuilder.createVector(modelBuilder.entityOffsets);
        flatBuffer.startTable(9);
        flatBuffer.addOffset(1, nameOffset);
        flatBuffer.addInt(0, 2);
        // Writes a long inline: prep aligns to 8 bytes, the value goes at space-8, and slot(2)
        // records that position as field 2, with no default-value check.
        flatBuffer.prep(8, 0);
        flatBuffer.bb.putLong(flatBuffer.space -= 8, 1L);
        flatBuffer.slot(2);
        flatBuffer.addOffset(3, entitiesOffset);
        Integer lastEntityId = modelBuilder.lastEntityId;
        // lastEntityId was set at the top, so this null check passes here. Each IdUid struct is
        // built just before its addStruct because structs are stored inline in the table. Field
        // slots 6 and 8 stay empty.
        if (lastEntityId != null) {
            flatBuffer.addStruct(4, IdUid.createIdUid(flatBuffer, lastEntityId.intValue(), modelBuilder.lastEntityUid));
        }
        Integer lastIndexId = modelBuilder.lastIndexId;
        if (lastIndexId != null) {
            flatBuffer.addStruct(5, IdUid.createIdUid(flatBuffer, lastIndexId.intValue(), modelBuilder.lastIndexUid));
        }
        Integer lastRelationId = modelBuilder.lastRelationId;
        if (lastRelationId != null) {
            flatBuffer.addStruct(7, IdUid.createIdUid(flatBuffer, lastRelationId.intValue(), modelBuilder.lastRelationUid));
        }
        int modelOffset = flatBuffer.endTable();
        // Performs the finish step by hand: align for a 4-byte root offset, then store the
        // distance from that slot to the model table. For example, if offset() is 200 after prep
        // and modelOffset is 180, the stored value is 200-180+4 = 24.
        flatBuffer.prep(flatBuffer.minalign, 4);
        flatBuffer.prep(4, 0);
        int rootOffset = flatBuffer.offset() - modelOffset + 4;
        flatBuffer.bb.putInt(flatBuffer.space -= 4, rootOffset);
        ((Buffer) flatBuffer.bb).position(flatBuffer.space);
        flatBuffer.finished = true;
        return flatBuffer.sizedByteArray();
    }
}
