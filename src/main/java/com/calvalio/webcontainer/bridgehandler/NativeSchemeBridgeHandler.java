/*
 * Navigates the app's router to a path sent by the page, falling back to the scheme set at
 * construction, and reports the outcome to the script. handle chooses the path, strips quote marks
 * and builds a route. The route callback answers status 0 on arrival or status 1 when the route is
 * lost.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.facade.Postcard;
import com.base.router.facade.callback.NavCallback;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.webcontainer.jsbridge.BridgeHandler;
import com.calvalio.webcontainer.jsbridge.BridgeResponse;

public class NativeSchemeBridgeHandler extends BridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String scheme;
    public String tag = "NativeSchemeBridgeHandler";

    public NativeSchemeBridgeHandler(String str) {
        this.scheme = str;
    }

    @Override // com.calvalio.webcontainer.jsbridge.BridgeHandler
    public void handle(Context context, String str, final BridgeResponse bridgeResponse) {
        if (PatchProxy.proxy(new Object[]{context, str, bridgeResponse}, this, changeQuickRedirect, false, 5998, new Class[]{Context.class, String.class, BridgeResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no path from the page and no fallback there is nothing to open, so a toast is shown
        // and the page, which must be an Activity, is finished without any response.
        if (TextUtils.isEmpty(str) && TextUtils.isEmpty(this.scheme)) {
            ToastUtils.showToast(context, "route error", 0);
            ((Activity) context).finish();
            return;
        }
        // Page data wins when present; the stored scheme only fills in for empty data.
        if (TextUtils.isEmpty(str) && !TextUtils.isEmpty(this.scheme)) {
            str = this.scheme;
        }
        // Data sent as a JSON string arrives quoted. Every quote mark is removed, not only the
        // outer pair, so "/a/b" becomes /a/b. Data that doesn't start with a quote is left as it
        // is.
        if (str.startsWith("\"")) {
            str = str.replaceAll("\"", "");
        }
        Log.d(this.tag, "data->" + str + ",Thread is " + Thread.currentThread().getName());
        // The response is sent later from this callback, not from handle itself.
        Router.getInstance().build(str).navigation(context, new NavCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.base.router.facade.callback.NavCallback
            public void onArrival(Postcard postcard) {
                if (PatchProxy.proxy(new Object[]{postcard}, this, changeQuickRedirect, false, 5999, new Class[]{Postcard.class}, Void.TYPE).isSupported) {
                    return;
                }
                bridgeResponse.respond("{\"status\":\"0\",\"msg\":\"scheme jump success\"}");
            }

            @Override // com.base.router.facade.callback.NavCallback
            public void onLost(Postcard postcard) {
                if (PatchProxy.proxy(new Object[]{postcard}, this, changeQuickRedirect, false, 6000, new Class[]{Postcard.class}, Void.TYPE).isSupported) {
                    return;
                }
                bridgeResponse.respond("{\"status\":\"1\",\"msg\":\"scheme jump fail\"}");
            }
        });
    }
}
