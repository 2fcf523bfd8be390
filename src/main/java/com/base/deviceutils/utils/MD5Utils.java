/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as lowercase hex, with toHexString
 * doing the formatting. Both methods first offer their arguments to PatchProxy.proxy and return
 * its result when isSupported is set.
 */
package com.base.deviceutils.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5加密
 */
public class MD5Utils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String md5(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 1602, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String encoded = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            // Encoding as UTF-8 keeps the hash independent of the platform default charset; a null
            // text throws NullPointerException, which is not caught here.
            byte[] two_hash = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            encoded = toHexString(two_hash);
            return encoded;
        } catch (NoSuchAlgorithmException ignored) {
            // An empty string is returned if the MD5 algorithm is unavailable.
            return encoded;
        }
    }

    public static String toHexString(byte[] bytes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 1603, new Class[]{byte[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder builder = new StringBuilder();
        for (byte aByte : bytes) {
            int i = aByte & 0xFF;
            // Values below 0x10 get a leading zero, so 0x0a becomes "0a" and an MD5 digest always
            // gives 32 characters.
            if (i < 0x10) {
                builder.append('0');
            }
            builder.append(Integer.toHexString(i));
        }
        return builder.toString();
    }
}
