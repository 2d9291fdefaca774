// Stands in for ObjectBox (objectbox-java), whose native library is not served for Arm: own code,
// not recalled from ObjectBox's sources. Only the members that the app's orm package calls.
package io.objectbox;

import java.util.concurrent.atomic.AtomicLong;

/** One entity's table in a store: hands out read and write cursors and commits writes. */
public class Box<T> {
    private static final AtomicLong HANDLES = new AtomicLong();

    public final BoxStore store;
    public final Class<T> entityClass;
    private final EntityInfo<T> info;

    Box(BoxStore store, Class<T> entityClass, EntityInfo<T> info) {
        this.store = store;
        this.entityClass = entityClass;
        this.info = info;
    }

    /** A read cursor over the table as it is now; release it with releaseReader. */
    public Cursor<T> getReader() {
        return open(false);
    }

    /** A write cursor: one writer per store at a time, until releaseWriter releases it. */
    public Cursor<T> getWriter() {
        store.writeLock.lock();
        try {
            return open(true);
        } catch (RuntimeException e) {
            store.writeLock.unlock();
            throw e;
        }
    }

    /** Commits the write cursor's changes (and saves them to the store's file). */
    public void commitWriter(Cursor<T> cursor) {
        if (!cursor.tx.write) {
            throw new IllegalStateException("Read cursors cannot commit");
        }
        store.commit(cursor.tx);
    }

    /** Releases a read cursor. */
    public void releaseReader(Cursor<T> cursor) {
        cursor.close();
    }

    /** Releases a write cursor; changes not committed are dropped. */
    public void releaseWriter(Cursor<T> cursor) {
        cursor.close();
        if (store.writeLock.isHeldByCurrentThread()) {
            store.writeLock.unlock();
        }
    }

    private Cursor<T> open(boolean write) {
        Transaction tx = new Transaction(store, info.getDbName(), write);
        return info.getCursorFactory().createCursor(tx, HANDLES.incrementAndGet(), store);
    }
}
