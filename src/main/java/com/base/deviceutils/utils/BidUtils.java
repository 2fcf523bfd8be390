/*
 * Builds an identifier from up to three candidate values, using the first non-empty one in the
 * order xZValue, xYValue, xXValue. The chosen value is hashed with MD5Utils.md5. The result is a
 * two-letter tag naming which input was used, then three characters picked from the hash by salt,
 * then the full hash. getInstance hands out one shared instance, created lazily under a class
 * lock.
 */
package com.base.deviceutils.utils;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 拼接bid工具类
 */
public class BidUtils {

    public static final int SALT_P1 = 2;

    public static final int SALT_P2 = 13;

    public static final int SALT_P3 = 23;

    public static BidUtils bidUtils;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static BidUtils getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1586, new Class[0], BidUtils.class);
        if (proxy.isSupported) {
            return (BidUtils) proxy.result;
        }
        // Locking on the class makes sure concurrent first callers create only one instance.
        synchronized (BidUtils.class) {
            if (bidUtils == null) {
                bidUtils = new BidUtils();
            }
        }
        return bidUtils;
    }

    public String getBid(String xZValue, String xYValue, String xXValue) {
        String str;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{xZValue, xYValue, xXValue}, this, changeQuickRedirect, false, 1587, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String bid = "";
        // Only the xZValue branch is inside the try, so a Throwable there falls through to the
        // xYValue and xXValue checks instead of failing the call.
        try {
            if (!TextUtils.isEmpty(xZValue)) {
                String md5 = MD5Utils.md5(xZValue);
                // With a 32-character digest d, the result is "XZ" + d[2] + d[13] + d[23] + d, 37
                // characters in all.
                return "XZ" + salt(md5) + md5;
            }
        } catch (Throwable ignored) {
        }
        if (!TextUtils.isEmpty(xYValue)) {
            String md5 = MD5Utils.md5(xYValue);
            str = "XY" + salt(md5) + md5;
        } else {
            if (!TextUtils.isEmpty(xXValue)) {
                String md5 = MD5Utils.md5(xXValue);
                bid = "XX" + salt(md5) + md5;
            }
            // When all three inputs are empty, the initial "" is returned.
            return bid;
        }
        return str;
    }

    public static String salt(String md5) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{md5}, null, changeQuickRedirect, true, 1588, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String bid = "";
        try {
            // A 32-character MD5 hex string always has these indices; a shorter string, such as
            // the "" md5 returns when MD5 is unavailable, throws here and yields "".
            bid = "" + md5.charAt(2) + md5.charAt(13) + md5.charAt(23);
            return bid;
        } catch (IndexOutOfBoundsException e) {
            return bid;
        }
    }
}
