// Stands in for ObjectBox (objectbox-java), whose native library is not served for Arm: own code,
// not recalled from ObjectBox's sources. Only the members that the app's orm package calls.
package io.objectbox;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads and writes one entity's rows within a transaction. A put hands the entity's values to the
 * collect calls by model property id (id 0: slot not used); the call with the complete flag stores
 * the row, giving it the next id when the key is 0. Reads make the entity with its no-argument
 * constructor and set each property's field of the same name.
 */
public abstract class Cursor<T> {
    private static final int PUT_FLAG_FIRST = 1;
    private static final int PUT_FLAG_COMPLETE = 2;
    private static final Map<Long, Cursor<?>> OPEN = new ConcurrentHashMap<>();

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;
    private Map<Integer, Object> collected;
    private Long position;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
        OPEN.put(cursor, this);
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    public T get(long key) {
        position = key;
        return read(key);
    }

    public T first() {
        position = tx.table.rows.isEmpty() ? null : tx.table.rows.firstKey();
        return position == null ? null : read(position);
    }

    public T next() {
        if (position == null) {
            return first();
        }
        Long key = tx.table.rows.higherKey(position);
        if (key == null) {
            return null;
        }
        position = key;
        return read(key);
    }

    public boolean deleteEntity(long key) {
        checkWrite();
        return tx.table.rows.remove(key) != null;
    }

    public void deleteAll() {
        checkWrite();
        tx.table.rows.clear();
    }

    void close() {
        OPEN.remove(cursor);
    }

    protected static long collect400000(long cursor, long keyIfComplete, int flags,
            int idStr1, String valueStr1, int idStr2, String valueStr2,
            int idStr3, String valueStr3, int idStr4, String valueStr4) {
        return open(cursor).collect(keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2,
                idStr3, valueStr3, idStr4, valueStr4);
    }

    protected static long collect313311(long cursor, long keyIfComplete, int flags,
            int idStr1, String valueStr1, int idStr2, String valueStr2, int idStr3, String valueStr3,
            int idBytes, byte[] valueBytes,
            int idLong1, long valueLong1, int idLong2, long valueLong2, int idLong3, long valueLong3,
            int idInt1, int valueInt1, int idInt2, int valueInt2, int idInt3, int valueInt3,
            int idFloat, float valueFloat, int idDouble, double valueDouble) {
        return open(cursor).collect(keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3,
                idBytes, valueBytes, idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3,
                idInt1, valueInt1, idInt2, valueInt2, idInt3, valueInt3, idFloat, valueFloat, idDouble, valueDouble);
    }

    private static Cursor<?> open(long handle) {
        Cursor<?> cursor = OPEN.get(handle);
        if (cursor == null) {
            throw new IllegalStateException("Cursor " + handle + " is closed");
        }
        return cursor;
    }

    private long collect(long key, int flags, Object... idsAndValues) {
        checkWrite();
        if ((flags & PUT_FLAG_FIRST) != 0 || collected == null) {
            collected = new HashMap<>();
        }
        for (int i = 0; i < idsAndValues.length; i += 2) {
            int propertyId = (Integer) idsAndValues[i];
            if (propertyId != 0 && idsAndValues[i + 1] != null) {
                collected.put(propertyId, idsAndValues[i + 1]);
            }
        }
        if ((flags & PUT_FLAG_COMPLETE) == 0) {
            return key;
        }
        // Any non-zero key is stored and lifts lastId: with lastId 3, key 50 stores row 50 and the
        // next new id is 51. ObjectBox rejects ids above its sequence unless ids are assignable.
        long id = key != 0 ? key : tx.table.lastId + 1;
        tx.table.lastId = Math.max(tx.table.lastId, id);
        tx.table.rows.put(id, collected);
        collected = null;
        return id;
    }

    private void checkWrite() {
        if (!tx.write) {
            throw new IllegalStateException("Cannot change rows in a read transaction");
        }
    }

    private T read(long key) {
        Map<Integer, Object> row = tx.table.rows.get(key);
        if (row == null) {
            return null;
        }
        Class<T> entityClass = entityInfo.getEntityClass();
        try {
            Constructor<T> constructor = entityClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Property<T> property : entityInfo.getAllProperties()) {
                Object value = property.isId ? Long.valueOf(key) : row.get(property.id);
                if (value != null) {
                    Field field = entityClass.getDeclaredField(property.name);
                    field.setAccessible(true);
                    field.set(entity, convert(value, field.getType()));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + entityInfo.getDbName() + " " + key, e);
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (!(value instanceof Number)) {
            return value;
        }
        Number number = (Number) value;
        if (type == int.class || type == Integer.class) {
            return number.intValue();
        }
        if (type == long.class || type == Long.class) {
            return number.longValue();
        }
        if (type == float.class || type == Float.class) {
            return number.floatValue();
        }
        if (type == double.class || type == Double.class) {
            return number.doubleValue();
        }
        return value;
    }
}
