// Stands in for ObjectBox (objectbox-java), whose native library is not served for Arm: own code,
// not recalled from ObjectBox's sources. Only the members that the app's orm package calls.
package r9;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The flat-buffer builder that ObjectBox's model code (MyObjectBox, ModelBuilder) calls under this
 * shortened name. It writes back to front into a little-endian buffer: offsets count from the end.
 */
public class b_2 {
    /** The buffer; data sits from b to its end. */
    public ByteBuffer a;
    /** Free bytes in front of the data. */
    public int b;
    /** The largest alignment used so far. */
    public int c = 1;
    /** Set once the root offset is written. */
    public boolean g;
    /** Write values that equal their defaults too. */
    public boolean l;
    private int[] slots;
    private int tableStart;

    public b_2(int initialSize) {
        a = ByteBuffer.allocate(Math.max(initialSize, 8)).order(ByteOrder.LITTLE_ENDIAN);
        b = a.capacity();
    }

    /** Offset of the data written so far, from the buffer's end. */
    public int g() {
        return a.capacity() - b;
    }

    /** Pads so that, after additional more bytes, a value of size bytes is aligned, and makes room. */
    public void h(int size, int additional) {
        c = Math.max(c, size);
        int padding = -(g() + additional) & (size - 1);
        while (b < padding + size + additional) {
            int old = a.capacity();
            ByteBuffer bigger = ByteBuffer.allocate(old * 2).order(ByteOrder.LITTLE_ENDIAN);
            System.arraycopy(a.array(), b, bigger.array(), b + old, old - b);
            a = bigger;
            b += old;
        }
        for (int i = 0; i < padding; i++) {
            a.put(--b, (byte) 0);
        }
    }

    /** Writes a string (length, UTF-8 bytes, a closing zero) and returns its offset. */
    public int e(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        h(4, bytes.length + 1);
        a.put(--b, (byte) 0);
        b -= bytes.length;
        for (int i = 0; i < bytes.length; i++) {
            a.put(b + i, bytes[i]);
        }
        a.putInt(b -= 4, bytes.length);
        return g();
    }

    /** Writes a vector of offsets and returns its offset. */
    public int vector(List<Integer> offsets) {
        h(4, 4 * offsets.size());
        for (int i = offsets.size() - 1; i >= 0; i--) {
            putOffset(offsets.get(i));
        }
        a.putInt(b -= 4, offsets.size());
        return g();
    }

    /** Starts a table with the given number of field slots. */
    public void k(int numFields) {
        slots = new int[numFields];
        tableStart = g();
    }

    /** Records that the value just written is field slot. */
    public void j(int slot) {
        slots[slot] = g();
    }

    /** Adds an int field (skipped when 0, unless l is set). */
    public void a(int slot, int value) {
        if (value != 0 || l) {
            h(4, 0);
            a.putInt(b -= 4, value);
            j(slot);
        }
    }

    /** Adds a field pointing at an offset written before the table started. */
    public void b(int slot, int offset) {
        if (offset != 0) {
            putOffset(offset);
            j(slot);
        }
    }

    /** Adds a struct field; the struct must have been written just now, inside the table. */
    public void d(int slot, int offset) {
        if (offset != g()) {
            throw new IllegalStateException("Struct must be written inside the table");
        }
        j(slot);
    }

    /** Ends the table: writes its field table before it and returns the table's offset. */
    public int f() {
        h(4, 0);
        a.putInt(b -= 4, 0);
        int table = g();
        int used = slots.length;
        while (used > 0 && slots[used - 1] == 0) {
            used--;
        }
        for (int i = used - 1; i >= 0; i--) {
            putShort(slots[i] != 0 ? table - slots[i] : 0);
        }
        putShort(table - tableStart);
        putShort((used + 2) * 2);
        a.putInt(a.capacity() - table, g() - table);
        slots = null;
        return table;
    }

    /** The finished bytes. */
    public byte[] i() {
        if (!g) {
            throw new IllegalStateException("Not finished");
        }
        byte[] bytes = new byte[a.capacity() - b];
        System.arraycopy(a.array(), b, bytes, 0, bytes.length);
        return bytes;
    }

    private void putOffset(int offset) {
        h(4, 0);
        int relative = g() - offset + 4;
        a.putInt(b -= 4, relative);
    }

    private void putShort(int value) {
        h(2, 0);
        a.putShort(b -= 2, (short) value);
    }
}
