/*
 * Single entry point that initializes device utilities and the identifier environment in a fixed
 * order: DeviceUtil first, then IdEnvironmentManager.init, then initUdid on its instance. Any
 * throwable is printed and swallowed, so a failure leaves the later steps undone without reaching
 * the caller.
 */
package com.base.commonlib.udid;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class Udids {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initialize(Context ctx) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 1290, new Class[]{Context.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        try {
            DeviceUtil.getInstance().init(ctx);
            IdEnvironmentManager.init(ctx);
            IdEnvironmentManager.getInstance().initUdid();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
