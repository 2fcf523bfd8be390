/*
 * Rejects device ids that are null or empty, start with "0000", or match a listed value ignoring
 * case, and accepts everything else with no length or digit check.
 */
package com.base.commonlib.buvid;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public final class RomSpecificIds {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String[] KNOWN_FAKE_IMEI = {"012345678912345", "812345678912345"};

    public static boolean isValidImei(String imei) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imei}, null, changeQuickRedirect, true, 796, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The prefix test rejects any id with four leading zeros, such as "0000123456789",
        // whatever follows.
        if (TextUtils.isEmpty(imei) || imei.startsWith("0000")) {
            return false;
        }
        for (String str : KNOWN_FAKE_IMEI) {
            if (str.equalsIgnoreCase(imei)) {
                return false;
            }
        }
        return true;
    }
}
