// Stands in for ObjectBox (objectbox-java), whose native library is not served for Arm: own code,
// not recalled from ObjectBox's sources. Only the members that the app's orm package calls.
package s9;

import io.objectbox.internal.IdGetter;

/** The shortened name under which the orm package implements IdGetter. */
public interface b_2<T> extends IdGetter<T> {
}
