/*
 * Computes a lowercase hex MD5 of the calling app's first signing certificate. getSign looks up
 * its own package through getRawSignature, hashes the first Signature's bytes with
 * getSignValidString, and that method formats the digest with toHexString. Every method first
 * passes its arguments and a fixed integer to PatchProxy.proxy, and returns that call's result
 * instead of running its own body whenever the result reports isSupported. Lookup and hashing
 * failures end in an empty string rather than an exception.
 */
package com.base.deviceutils.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 获取应用签名的MD5值
 */
public class ApkSignatureUtil {
    /**
     * Passed to every PatchProxy.proxy call in this class; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Signature[] getRawSignature(Context context, String packageName) {
        Signature[] rawSignature = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 1583, new Class[]{Context.class, String.class}, Signature[].class);
        if (proxy.isSupported) {
            return (Signature[]) proxy.result;
        }
        // A null or empty package name returns null before any PackageManager lookup.
        if ((packageName == null) || (packageName.length() == 0)) {
            return null;
        }
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES, which fills in packageInfo.signatures; an
            // unknown package throws NameNotFoundException, which is swallowed and leaves
            // rawSignature null.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 64);
            if (packageInfo == null) {
                return null;
            }

            rawSignature = packageInfo.signatures;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return rawSignature;
    }


    public static String getSign(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1582, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Uses the app's own package, so the result describes the certificate of the running app.
        Signature[] signatures = getRawSignature(context, context.getPackageName());
        if ((signatures == null) || (signatures.length == 0)) {
            return "";
        }
        if (signatures.length > 0) {
            // Only the first signature is hashed, even when the package reports several.
            Signature signature = signatures[0];
            try {
                // Any exception from hashing, including NoSuchAlgorithmException, falls through to
                // the empty-string return.
                String str = getSignValidString(signature.toByteArray());
                return str;
            } catch (Exception e) {
            }
        }
        return "";
    }

    public static String getSignValidString(byte[] bytes)
            throws NoSuchAlgorithmException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 1584, new Class[]{byte[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(bytes);
        // MD5 produces 16 bytes, so the result is 32 hex characters.
        return toHexString(digest.digest());
    }

    public static String toHexString(byte[] bytes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 1585, new Class[]{byte[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (bytes != null) {
            StringBuilder builder = new StringBuilder(2 * bytes.length);
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF turns the signed byte into 0..255, so byte -1 becomes 255 and
                // prints as "ff"; byte 10 prints as "a" and is padded below to "0a", keeping every
                // byte at exactly two characters.
                String hex = Integer.toString(0xFF & bytes[i], 16);
                if (hex.length() == 1) {
                    hex = '0' + hex;
                }
                builder.append(hex);
            }
            String result = builder.toString();
            return result;
        }
        // A null array returns null, not an empty string.
        return null;
    }
}
