/*
 * Object exposed to page script through JavascriptInterface so a page can close itself with a JSON
 * result. The constructor injects routeProcessService through the router, so it must run before
 * either method is called. Both methods take the same steps: finish the Activity, clear the
 * agreement message, send the JSON under bundle_web_value with callback cb_web, then notify the
 * route service.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.base.annotation.annotation.Autowired;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.utils.MessageStore;
import com.calvalio.cobbler.patch.PatchProxy;

public class WebFinishBridge {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    @Autowired
    public RouteProcessService routeProcessService;

    public WebFinishBridge(Context context) {
        this.context = context;
        Router.getInstance().inject(this);
    }

    @JavascriptInterface
    public void finishWithJson(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 5992, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ((Activity) this.context).finish();
        MessageStore.clearAgreementMessage(this.context);
        Bundle bundle = new Bundle();
        bundle.putString("bundle_web_value", str);
        CallbackManager.getInstance().getCallback().callback("cb_web", bundle);
        this.routeProcessService.notifyFinish();
    }

    @JavascriptInterface
    public void goBackNativeWithJson(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 5993, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Takes exactly the same path as finishWithJson.
        finishWithJson(str);
    }
}
