/*
 * Returns the device id and Android id from DeviceUtil's cached values and memoizes each in a
 * static field, so later calls skip DeviceUtil once a non-empty value is stored. It also tests a
 * phone id against the two constants. The context arguments are not used by the bodies shown.
 */
package com.base.commonlib.buvid;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class PhoneIdHelper {
    public static final String IMEI_NA = "000000000000000";
    public static final String MEID_NA = "00000000000000";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null or empty counts as not cached, so an empty result from DeviceUtil is asked for again on
     * the next call.
     */
    public static String IMEI = null;
    public static String ANDROID_ID = null;

    public static String getImei(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 786, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!TextUtils.isEmpty(IMEI)) {
            return IMEI;
        }
        // The fetched value is stored even when empty or null, which keeps the cache check failing
        // until DeviceUtil returns something non-empty.
        String imei = DeviceUtil.getInstance().getDeviceId(ValueType.CACHE);
        IMEI = imei;
        return imei;
    }

    public static String getAndroidId(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 788, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!TextUtils.isEmpty(ANDROID_ID)) {
            return ANDROID_ID;
        }
        String mAndroId = DeviceUtil.getInstance().getAndroId(ValueType.CACHE);
        ANDROID_ID = mAndroId;
        return mAndroId;
    }

    public static boolean isValid(String phoneid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{phoneid}, null, changeQuickRedirect, true, 787, new Class[]{String.class}, Boolean.TYPE);
        // False only for exact matches of the two constants; null, empty and any other string
        // count as valid, and neither length nor digits are checked.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : ("000000000000000".equals(phoneid) || "00000000000000".equals(phoneid)) ? false : true;
    }
}
