/*
 * Hashes a string with SHA-256 over its UTF-8 bytes and returns the digest as a single-line Base64
 * string.
 */
package com.base.track.utils;

import android.util.Base64;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.security.MessageDigest;

public class SingUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String signAlgorithm(String username) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{username}, null, changeQuickRedirect, true, 3101, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String sign = "";
        try {
            // A 32-byte digest encodes to 44 Base64 characters. DEFAULT mode appends a newline,
            // which the replace strips.
            byte[] bytes = Base64.encode(getSHA256(username), Base64.DEFAULT);
            sign = new String(bytes, "UTF-8").replace("\n", "");
        } catch (Exception e) {

        }
        // For a null input, getSHA256 returns null, Base64.encode then throws, and the empty
        // string is returned.
        return sign;
    }

    public static byte[] getSHA256(String input) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 3102, new Class[]{String.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        byte[] result = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(input.getBytes("UTF-8"));
            result = md.digest();
        } catch (Exception e) {

        }
        // Null when the input is null or the digest cannot be computed, otherwise 32 bytes.
        return result;
    }
}
