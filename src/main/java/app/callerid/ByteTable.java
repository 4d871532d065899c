/*
 * Holds a 1530-byte table that is filled once in the static initializer from a Latin-1 string
 * literal; any failure there is rethrown unchecked.
 */
package app.callerid;

public final class ByteTable {
    public static int slot;
    public static final byte[] table;
    public static int cursor;

    static {
        try {
            cursor = 1;
            byte[] bytes = new byte[1530];
            System.arraycopy(""
                    .getBytes("ISO-8859-1"), 0, bytes, 0, 1530);
            table = bytes;
            // With slot at its default of 0, next is 73 and cursor becomes 73.
            int next = slot + 73;
            cursor = next % 128;
            int parity = next % 2;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it as checked
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
