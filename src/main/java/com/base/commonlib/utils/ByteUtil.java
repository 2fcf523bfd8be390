/*
 * Converts between Java primitives and byte arrays. The one-argument overloads go through
 * PatchProxy and otherwise delegate to the two-argument forms with big-endian order. Those forms
 * use little-endian only when passed ByteOrder.LITTLE_ENDIAN; any other value, including null,
 * means big-endian. The readers index bytes directly without checking lengths, so a too-short
 * array throws ArrayIndexOutOfBoundsException, and grow supplies a buffer of at least a requested
 * size.
 */
package com.base.commonlib.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.nio.ByteOrder;

public class ByteUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int bytesToInt(byte[] bytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 1294, new Class[]{byte[].class}, Integer.TYPE);
        return proxyResult.isSupported ? ((Integer) proxyResult.result).intValue() : bytesToInt(bytes, ByteOrder.BIG_ENDIAN);
    }

    public static long bytesToLong(byte[] bytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 1297, new Class[]{byte[].class}, Long.TYPE);
        return proxyResult.isSupported ? ((Long) proxyResult.result).longValue() : bytesToLong(bytes, ByteOrder.BIG_ENDIAN);
    }

    public static short bytesToShort(byte[] bytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 1292, new Class[]{byte[].class}, Short.TYPE);
        return proxyResult.isSupported ? ((Short) proxyResult.result).shortValue() : bytesToShort(bytes, ByteOrder.BIG_ENDIAN);
    }

    /**
     * Returns a new zero-filled array rather than a copy, so existing contents are lost when it
     * grows. Example: null with minLength 100 gives 512 bytes, a 300-byte array with minLength 400
     * gives 800 bytes, and a 600-byte array with minLength 400 is returned unchanged.
     */
    public static byte[] grow(byte[] array, int minLength) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{array, new Integer(minLength)}, null, changeQuickRedirect, true, 1291, new Class[]{byte[].class, Integer.TYPE}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        if (array == null) {
            return new byte[Math.max(minLength, 512)];
        }
        if (array.length < minLength) {
            return new byte[minLength * 2];
        }
        return array;
    }

    public static byte[] intToBytes(int value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(value)}, null, changeQuickRedirect, true, 1295, new Class[]{Integer.TYPE}, byte[].class);
        return proxyResult.isSupported ? (byte[]) proxyResult.result : intToBytes(value, ByteOrder.BIG_ENDIAN);
    }

    public static byte[] longToBytes(long value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(value)}, null, changeQuickRedirect, true, 1296, new Class[]{Long.TYPE}, byte[].class);
        return proxyResult.isSupported ? (byte[]) proxyResult.result : longToBytes(value, ByteOrder.BIG_ENDIAN);
    }

    public static byte[] shortToBytes(short value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Short(value)}, null, changeQuickRedirect, true, 1293, new Class[]{Short.TYPE}, byte[].class);
        return proxyResult.isSupported ? (byte[]) proxyResult.result : shortToBytes(value, ByteOrder.BIG_ENDIAN);
    }

    public static int bytesToInt(byte[] bytes, ByteOrder order) {
        // Each byte is masked with 255 before shifting so that sign extension does not fill the
        // higher bits. Example: big-endian {0x01,0x02,0x03,0x04} gives 0x01020304, which is
        // 16909060, while little-endian gives 0x04030201.
        return ByteOrder.LITTLE_ENDIAN == order ? (bytes[0] & 255) | ((bytes[1] & 255) << 8) | ((bytes[2] & 255) << 16) | ((bytes[3] & 255) << 24) : (bytes[3] & 255) | ((bytes[2] & 255) << 8) | ((bytes[1] & 255) << 16) | ((bytes[0] & 255) << 24);
    }

    public static long bytesToLong(byte[] bytes, ByteOrder order) {
        long result = 0;
        if (ByteOrder.LITTLE_ENDIAN == order) {
            // Little-endian walks from the last byte down, so bytes[7] ends in the top position
            // and bytes[0] in the lowest.
            for (int i = 7; i >= 0; i--) {
                result = (result << 8) | (bytes[i] & 255);
            }
        } else {
            for (int i = 0; i < 8; i++) {
                result = (result << 8) | (bytes[i] & 255);
            }
        }
        return result;
    }

    public static short bytesToShort(byte[] bytes, ByteOrder order) {
        // The result is cast to short, so values above 0x7FFF wrap negative; for example,
        // big-endian {0xFF,0xFE} gives -2.
        return ByteOrder.LITTLE_ENDIAN == order ? (short) ((bytes[0] & 255) | (((short) (bytes[1] & 255)) << 8)) : (short) ((bytes[1] & 255) | (((short) (bytes[0] & 255)) << 8));
    }

    public static byte[] intToBytes(int value, ByteOrder order) {
        return ByteOrder.LITTLE_ENDIAN == order ? new byte[]{(byte) (value & 255), (byte) ((value >> 8) & 255), (byte) ((value >> 16) & 255), (byte) ((value >> 24) & 255)} : new byte[]{(byte) ((value >> 24) & 255), (byte) ((value >> 16) & 255), (byte) ((value >> 8) & 255), (byte) (value & 255)};
    }

    public static byte[] longToBytes(long value, ByteOrder order) {
        byte[] bytes = new byte[8];
        if (ByteOrder.LITTLE_ENDIAN == order) {
            // The signed right shift does no harm here, because each step takes only the low 8
            // bits and exactly eight steps run.
            for (int i = 0; i < 8; i++) {
                bytes[i] = (byte) ((int) (255 & value));
                value >>= 8;
            }
        } else {
            // Big-endian fills from the end, so the least significant byte lands at index 7; for
            // example, 1L gives seven zero bytes followed by 1.
            for (int i = 7; i >= 0; i--) {
                bytes[i] = (byte) ((int) (255 & value));
                value >>= 8;
            }
        }
        return bytes;
    }

    public static byte[] shortToBytes(short value, ByteOrder order) {
        byte[] bytes = new byte[2];
        if (ByteOrder.LITTLE_ENDIAN == order) {
            // value is promoted to int and sign-extended, but the 255 mask keeps only the wanted
            // byte; for example, -2 gives {0xFE,0xFF} in little-endian order.
            bytes[0] = (byte) (value & 255);
            bytes[1] = (byte) ((value >> 8) & 255);
        } else {
            bytes[1] = (byte) (value & 255);
            bytes[0] = (byte) ((value >> 8) & 255);
        }
        return bytes;
    }

    /**
     * Example: byte -1 gives 255.
     */
    public static int byteToUnsignedInt(byte x) {
        return x & 255;
    }

    /**
     * Keeps only the low 8 bits, so 200 becomes -56 and 256 becomes 0.
     */
    public static byte intToByte(int x) {
        return (byte) x;
    }
}
