/*
 * Computes SHA-1 digests of strings or byte arrays and returns them as lowercase hex text. sha1
 * encodes the string and passes the bytes to sha1Hex, which digests them and formats the result
 * with toHex. Each method first calls PatchProxy.proxy and returns its result instead when
 * isSupported is set.
 */
package com.calvalio.base.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class HashUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String toHex(byte[] buf) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{buf}, null, changeQuickRedirect, true, 4048, new Class[]{byte[].class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        StringBuilder result = new StringBuilder(2 * buf.length);
        for (byte b : buf) {
            // Masking with 255 turns the signed byte into 0..255, so -1 becomes 255 and prints as
            // "ff" instead of a negative number.
            int i = b & 255;
            // Values below 16 print as one digit, so a leading zero keeps every byte two
            // characters wide; 10 becomes "0a".
            if (i < 16) {
                result.append('0');
            }
            result.append(Integer.toString(i, 16));
        }
        return result.toString();
    }

    public static String sha1(String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 4046, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The platform default charset is used, so the same string can hash differently on devices
        // whose defaults differ.
        return sha1Hex(data.getBytes(Charset.defaultCharset()));
    }

    public static String sha1Hex(byte[] buf) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{buf}, null, changeQuickRedirect, true, 4047, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (buf == null) {
            return null;
        } else {
            MessageDigest md;
            try {
                md = MessageDigest.getInstance("SHA-1");
            } catch (Throwable th) {
                return null;
            }
            md.update(buf);
            return toHex(md.digest());
        }
    }
}
