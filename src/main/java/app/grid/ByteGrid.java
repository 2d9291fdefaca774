/*
 * Holds a fixed grid of byte cells stored row by row, so cells[y][x] is column x of row y, and
 * renders it as text. The constructor takes columns before rows.
 */
package app.grid;

public final class ByteGrid {
    public final byte[][] cells;
    public final int height;
    public final int width;

    public ByteGrid(int columns, int rows) {
        this.cells = new byte[rows][columns];
        this.width = columns;
        this.height = rows;
    }

    public final byte get(int x, int y) {
        return this.cells[y][x];
    }

    /**
     * The int is cast to byte, so values outside -128..127 wrap; for example, 300 is stored as 44.
     */
    public final void set(int x, int y, int value) {
        this.cells[y][x] = (byte) value;
    }

    public final void setFlag(int x, int y, boolean flag) {
        this.cells[y][x] = (byte) (flag ? 1 : 0);
    }

    /**
     * Each cell prints as two characters: " 0" for 0, " 1" for 1, and two spaces for any other
     * value. Each row ends with a newline, so a 2×1 grid holding 0 and 1 gives " 0 1\n".
     */
    @Override
    public final String toString() {
        int w = this.width;
        StringBuilder sb = new StringBuilder(w * 2 * this.height + 2);
        int h = this.height;
        for (int y = 0; y < h; y++) {
            byte[] row = this.cells[y];
            for (int x = 0; x < w; x++) {
                byte cell = row[x];
                if (cell != 0) {
                    if (cell != 1) {
                        sb.append("  ");
                    } else {
                        sb.append(" 1");
                    }
                } else {
                    sb.append(" 0");
                }
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
