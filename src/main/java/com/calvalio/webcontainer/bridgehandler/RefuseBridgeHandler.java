/*
 * Bridge handler for the cancel action. It ends the hosting page, answers status 0 with msg
 * cancel, and then calls onCancel on the optional listener.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.webcontainer.jsbridge.BridgeHandler;
import com.calvalio.webcontainer.jsbridge.BridgeResponse;

public class RefuseBridgeHandler extends BridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ActivityEventHandler listener;

    public RefuseBridgeHandler(ActivityEventHandler activityEventHandler) {
        this.listener = activityEventHandler;
    }

    @Override // com.calvalio.webcontainer.jsbridge.BridgeHandler
    public void handle(Context context, String str, BridgeResponse bridgeResponse) {
        if (PatchProxy.proxy(new Object[]{context, str, bridgeResponse}, this, changeQuickRedirect, false, 5991, new Class[]{Context.class, String.class, BridgeResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("RefuseBridgeHandler", "data->" + str + ",Thread is " + Thread.currentThread().getName());
        ((Activity) context).finish();
        // Same order as the confirm handler: finish the Activity, respond, then notify. The
        // context must be an Activity.
        bridgeResponse.respond("{\"status\":\"0\",\"msg\":\"cancel\"}");
        ActivityEventHandler activityEventHandler = this.listener;
        // The no-argument default registration gives no listener, and then only the page closes.
        if (activityEventHandler != null) {
            activityEventHandler.onCancel();
        }
    }
}
