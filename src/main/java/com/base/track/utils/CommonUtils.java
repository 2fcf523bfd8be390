/*
 * Parses decimal integers without ever throwing.
 */
package com.base.track.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class CommonUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int safeParseInt(String valueStr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{valueStr}, null, changeQuickRedirect, true, 3097, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Any failure, such as null, empty, "12a" or a value beyond int range like "3000000000",
        // yields 0, which cannot be told apart from a parsed "0".
        int value = 0;
        try {
            value = Integer.parseInt(valueStr);
        } catch (Exception ignored) {
        }
        return value;
    }


}
