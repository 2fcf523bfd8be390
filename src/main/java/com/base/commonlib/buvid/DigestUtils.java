/*
 * Computes the MD5 of a string's UTF-8 bytes and renders it as lower-case hex, the hash used for
 * device identifiers.
 */
package com.base.commonlib.buvid;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String md5(String src) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src}, null, changeQuickRedirect, true, 739,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returned unchanged if the MD5 algorithm is unavailable. Any other exception, such as the
        // one from a null src, propagates to the caller.
        String digest = "000000000000000000000000000000000000";
        try {
            // create new MD5
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // update digests
            md5.reset();
            md5.update(src.getBytes(Charset.forName("UTF-8")));
            // md5 phase
            digest = toHexString(md5.digest());
        } catch (NoSuchAlgorithmException e) {
        }
        return digest;
    }

    public static String toHexString(byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 740,
                new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // Masking turns the signed byte into 0..255, and the padding keeps two digits per
            // byte: 0x0A gives "0a" and -1 gives "ff". A 16-byte MD5 digest therefore becomes 32
            // characters.
            int value = b & 0xFF;
            if (value < 0x10) {
                hex.append('0');
            }
            hex.append(Integer.toHexString(value));
        }
        return hex.toString();
    }

}
