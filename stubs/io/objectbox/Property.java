// Stands in for ObjectBox (objectbox-java), whose native library is not served for Arm: own code,
// not recalled from ObjectBox's sources. Only the members that the app's orm package calls.
package io.objectbox;

/**
 * One stored field of an entity. The id is the model property id under which the cursor's collect
 * calls keep the value; name is the entity's field that a read sets.
 */
public class Property<T> {
    public final EntityInfo<T> entity;
    public final int ordinal;
    public final int id;
    public final Class<?> type;
    public final String name;
    public final boolean isId;

    /** The id property: model property id 1, field "id". */
    public Property(EntityInfo<T> entity, Class<?> type) {
        // ObjectBox takes these as arguments; an entity with no field named id fails reads.
        this(entity, 0, 1, type, "id", true);
    }

    public Property(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false);
    }

    private Property(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name, boolean isId) {
        this.entity = entity;
        this.ordinal = ordinal;
        this.id = id;
        this.type = type;
        this.name = name;
        this.isId = isId;
    }
}
