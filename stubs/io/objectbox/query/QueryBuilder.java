// Stands in for ObjectBox (objectbox-java), whose native library is not served for Arm: own code,
// not recalled from ObjectBox's sources. Only the members that the app's orm package calls.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.ArrayList;
import java.util.List;

/** Builds a query on one box from equal conditions, which all must hold. */
public class QueryBuilder<T> {
    private final Box<T> box;
    private final List<Property<T>> properties = new ArrayList<>();
    private final List<String> values = new ArrayList<>();

    public QueryBuilder(Box<T> box, long storeHandle, String entityName) {
        if (storeHandle != box.store.handle || !box.store.dbNameByClass.get(box.entityClass).equals(entityName)) {
            throw new IllegalArgumentException("Box " + entityName + " is not of store " + storeHandle);
        }
        this.box = box;
    }

    /** Equal: keeps entities whose property value, as text, is exactly value (case counts). */
    public QueryBuilder<T> equal(Property<T> property, String value) {
        properties.add(property);
        values.add(value);
        return this;
    }

    /** Builds the query. */
    public Query<T> build() {
        return new Query<>(box, properties, values);
    }
}
