/*
 * Prepares device identifiers: it initializes DeviceUtil and EnvironmentManager with the context,
 * then has EnvironmentManager resolve the buvid, swallowing any failure.
 */
package com.base.commonlib.buvid;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.calvalio.cobbler.patch.PatchProxy;

public class BiliIds {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 初始化。
     *
     * @param context
     */
    public static void initialize(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 722, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        try {
            // The ids are made from device values, which DeviceUtil reads with this context.
            DeviceUtil.getInstance().init(context);
            // init must come before initBuvid, which throws when no context has been set. That
            // Throwable, and any other, is dropped by the empty catch, so a failed setup leaves
            // buvid unset with no signal to the caller.
            EnvironmentManager.init(context);
            EnvironmentManager.getInstance().initBuvid();
        } catch (Throwable e) {

        }
    }
}
