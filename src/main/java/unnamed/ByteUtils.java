/*
 * Converts an int to four big-endian bytes and hands out byte arrays of at least a requested size.
 */
package unnamed;

public class ByteUtils {

    public static byte[] toBytes(int value) {
        return new byte[]{
                (byte) ((value >> 24) & 0xff),
                (byte) ((value >> 16) & 0xff),
                (byte) ((value >> 8) & 0xff),
                (byte) ((value) & 0xff)
        };
    }

    public static byte[] ensureCapacity(byte[] buffer, int capacity) {
        if (buffer == null) {
            return new byte[Math.max(capacity, 512)];
        }

        if (buffer.length < capacity) {
            // The new array is double the request (600 gives 1200) and starts zeroed, because the
            // old contents are not copied.
            return new byte[capacity * 2];
        }
        return buffer;
    }
}
