// Stands in for ObjectBox (objectbox-java), whose native library is not served for Arm: own code,
// not recalled from ObjectBox's sources. Only the members that the app's orm package calls.
package io.objectbox;

/**
 * A read or write transaction on one entity's table. It works on its own copy of the table; a
 * write's copy replaces the store's table when the box commits it.
 */
public class Transaction {
    final BoxStore store;
    final String dbName;
    final boolean write;
    final BoxStore.Table table;

    Transaction(BoxStore store, String dbName, boolean write) {
        this.store = store;
        this.dbName = dbName;
        this.write = write;
        this.table = store.copyOf(dbName);
    }
}
