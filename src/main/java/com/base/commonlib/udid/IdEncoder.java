/*
 * Serialises an IdEnv into an 8-byte big-endian Adler-32 checksum followed by the bytes of its
 * JSON text, the layout IdDecoder.decode splits apart. encode calls getDataBytes, which takes the
 * text from doEncode and turns it into bytes. It then computes the prefix through getChecksum and
 * longToBytes and joins the two with concatenate.
 */
package com.base.commonlib.udid;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.nio.ByteBuffer;
import java.util.zip.Adler32;

public class IdEncoder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static byte[] encode(IdEnv envData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{envData}, null, changeQuickRedirect, true, 1252, new Class[]{IdEnv.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        byte[] dataBytes = getDataBytes(envData);
        // A null payload makes encode return null instead of a checksum-only array.
        return dataBytes == null ? null : concatenate(getChecksum(dataBytes), dataBytes);
    }

    public static byte[] getDataBytes(IdEnv envData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{envData}, null, changeQuickRedirect, true, 1253, new Class[]{IdEnv.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        String encodeResult = doEncode(envData);
        // getBytes uses the platform default charset.
        return encodeResult != null ? encodeResult.getBytes() : null;
    }

    public static String doEncode(IdEnv envData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{envData}, null, changeQuickRedirect, true, 1254, new Class[]{IdEnv.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : envData.toMString();
    }

    public static byte[] getChecksum(byte[] dataBytes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dataBytes}, null, changeQuickRedirect, true, 1255, new Class[]{byte[].class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        Adler32 checksum = new Adler32();
        checksum.update(dataBytes);
        // Adler-32 values fit in 32 bits, so the first four of the eight bytes are always zero.
        return longToBytes(checksum.getValue());
    }

    public static byte[] longToBytes(long x) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(x)}, null, changeQuickRedirect, true, 1256, new Class[]{Long.TYPE}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        ByteBuffer buffer = ByteBuffer.allocate(8);
        // ByteBuffer writes big-endian by default, e.g. 1 becomes 00 00 00 00 00 00 00 01.
        buffer.putLong(x);
        return buffer.array();
    }

    public static byte[] concatenate(byte[] a, byte[] b) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{a, b}, null, changeQuickRedirect, true, 1257, new Class[]{byte[].class, byte[].class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        // When one side is null the other array itself is returned without copying; when both are
        // null the result is null.
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        // 创建合并后的数组
        byte[] c = new byte[a.length + b.length];
        // 首先复制数组a
        System.arraycopy(a, 0, c, 0, a.length);
        // 接着复制数组b
        System.arraycopy(b, 0, c, a.length, b.length);
        // 返回合并后的数组
        return c;
    }
}
