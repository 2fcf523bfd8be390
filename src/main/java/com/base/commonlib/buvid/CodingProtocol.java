/*
 * Byte-level helpers for stored environment records: Adler32 checksums encoded as 8-byte
 * big-endian longs, conversion between long and bytes, array concatenation, and merging of two
 * PersistEnv records. Decoder uses getChecksum to check the 8-byte prefix of a record.
 */
package com.base.commonlib.buvid;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.zip.Adler32;

public class CodingProtocol {

    /**
     * These values match the ordinals of the Mode constants below.
     */
    public static final int LEGACY = 0;
    public static final int PUBLIC = 1;
    public static final int PRIVATE = 2;

    public static ChangeQuickRedirect changeQuickRedirect;

    public enum Mode {
        LEGACY, PUBLIC, PRIVATE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 拼接两个数组
     */
    public static byte[] concatenate(byte[] bytes1, byte[] bytes2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes1, bytes2}, null, changeQuickRedirect, true, 732,
                new Class[]{byte[].class, byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // When one argument is null, the other array itself is returned rather than a copy; two
        // nulls give null.
        byte[] rst;
        if (null == bytes1) {
            rst = bytes2;
        } else if (null == bytes2) {
            rst = bytes1;
        } else {
            rst = new byte[bytes1.length + bytes2.length];
            System.arraycopy(bytes1, 0, rst, 0, bytes1.length);
            System.arraycopy(bytes2, 0, rst, bytes1.length, bytes2.length);
        }
        return rst;
    }

    public static byte[] longToBytes(long x) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{x}, null, changeQuickRedirect, true, 730,
                new Class[]{long.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // ByteBuffer defaults to big-endian, so the most significant byte comes first; for
        // example, 1 becomes seven zero bytes followed by 0x01.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putLong(x);
        return buffer.array();
    }

    public static long bytesToLong(byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 731,
                new Class[]{byte[].class}, long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        ByteBuffer buffer = ByteBuffer.allocate(8);
        // Needs exactly 8 bytes: more overflow the buffer on put, and fewer leave getLong short of
        // data, and both cases throw. The Buffer cast on the next line makes flip bind to the
        // Buffer method.
        buffer.put(bytes);
        ((Buffer) buffer).flip();
        return buffer.getLong();
    }

    public static PersistEnv merge(PersistEnv clip, PersistEnv persist) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clip, persist}, null, changeQuickRedirect, true, 728,
                new Class[]{PersistEnv.class, PersistEnv.class}, PersistEnv.class);
        if (result.isSupported) {
            return (PersistEnv) result.result;
        }
        if (null == clip) {
            return persist;
        } else if (null == persist) {
            return clip;
        } else {
            // With both records present, the result takes buvid from clip only; persist's values
            // and buvid2 are not carried over.
            PersistEnv env = new PersistEnv();
            env.buvid = clip.buvid;
            return env;
        }
    }

    public static byte[] getChecksum(byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 729,
                new Class[]{byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        Adler32 checker = new Adler32();
        checker.update(bytes);
        // Adler32 values fit in 32 bits, so the upper four of the eight bytes are always zero. For
        // an empty array the checksum is 1, giving 00 00 00 00 00 00 00 01.
        return longToBytes(checker.getValue());
    }

}
