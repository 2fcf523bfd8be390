/*
 * Computes a lowercase hex HMAC-MD5 of a string under a key, and reverses strings char by char.
 * Both methods return an empty string rather than failing.
 */
package com.calvalio.base.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.nio.charset.Charset;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String hmacMd5(String key, String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, content}, null, changeQuickRedirect, true, 4001, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String signString = "";
        try {
            // The key bytes use the platform default charset while the content uses UTF-8, so the
            // signature for a non-ASCII key depends on the platform default.
            SecretKeySpec spec = new SecretKeySpec(key.getBytes(Charset.defaultCharset()), "HmacMD5");
            Mac mac = Mac.getInstance(spec.getAlgorithm());
            mac.init(spec);
            // The HashUtils.toHex output is lowercased using the default locale.
            signString = HashUtils.toHex(mac.doFinal(content.getBytes("UTF-8"))).toLowerCase(Locale.getDefault());
            return signString;
        } catch (Throwable th) {
            return signString;
        }
    }

    public static String reverse(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 4002, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null and empty input both give an empty string.
        if (value == null || value.length() < 1) {
            return "";
        }
        char[] chars = value.toCharArray();
        StringBuilder builder = new StringBuilder();
        // Reverses UTF-16 chars rather than code points: "abc" becomes "cba", and a surrogate pair
        // comes out with its two halves swapped.
        for (int i = chars.length - 1; i >= 0; i--) {
            builder.append(chars[i]);
        }
        return builder.toString();
    }
}
