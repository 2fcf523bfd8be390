/*
 * Builds a fingerprint of the signing certificate of the calling app's own package. getSign reads
 * the package's signatures through PackageManager with getRawSignature, takes only the first,
 * hashes its bytes with MD5 in getSignValidString, and turns the digest into lowercase hex with
 * toHexString. When no signature is found or hashing fails, the result is an empty string.
 */
package com.base.commonlib.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ApkSignatureUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取签名特征
     * @param context
     * @return 签名特征
     */
    public static String getSign(Context context){
        // The result is 32 lowercase hex characters, because MD5 gives 16 bytes and each byte
        // becomes two characters. Any exception while hashing leaves sign as "".
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 889, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Signature[] sigs = getRawSignature(context, context.getPackageName());
        if(sigs == null || sigs.length == 0)
            return "";
        String sign = "";
        if(sigs.length > 0){
            Signature sig = sigs[0];
            try {
                sign = getSignValidString(sig.toByteArray());
            } catch (Exception e) {
                //Ignored
            }
        }
        return sign;
    }

    /**
     * Returns null for a null or empty package name or an unknown package, and returns the
     * signatures array PackageManager reports otherwise.
     */
    public static Signature[] getRawSignature(Context context, String packageName){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 890, new Class[]{Context.class,String.class}, Signature[].class);
        if (result.isSupported) {
            return (Signature[]) result.result;
        }
        if(packageName == null || packageName.length() == 0)
            return null;
        PackageInfo pis = null;
        Signature[] sigs = null;
        try {
            PackageManager pm = context.getPackageManager();
            pis = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if(pis != null)
                sigs = pis.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return sigs;
    }

    /**
     * Throws NoSuchAlgorithmException if MD5 is unavailable. getSign catches this.
     */
    public static String getSignValidString(byte[] paramArrayOfByte) throws NoSuchAlgorithmException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramArrayOfByte}, null, changeQuickRedirect, true, 891, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        MessageDigest localMessageDigest = MessageDigest
                .getInstance("MD5");
        localMessageDigest.update(paramArrayOfByte);
        return toHexString(localMessageDigest.digest());
    }

    /**
     * Returns null for a null array and "" for an empty one.
     */
    public static String toHexString(byte[] paramArrayOfByte) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramArrayOfByte}, null, changeQuickRedirect, true, 892, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (paramArrayOfByte == null)
            return null;
        StringBuilder localStringBuilder = new StringBuilder(
                2 * paramArrayOfByte.length);
        for (int i = 0; i < paramArrayOfByte.length; i++) {
            // Masking with 0xFF turns a negative byte into its value from 0 to 255, so -1 becomes
            // "ff", not "-1". A single digit such as "a" for 10 is given a leading zero and
            // becomes "0a", so every byte takes exactly two characters.
            String str = Integer.toString(0xFF & paramArrayOfByte[i], 16);
            if (str.length() == 1)
                str = "0" + str;
            localStringBuilder.append(str);
        }
        return localStringBuilder.toString();
    }

}
