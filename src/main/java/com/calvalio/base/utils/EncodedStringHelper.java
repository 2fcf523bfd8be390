/*
 * Turns a string into a transformed or hashed form picked by a numeric mode. decodeWithSuffix
 * splits the input and hands the pieces to decodeByMode, which calls one of SignUtils, Md5Utils or
 * HashUtils. Both methods first offer the call to PatchProxy through the shared
 * changeQuickRedirect field, and return its result when isSupported is true.
 */
package com.calvalio.base.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class EncodedStringHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only modes 1 to 4 select a helper. Any other value, including 0 or a negative number,
     * returns the empty string instead of throwing.
     */
    public static String decodeByMode(String str, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, new Integer(i)}, null, changeQuickRedirect, true, 4078, new Class[]{String.class, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (i == 1) {
            return SignUtils.hmacMd5("p.platform.example", str);
        }
        if (i == 2) {
            return Md5Utils.md5(str);
        }
        if (i == 3) {
            return SignUtils.reverse(str);
        }
        if (i != 4) {
            return "";
        }
        return HashUtils.sha1(str);
    }

    // The last character selects the mode; dashes are stripped from the rest.
    public static String decodeWithSuffix(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 4077, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Null, empty and one-character input leave no text before the mode character, so they
        // return the empty string.
        if (str == null || str.length() < 2) {
            return "";
        }
        String substring = str.substring(0, str.length() - 1);
        String substring2 = str.substring(str.length() - 1);
        // Example: "ab-c2" splits into "ab-c" and "2", becomes "abc", and goes through
        // Md5Utils.md5. A non-digit last character makes Integer.parseInt throw
        // NumberFormatException, which is not caught here.
        return decodeByMode(substring.replace("-", ""), Integer.parseInt(substring2));
    }
}
