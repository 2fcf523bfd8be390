/*
 * Bridge handler for the confirm action. It ends the hosting page, answers the script with status
 * 0, and then tells the optional ActivityEventHandler through onConfirm.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.webcontainer.jsbridge.BridgeHandler;
import com.calvalio.webcontainer.jsbridge.BridgeResponse;

public class ContainerCloseBridgeHandler extends BridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String tag = "ContainerCloseBridgeHandler";
    public ActivityEventHandler setup;

    public ContainerCloseBridgeHandler(ActivityEventHandler activityEventHandler) {
        this.setup = activityEventHandler;
    }

    @Override // com.calvalio.webcontainer.jsbridge.BridgeHandler
    public void handle(Context context, String str, BridgeResponse bridgeResponse) {
        if (PatchProxy.proxy(new Object[]{context, str, bridgeResponse}, this, changeQuickRedirect, false, 5995, new Class[]{Context.class, String.class, BridgeResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d(this.tag, "data->" + str + ",Thread is " + Thread.currentThread().getName());
        ((Activity) context).finish();
        bridgeResponse.respond("{\"status\":\"0\",\"msg\":\"container closed\"}");
        ActivityEventHandler activityEventHandler = this.setup;
        // A null handler, as registered by the no-argument registerDefaultHandlers, skips the
        // onConfirm notice.
        if (activityEventHandler != null) {
            activityEventHandler.onConfirm();
        }
    }
}
