// Stands in for ObjectBox (objectbox-java), whose native library is not served for Arm: own code,
// not recalled from ObjectBox's sources. Only the members that the app's orm package calls.
package io.objectbox.flatbuffers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * ObjectBox's flat-buffer builder, which its model code (MyObjectBox, ModelBuilder) calls.
 * It writes back to front into a little-endian buffer: offsets count from the end.
 */
public class FlatBufferBuilder {
    /** The buffer; data sits from space to its end. */
    public ByteBuffer bb;
    /** Free bytes in front of the data. */
    public int space;
    /** The largest alignment used so far. */
    public int minalign = 1;
    /** Set once the root offset is written. */
    public boolean finished;
    /** Write values that equal their defaults too. */
    public boolean force_defaults;
    private int[] slots;
    private int tableStart;

    public FlatBufferBuilder(int initialSize) {
        bb = ByteBuffer.allocate(Math.max(initialSize, 8)).order(ByteOrder.LITTLE_ENDIAN);
        space = bb.capacity();
    }

    /** Offset of the data written so far, from the buffer's end. */
    public int offset() {
        return bb.capacity() - space;
    }

    /** Pads so that, after additional more bytes, a value of size bytes is aligned, and makes room. */
    public void prep(int size, int additional) {
        minalign = Math.max(minalign, size);
        int padding = -(offset() + additional) & (size - 1);
        while (space < padding + size + additional) {
            int old = bb.capacity();
            ByteBuffer bigger = ByteBuffer.allocate(old * 2).order(ByteOrder.LITTLE_ENDIAN);
            System.arraycopy(bb.array(), space, bigger.array(), space + old, old - space);
            bb = bigger;
            space += old;
        }
        for (int i = 0; i < padding; i++) {
            bb.put(--space, (byte) 0);
        }
    }

    /** Writes a string (length, UTF-8 bytes, a closing zero) and returns its offset. */
    public int createString(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        prep(4, bytes.length + 1);
        bb.put(--space, (byte) 0);
        space -= bytes.length;
        for (int i = 0; i < bytes.length; i++) {
            bb.put(space + i, bytes[i]);
        }
        bb.putInt(space -= 4, bytes.length);
        return offset();
    }

    /** Writes a vector of offsets and returns its offset. */
    public int vector(List<Integer> offsets) {
        prep(4, 4 * offsets.size());
        for (int i = offsets.size() - 1; i >= 0; i--) {
            putOffset(offsets.get(i));
        }
        bb.putInt(space -= 4, offsets.size());
        return offset();
    }

    /** Starts a table with the given number of field slots. */
    public void startTable(int numFields) {
        slots = new int[numFields];
        tableStart = offset();
    }

    /** Records that the value just written is field slot. */
    public void slot(int slot) {
        slots[slot] = offset();
    }

    /** Adds an int field (skipped when 0, unless force_defaults is set). */
    public void addInt(int slot, int value) {
        // The library's addInt also takes a default value; here the default is always 0.
        if (value != 0 || force_defaults) {
            prep(4, 0);
            bb.putInt(space -= 4, value);
            slot(slot);
        }
    }

    /** Adds a field pointing at an offset written before the table started. */
    public void addOffset(int slot, int offset) {
        if (offset != 0) {
            putOffset(offset);
            slot(slot);
        }
    }

    /** Adds a struct field; the struct must have been written just now, inside the table. */
    public void addStruct(int slot, int offset) {
        if (offset != offset()) {
            // The library's builder throws AssertionError here, not IllegalStateException.
            throw new IllegalStateException("Struct must be written inside the table");
        }
        slot(slot);
    }

    /** Ends the table: writes its field table before it and returns the table's offset. */
    public int endTable() {
        prep(4, 0);
        bb.putInt(space -= 4, 0);
        int table = offset();
        int used = slots.length;
        while (used > 0 && slots[used - 1] == 0) {
            used--;
        }
        // A new field table is always written; the library's builder reuses an identical one
        // already in the buffer.
        for (int i = used - 1; i >= 0; i--) {
            putShort(slots[i] != 0 ? table - slots[i] : 0);
        }
        putShort(table - tableStart);
        putShort((used + 2) * 2);
        bb.putInt(bb.capacity() - table, offset() - table);
        slots = null;
        return table;
    }

    /** The finished bytes. */
    public byte[] sizedByteArray() {
        if (!finished) {
            // The library's builder throws AssertionError when not finished.
            throw new IllegalStateException("Not finished");
        }
        byte[] bytes = new byte[bb.capacity() - space];
        System.arraycopy(bb.array(), space, bytes, 0, bytes.length);
        return bytes;
    }

    private void putOffset(int offset) {
        prep(4, 0);
        int relative = offset() - offset + 4;
        bb.putInt(space -= 4, relative);
    }

    private void putShort(int value) {
        prep(2, 0);
        bb.putShort(space -= 2, (short) value);
    }
}
