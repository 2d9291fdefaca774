// Stands in for ObjectBox (objectbox-java), whose native library is not served for Arm: own code,
// not recalled from ObjectBox's sources. Only the members that the app's orm package calls.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Cursor;
import io.objectbox.Property;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Equal conditions on one box; find finds the entities meeting all of them, in id order. */
public class Query<T> {
    private final Box<T> box;
    private final List<Property<T>> properties;
    private final List<String> values;

    Query(Box<T> box, List<Property<T>> properties, List<String> values) {
        this.box = box;
        this.properties = new ArrayList<>(properties);
        this.values = new ArrayList<>(values);
    }

    /** Finds the matching entities. */
    public List<T> find() {
        List<T> found = new ArrayList<>();
        // This stub scans every entity of the box by reflection, where ObjectBox runs the query in
        // its native library.
        Cursor<T> cursor = box.getReader();
        try {
            for (T entity = cursor.first(); entity != null; entity = cursor.next()) {
                if (matches(entity)) {
                    found.add(entity);
                }
            }
        } finally {
            box.releaseReader(cursor);
        }
        return found;
    }

    private boolean matches(T entity) {
        try {
            for (int i = 0; i < properties.size(); i++) {
                Field field = box.entityClass.getDeclaredField(properties.get(i).name);
                field.setAccessible(true);
                Object value = field.get(entity);
                if (value == null || !String.valueOf(value).equals(values.get(i))) {
                    return false;
                }
            }
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot query " + box.entityClass, e);
        }
    }
}
