/*
 * Opens a portal route named in JSON data from the page. It reads the uri field, copies the URI's
 * query parameters into a Bundle, and passes them to the route service that the router returns.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.webcontainer.jsbridge.BridgeHandler;
import com.calvalio.webcontainer.jsbridge.BridgeResponse;

import java.util.Map;

import org.json.JSONObject;

public class OpenUriBridgeHandler extends BridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String tag = "OpenUriBridgeHandler";

    @Override // com.calvalio.webcontainer.jsbridge.BridgeHandler
    public void handle(Context context, String str, BridgeResponse bridgeResponse) {
        if (PatchProxy.proxy(new Object[]{context, str, bridgeResponse}, this, changeQuickRedirect, false, 6001, new Class[]{Context.class, String.class, BridgeResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d(this.tag, "uriStr->" + str + ",Thread is " + Thread.currentThread().getName());
        try {
            // Empty data does nothing. JSON without a uri field throws and lands in the catch
            // below.
            if (!TextUtils.isEmpty(str)) {
                String string = new JSONObject(str).getString("uri");
                // Only URIs starting with the portal scheme prefix checked here are handled; any
                // other URI is ignored.
                if (string.startsWith("biligame://portal")) {
                    Uri parse = Uri.parse(string);
                    Bundle bundle = new Bundle();
                    // Each query key becomes a string extra; for example, ?a=1&b=2 puts a and b
                    // into the Bundle.
                    Map<String, String> splitQueryParameters = com.base.router.utils.TextUtils.splitQueryParameters(parse);
                    for (String str2 : splitQueryParameters.keySet()) {
                        bundle.putString(str2, splitQueryParameters.get(str2));
                    }
                    ((BaseRouteProcessService) Router.getInstance().build(parse).navigation()).withParams(bundle).subscribe(null);
                }
            }
        } catch (Exception e) {
            // Any failure is printed and dropped, whether bad JSON, a missing field, or a
            // navigation result that isn't a BaseRouteProcessService.
            e.printStackTrace();
        }
    }
}
