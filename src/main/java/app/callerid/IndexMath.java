/*
 * Static integer helpers for circular and row-major grid indexing.
 */
package app.callerid;

public final class IndexMath {

    public static int remainder(int a, int b) {
        return a % b;
    }

    public static int previousIndex(int current, int size) {
        // Adding size first wraps index 0 to size-1: current 0, size 5 gives 4.
        int next = current + size - 1;
        return remainder(next , size);
    }

    public static int quotient(int a, int b) {
        return a / b;
    }

    public static int flatIndex(int row, int col, int columns) {
        return row * columns + col;
    }
}
