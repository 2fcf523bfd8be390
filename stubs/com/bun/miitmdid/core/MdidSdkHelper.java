/*
 * Stand-in for the device-id SDK (com.bun.miitmdid), which reads the system's OAID (open anonymous
 * device id). The system service behind it can't be had: this one makes the id from the device's
 * build identity, so it is the same for every app and run on one device.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Build;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {
    /** The answer has been given through the listener. */
    public static final int INIT_OK = 0;
    /** The device has no OAID (before Android 10). */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    /**
     * Answers through the listener once, before it returns: the id when the device has one, else
     * not supported.
     */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        final boolean supported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        final String oaid = supported ? UUID.nameUUIDFromBytes((Build.MANUFACTURER + "/" + Build.MODEL + "/"
                + Build.FINGERPRINT).getBytes(StandardCharsets.UTF_8)).toString() : "";
        listener.OnSupport(supported, new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }
        });
        return supported ? INIT_OK : INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
