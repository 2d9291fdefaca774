// Stands in for ObjectBox (objectbox-java), whose native library is not served for Arm: own code,
// not recalled from ObjectBox's sources. Only the members that the app's orm package calls.
package io.objectbox;

import io.objectbox.model.IdUid;

import java.util.ArrayList;
import java.util.List;

import r9.b_2;

/**
 * Writes the store model into a flat buffer: a table per entity (id, name, flags, properties, last
 * property id) and a table per property (id, name, type, flags). This stand-in's store does not read
 * these bytes back: it keeps rows by the entity infos' property ids.
 */
public class ModelBuilder {
    /** The buffer the model is written to. */
    public final b_2 a = new b_2(1024);
    /** Offsets of the finished entity tables. */
    public final List<Integer> b = new ArrayList<>();
    /** Last entity id and uid, last index id and uid, last relation id and uid. */
    public Integer c;
    public long d;
    public Integer e;
    public long f;
    public Integer g;
    public long h;

    /** Writes the vector of entity tables and returns its offset. */
    public int a(List<Integer> offsets) {
        return a.vector(offsets);
    }

    public class EntityBuilder {
        private final String name;
        private final List<Integer> properties = new ArrayList<>();
        private PropertyBuilder property;
        private int id;
        private long uid;
        private int lastPropertyId;
        private long lastPropertyUid;
        /** Entity flags. */
        public int f;

        public EntityBuilder(String name) {
            this.name = name;
        }

        /** Sets the entity's id and uid. */
        public void d(int id, long uid) {
            this.id = id;
            this.uid = uid;
        }

        /** Sets the last property id and uid. */
        public void e(int id, long uid) {
            this.lastPropertyId = id;
            this.lastPropertyUid = uid;
        }

        /** Starts a property of the given type; the one before is finished. */
        public PropertyBuilder f(int type, String name) {
            finishProperty();
            property = new PropertyBuilder(type, name);
            return property;
        }

        /** Finishes the entity and adds its table to the model. */
        public void c() {
            finishProperty();
            b_2 buffer = ModelBuilder.this.a;
            int nameOffset = buffer.e(name);
            int propertiesOffset = buffer.vector(properties);
            buffer.k(5);
            buffer.d(0, IdUid.createIdUid(buffer, id, uid));
            buffer.b(1, nameOffset);
            buffer.a(2, f);
            buffer.b(3, propertiesOffset);
            buffer.d(4, IdUid.createIdUid(buffer, lastPropertyId, lastPropertyUid));
            ModelBuilder.this.b.add(buffer.f());
        }

        private void finishProperty() {
            if (property != null) {
                properties.add(property.finish());
                property = null;
            }
        }
    }

    public class PropertyBuilder {
        private final int type;
        private final String name;
        private int id;
        private long uid;
        /** Set once the property is written. */
        public boolean e;
        /** Property flags (1: the id). */
        public int f;

        PropertyBuilder(int type, String name) {
            this.type = type;
            this.name = name;
        }

        /** Sets the property's id and uid. */
        public void a(int id, long uid) {
            if (e) {
                throw new IllegalStateException("Already finished");
            }
            this.id = id;
            this.uid = uid;
        }

        int finish() {
            e = true;
            b_2 buffer = ModelBuilder.this.a;
            int nameOffset = buffer.e(name);
            buffer.k(4);
            buffer.d(0, IdUid.createIdUid(buffer, id, uid));
            buffer.b(1, nameOffset);
            buffer.a(2, type);
            buffer.a(3, f);
            return buffer.f();
        }
    }
}
