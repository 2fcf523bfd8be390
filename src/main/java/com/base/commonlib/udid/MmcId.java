/*
 * Caches a single string identifier in sId under the class lock; the first call stores and returns
 * an empty string, and later calls return the cached value.
 */
package com.base.commonlib.udid;

import com.base.autopathbase.ChangeQuickRedirect;

public class MmcId {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String sId;

    public static String getMyMmmcId() {
        synchronized (MmcId.class) {
            if (sId != null) {
                return sId;
            }
            sId = "";
            return "";
        }
    }
}
