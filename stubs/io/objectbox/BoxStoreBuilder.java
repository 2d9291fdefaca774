// Stands in for ObjectBox (objectbox-java), whose native library is not served for Arm: own code,
// not recalled from ObjectBox's sources. Only the members that the app's orm package calls.
package io.objectbox;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Gathers what a store needs: its directory and the entities it keeps. */
public class BoxStoreBuilder {
    /** The store's directory; its rows file lives there. */
    public File directory;
    /** The Android context the store was made for. */
    public Object context;
    /** Open with the rows as they were before the last commit (after a corrupt file). */
    public boolean usePreviousCommit;
    /** The entities the store keeps. */
    public final List<EntityInfo<?>> entityInfoList = new ArrayList<>();

    /** model: the bytes ModelBuilder made; this stand-in takes the entities from entityInfoList instead. */
    public BoxStoreBuilder(byte[] model) {
        if (model == null) {
            throw new IllegalArgumentException("Model may not be null");
        }
    }

    /** Opens the store on the directory, reading the rows kept there. */
    public BoxStore build() {
        // The context is not used here; ObjectBox can take the default directory from it.
        return new BoxStore(this);
    }
}
