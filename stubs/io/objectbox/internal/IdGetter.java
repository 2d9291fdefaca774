// Stands in for ObjectBox (objectbox-java), whose native library is not served for Arm: own code,
// not recalled from ObjectBox's sources. Only the members that the app's orm package calls.
package io.objectbox.internal;

/** Reads an entity's id (0 for an entity not yet put). */
public interface IdGetter<T> {
    long getId(T entity);
}
