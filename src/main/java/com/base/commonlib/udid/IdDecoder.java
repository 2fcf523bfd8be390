/*
 * Turns stored bytes back into an IdEnv. decode splits off an 8-byte checksum prefix, and verify
 * checks it against the remaining payload. parseDataBytes then converts the payload to a string,
 * which doDecode reads as JSON. Each failure along the way, whether the input is too short, the
 * checksum does not match or the JSON is malformed, yields null.
 */
package com.base.commonlib.udid;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.buvid.CodingProtocol;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Arrays;

import org.json.JSONObject;

public class IdDecoder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static IdEnv decode(byte[] bytes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 1248, new Class[]{byte[].class}, IdEnv.class);
        if (proxy.isSupported) {
            return (IdEnv) proxy.result;
        }
        // Length 8 or less is rejected, so a valid input carries at least one payload byte; e.g. 9
        // bytes give an 8-byte checksum and a 1-byte payload.
        if (bytes == null || bytes.length <= 8) {
            return null;
        }
        byte[] checksum = Arrays.copyOfRange(bytes, 0, 8);
        byte[] bufferBytes = Arrays.copyOfRange(bytes, 8, bytes.length);
        return verify(bufferBytes, checksum) ? parseDataBytes(bufferBytes) : null;
    }

    public static IdEnv doDecode(String decoded) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{decoded}, null, changeQuickRedirect, true, 1251, new Class[]{String.class}, IdEnv.class);
        if (proxy.isSupported) {
            return (IdEnv) proxy.result;
        }
        try {
            JSONObject jsonObject = new JSONObject(decoded);
            IdEnv envData = new IdEnv();
            // Only the udid key is read, and optString returns an empty string instead of throwing
            // when the key is absent.
            envData.udid = jsonObject.optString("udid");
            return envData;
        } catch (Throwable tr) {
            return null;
        }

    }

    public static IdEnv parseDataBytes(byte[] dataBytes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dataBytes}, null, changeQuickRedirect, true, 1250, new Class[]{byte[].class}, IdEnv.class);
        if (proxy.isSupported) {
            return (IdEnv) proxy.result;
        }
        // new String uses the platform default charset, the same default IdEncoder's getBytes uses
        // when writing.
        return IdDecoder.doDecode(new String(dataBytes));
    }

    public static boolean verify(byte[] bufferBytes, byte[] checksumBytes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bufferBytes, checksumBytes}, null, changeQuickRedirect, true, 1249, new Class[]{byte[].class, byte[].class}, Boolean.TYPE);
        // Compares the payload checksum from CodingProtocol byte for byte with the stored prefix;
        // arrays of different length never match.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : Arrays.equals(CodingProtocol.getChecksum(bufferBytes), checksumBytes);
    }
}
