/*
 * Keeps a static list of integer attribute values that callers treat as blacklisted. setBlackList
 * replaces the whole list, and isAttriInBlack checks membership in it.
 */
package com.base.commonlib.device;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class AttriBlackHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static List<Integer> blackList = new ArrayList<>();

    /**
     * Clears the list and then copies every element in, so the old entries are dropped. Duplicates
     * are kept, and a null list argument throws at addAll.
     */
    public static void setBlackList(List<Integer> attris) {
        if (PatchProxy.proxy(new Object[]{attris}, null, changeQuickRedirect, true, 893, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        blackList.clear();
        blackList.addAll(attris);
    }

    public static boolean isAttriInBlack(int attri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(attri)}, null, changeQuickRedirect, true, 894, new Class[]{Integer.TYPE}, Boolean.TYPE);
        // contains compares the boxed value with equals, so a match depends on value, not
        // identity.
        return result.isSupported ? ((Boolean) result.result).booleanValue() : blackList.contains(Integer.valueOf(attri));
    }
}
