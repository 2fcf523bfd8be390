/*
 * Hashes strings with MD5 and returns the digest as lowercase hexadecimal, two characters per
 * byte, so a 16-byte digest gives 32 characters. The two hashing methods share toHex and differ
 * only in whether a suffix is appended before hashing.
 */
package com.calvalio.base.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class Md5Utils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lowercase digits, indexed by a nibble value 0..15.
     */
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String toHex(byte[] msgDigest) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msgDigest}, null, changeQuickRedirect, true, 4006, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder hexString = new StringBuilder(msgDigest.length * 2);
        for (int i = 0; i < msgDigest.length; i++) {
            // Masking before the shift drops the sign bits a byte gains when widened to int. For
            // example, byte 0xA7 (-89) gives (-89 & 240) >>> 4 = 10 and -89 & 15 = 7, so "a7".
            hexString.append(HEX_DIGITS[(msgDigest[i] & 240) >>> 4]);
            hexString.append(HEX_DIGITS[msgDigest[i] & 15]);
        }
        return hexString.toString();
    }

    public static String md5(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 4007, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Bytes come from the platform default charset, so non-ASCII input hashes differently
            // under different defaults.
            digest.update(value.getBytes(Charset.defaultCharset()));
            return toHex(digest.digest());
        } catch (Throwable th) {
            return "";
        }
    }

    public static String md5WithSuffix(String value, String suffix) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value, suffix}, null, changeQuickRedirect, true, 4008, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // This is plain string concatenation, so a null value or suffix contributes the text
            // "null".
            String content = value + suffix;
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(content.getBytes(Charset.defaultCharset()));
            return toHex(digest.digest());
        } catch (Throwable th) {
            return "";
        }
    }
}
