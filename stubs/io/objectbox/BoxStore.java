// Stands in for ObjectBox (objectbox-java), whose native library is not served for Arm: own code,
// not recalled from ObjectBox's sources. Only the members that the app's orm package calls.
package io.objectbox;

import io.objectbox.exception.FileCorruptException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps each entity's rows (id to values by model property id) in memory and, after every
 * committed write, in the file rows.dat in the store's directory, so a store opened again on that
 * directory has them.
 * <p>
 * rows.dat (DataOutputStream, big-endian): the UTF text "io.objectbox stand-in rows 1", an int
 * table count; per table its UTF name, the long last id given out and an int row count; per row its
 * long id and an int value count; per value the int property id, a type byte (S string, J long,
 * I int, F float, D double, B bytes) and the value (strings as UTF-8 and bytes as an int length and
 * the bytes). The file as it was before the last commit is kept as rows.dat.prev, which a builder
 * with usePreviousCommit set reads instead.
 */
public class BoxStore {
    static final String FILE_NAME = "rows.dat";
    private static final String MAGIC = "io.objectbox stand-in rows 1";
    private static final AtomicLong HANDLES = new AtomicLong();

    /** The store's handle, handed to QueryBuilder. */
    public final long handle = HANDLES.incrementAndGet();
    /** Entity class to its table name. */
    public final Map<Class<?>, String> dbNameByClass = new HashMap<>();

    final ReentrantLock writeLock = new ReentrantLock();
    private final File directory;
    private final Map<Class<?>, EntityInfo<?>> infos = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private final Map<String, Table> tables = new HashMap<>();
    private boolean closed;

    /** One entity's rows in id order; a row's map is never changed once put. */
    static final class Table {
        long lastId;
        final TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();

        Table copy() {
            Table copy = new Table();
            copy.lastId = lastId;
            copy.rows.putAll(rows);
            return copy;
        }
    }

    /**
     * Unlike ObjectBox, which refuses a second open store on one directory, this allows it; each
     * store keeps its own rows, and its commits overwrite the file with them.
     */
    BoxStore(BoxStoreBuilder builder) {
        if (builder.directory == null) {
            throw new IllegalStateException("No directory given");
        }
        directory = builder.directory;
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IllegalStateException("Cannot make directory " + directory);
        }
        for (EntityInfo<?> info : builder.entityInfoList) {
            infos.put(info.getEntityClass(), info);
            dbNameByClass.put(info.getEntityClass(), info.getDbName());
        }
        File file = new File(directory, builder.usePreviousCommit ? FILE_NAME + ".prev" : FILE_NAME);
        if (file.exists()) {
            try {
                read(file);
            } catch (IOException | RuntimeException e) {
                throw new FileCorruptException("Cannot read " + file, e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        if (closed) {
            throw new IllegalStateException("Store is closed");
        }
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            EntityInfo<T> info = (EntityInfo<T>) infos.get(entityClass);
            if (info == null) {
                throw new IllegalArgumentException(entityClass + " is not an entity of this store");
            }
            box = new Box<>(this, entityClass, info);
            boxes.put(entityClass, box);
        }
        return box;
    }

    /** Closes the store; its rows stay in the file for the next store opened on the directory. */
    public synchronized void close() {
        closed = true;
        boxes.clear();
    }

    synchronized Table copyOf(String dbName) {
        Table table = tables.get(dbName);
        return table == null ? new Table() : table.copy();
    }

    synchronized void commit(Transaction tx) {
        if (closed) {
            throw new IllegalStateException("Store is closed");
        }
        tables.put(tx.dbName, tx.table.copy());
        try {
            write();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + new File(directory, FILE_NAME), e);
        }
    }

    private void write() throws IOException {
        File file = new File(directory, FILE_NAME);
        File next = new File(directory, FILE_NAME + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(next)))) {
            out.writeUTF(MAGIC);
            out.writeInt(tables.size());
            for (Map.Entry<String, Table> table : tables.entrySet()) {
                out.writeUTF(table.getKey());
                out.writeLong(table.getValue().lastId);
                out.writeInt(table.getValue().rows.size());
                for (Map.Entry<Long, Map<Integer, Object>> row : table.getValue().rows.entrySet()) {
                    out.writeLong(row.getKey());
                    out.writeInt(row.getValue().size());
                    for (Map.Entry<Integer, Object> value : row.getValue().entrySet()) {
                        out.writeInt(value.getKey());
                        writeValue(out, value.getValue());
                    }
                }
            }
        }
        if (file.exists()) {
            Files.copy(file.toPath(), new File(directory, FILE_NAME + ".prev").toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        Files.move(next.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    private static void writeValue(DataOutputStream out, Object value) throws IOException {
        if (value instanceof String) {
            out.writeByte('S');
            writeBytes(out, ((String) value).getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof Long) {
            out.writeByte('J');
            out.writeLong((Long) value);
        } else if (value instanceof Integer) {
            out.writeByte('I');
            out.writeInt((Integer) value);
        } else if (value instanceof Float) {
            out.writeByte('F');
            out.writeFloat((Float) value);
        } else if (value instanceof Double) {
            out.writeByte('D');
            out.writeDouble((Double) value);
        } else if (value instanceof byte[]) {
            out.writeByte('B');
            writeBytes(out, (byte[]) value);
        } else {
            throw new IllegalArgumentException("Cannot store " + value.getClass());
        }
    }

    private static void writeBytes(DataOutputStream out, byte[] bytes) throws IOException {
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private void read(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            if (!MAGIC.equals(in.readUTF())) {
                throw new IOException("Not a rows file");
            }
            for (int t = in.readInt(); t > 0; t--) {
                Table table = new Table();
                tables.put(in.readUTF(), table);
                table.lastId = in.readLong();
                for (int r = in.readInt(); r > 0; r--) {
                    long id = in.readLong();
                    Map<Integer, Object> row = new HashMap<>();
                    for (int v = in.readInt(); v > 0; v--) {
                        int propertyId = in.readInt();
                        row.put(propertyId, readValue(in));
                    }
                    table.rows.put(id, row);
                }
            }
        }
    }

    private static Object readValue(DataInputStream in) throws IOException {
        int type = in.readByte();
        switch (type) {
            case 'S':
                return new String(readBytes(in), StandardCharsets.UTF_8);
            case 'J':
                return in.readLong();
            case 'I':
                return in.readInt();
            case 'F':
                return in.readFloat();
            case 'D':
                return in.readDouble();
            case 'B':
                return readBytes(in);
            default:
                throw new IOException("Unknown value type " + type);
        }
    }

    private static byte[] readBytes(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return bytes;
    }
}
