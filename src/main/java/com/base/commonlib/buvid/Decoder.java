/*
 * Turns a stored byte record back into a PersistEnv. decode splits off the 8-byte checksum, and
 * verify recomputes it with CodingProtocol.getChecksum over the rest. Only then are the remaining
 * bytes read as JSON text by parseDataBytes and doDecode. A record that is null, too short, fails
 * the checksum or is not valid JSON gives null.
 */
package com.base.commonlib.buvid;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Arrays;

import org.json.JSONObject;

public class Decoder {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * pre-byte[8]:
     *        8 byte long checksum
     * rest:
     *        data
     */
    public static PersistEnv decode(byte[] buf, int mode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{buf, mode}, null, changeQuickRedirect, true,
                735, new Class[]{byte[].class, int.class}, PersistEnv.class);
        if (result.isSupported) {
            return (PersistEnv) result.result;
        }
        // A record must hold more than 8 bytes, so the data part is never empty.
        if (null != buf && buf.length > 8) {
            byte[] checksum = Arrays.copyOfRange(buf, 0, 8);
            byte[] data = Arrays.copyOfRange(buf, 8, buf.length);
            if (verify(data, checksum)) {
                return parseDataBytes(data, mode);
            }
        }
        return null;
    }

    public static boolean verify(byte[] data, byte[] checksum) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, checksum}, null, changeQuickRedirect, true, 736,
                new Class[]{byte[].class, byte[].class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        byte[] dc = CodingProtocol.getChecksum(data);
        // Compares byte by byte, so the stored prefix must be the big-endian 8-byte form produced
        // by longToBytes.
        return Arrays.equals(dc, checksum);
    }

    public static PersistEnv parseDataBytes(byte[] dataBytes, int mode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataBytes, mode}, null, changeQuickRedirect, true,
                737, new Class[]{byte[].class, int.class}, PersistEnv.class);
        if (result.isSupported) {
            return (PersistEnv) result.result;
        }
        // Decodes with the platform default charset.
        String content = new String(dataBytes);
        return doDecode(content, mode);
    }

    public static PersistEnv doDecode(String content, int mode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content, mode}, null, changeQuickRedirect, true,
                738, new Class[]{String.class, int.class}, PersistEnv.class);
        if (result.isSupported) {
            return (PersistEnv) result.result;
        }
        PersistEnv persist = null;
        try {
            PersistEnv parsed = new PersistEnv();
            JSONObject jsonObject = new JSONObject(content);
            // optString returns an empty string for a missing key, so a valid JSON object without
            // these keys still yields a PersistEnv with empty fields.
            parsed.buvid = jsonObject.optString("buvid");
            parsed.buvid2 = jsonObject.optString("buvid2");
            persist = parsed;
        } catch (Throwable e) {
        }
        return persist;
    }

}
