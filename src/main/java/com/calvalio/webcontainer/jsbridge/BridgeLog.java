/*
 * Writes a debug-level Android log line only while the JSBridge singleton reports debug mode, and
 * only when PatchProxy has not taken the call first.
 */
package com.calvalio.webcontainer.jsbridge;

import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class BridgeLog {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void logDebug(String tag, String content) {
        if (PatchProxy.proxy(new Object[]{tag, content}, null, changeQuickRedirect, true, 6070, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is read on every call, so switching debug mode on or off takes effect on the
        // next message.
        if (JSBridge.INSTANCE.getDEBUG()) {
            Log.d(tag, content);
        }
    }

}
