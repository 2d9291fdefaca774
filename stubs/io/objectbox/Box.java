// Stands in for ObjectBox (objectbox-java), whose native library is not served for Arm: own code,
// not recalled from ObjectBox's sources. Only the members that the app's orm package calls.
package io.objectbox;

import java.util.concurrent.atomic.AtomicLong;

/** One entity's table in a store: hands out read and write cursors and commits writes. */
public class Box<T> {
    private static final AtomicLong HANDLES = new AtomicLong();

    public final BoxStore a;
    public final Class<T> b;
    private final EntityInfo<T> info;

    Box(BoxStore store, Class<T> entityClass, EntityInfo<T> info) {
        this.a = store;
        this.b = entityClass;
        this.info = info;
    }

    /** A read cursor over the table as it is now; release it with e. */
    public Cursor<T> c() {
        return open(false);
    }

    /** A write cursor: one writer per store at a time, until f releases it. */
    public Cursor<T> d() {
        a.writeLock.lock();
        try {
            return open(true);
        } catch (RuntimeException e) {
            a.writeLock.unlock();
            throw e;
        }
    }

    /** Commits the write cursor's changes (and saves them to the store's file). */
    public void a(Cursor<T> cursor) {
        if (!cursor.tx.write) {
            throw new IllegalStateException("Read cursors cannot commit");
        }
        a.commit(cursor.tx);
    }

    /** Releases a read cursor. */
    public void e(Cursor<T> cursor) {
        cursor.close();
    }

    /** Releases a write cursor; changes not committed are dropped. */
    public void f(Cursor<T> cursor) {
        cursor.close();
        if (a.writeLock.isHeldByCurrentThread()) {
            a.writeLock.unlock();
        }
    }

    private Cursor<T> open(boolean write) {
        Transaction tx = new Transaction(a, info.getDbName(), write);
        return info.getCursorFactory().createCursor(tx, HANDLES.incrementAndGet(), a);
    }
}
