// Stands in for ObjectBox (objectbox-java), whose native library is not served for Arm: own code,
// not recalled from ObjectBox's sources. Only the members that the app's orm package calls.
package io.objectbox;

import io.objectbox.flatbuffers.FlatBufferBuilder;
import io.objectbox.model.IdUid;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes the store model into a flat buffer: a table per entity (id, name, flags, properties, last
 * property id) and a table per property (id, name, type, flags). This stand-in's store does not read
 * these bytes back: it keeps rows by the entity infos' property ids.
 */
public class ModelBuilder {
    /** The buffer the model is written to. */
    public final FlatBufferBuilder fbb = new FlatBufferBuilder(1024);
    /** Offsets of the finished entity tables. */
    public final List<Integer> entityOffsets = new ArrayList<>();
    /** Last entity id and uid, last index id and uid, last relation id and uid. */
    public Integer lastEntityId;
    /**
     * None of these last ids reach the buffer here; ObjectBox's model stores them.
     */
    public long lastEntityUid;
    public Integer lastIndexId;
    public long lastIndexUid;
    public Integer lastRelationId;
    public long lastRelationUid;

    /** Writes the vector of entity tables and returns its offset. */
    public int createVector(List<Integer> offsets) {
        return fbb.vector(offsets);
    }

    public class EntityBuilder {
        private final String name;
        private final List<Integer> properties = new ArrayList<>();
        private PropertyBuilder propertyBuilder;
        private int id;
        private long uid;
        private int lastPropertyId;
        private long lastPropertyUid;
        /** Entity flags. */
        public int flags;

        public EntityBuilder(String name) {
            this.name = name;
        }

        /** Sets the entity's id and uid. */
        public void id(int id, long uid) {
            this.id = id;
            this.uid = uid;
        }

        /** Sets the last property id and uid. */
        public void lastPropertyId(int id, long uid) {
            this.lastPropertyId = id;
            this.lastPropertyUid = uid;
        }

        /** Starts a property of the given type; the one before is finished. */
        public PropertyBuilder property(int type, String name) {
            finishProperty();
            propertyBuilder = new PropertyBuilder(type, name);
            return propertyBuilder;
        }

        /** Finishes the entity and adds its table to the model. */
        public void entityDone() {
            finishProperty();
            FlatBufferBuilder buffer = ModelBuilder.this.fbb;
            int nameOffset = buffer.createString(name);
            int propertiesOffset = buffer.vector(properties);
            buffer.startTable(5);
            buffer.addStruct(0, IdUid.createIdUid(buffer, id, uid));
            buffer.addOffset(1, nameOffset);
            buffer.addInt(2, flags);
            buffer.addOffset(3, propertiesOffset);
            buffer.addStruct(4, IdUid.createIdUid(buffer, lastPropertyId, lastPropertyUid));
            ModelBuilder.this.entityOffsets.add(buffer.endTable());
        }

        private void finishProperty() {
            if (propertyBuilder != null) {
                properties.add(propertyBuilder.finish());
                propertyBuilder = null;
            }
        }
    }

    public class PropertyBuilder {
        private final int type;
        private final String name;
        private int id;
        private long uid;
        /** Set once the property is written. */
        public boolean finished;
        /** Property flags (1: the id). */
        public int flags;

        PropertyBuilder(int type, String name) {
            this.type = type;
            this.name = name;
        }

        /** Sets the property's id and uid. */
        public void id(int id, long uid) {
            if (finished) {
                throw new IllegalStateException("Already finished");
            }
            this.id = id;
            this.uid = uid;
        }

        int finish() {
            finished = true;
            FlatBufferBuilder buffer = ModelBuilder.this.fbb;
            int nameOffset = buffer.createString(name);
            buffer.startTable(4);
            buffer.addStruct(0, IdUid.createIdUid(buffer, id, uid));
            buffer.addOffset(1, nameOffset);
            buffer.addInt(2, type);
            buffer.addInt(3, flags);
            return buffer.endTable();
        }
    }
}
