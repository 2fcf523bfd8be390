/*
 * Forwards an analytics event sent by the page to BaseSDKConnectManager.reportCustomEvent, and
 * answers status 0 once the event is handed over.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.baseconnnect.BaseSDKConnectManager;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.webcontainer.jsbridge.BridgeHandler;
import com.calvalio.webcontainer.jsbridge.BridgeResponse;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportEventBridgeHandler extends BridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.calvalio.webcontainer.jsbridge.BridgeHandler
    public void handle(Context context, String str, BridgeResponse bridgeResponse) {
        // Empty data returns without any reply.
        if (PatchProxy.proxy(new Object[]{context, str, bridgeResponse}, this, changeQuickRedirect, false, 6004, new Class[]{Context.class, String.class, BridgeResponse.class}, Void.TYPE).isSupported || TextUtils.isEmpty(str)) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            // page_name, event_id, model_name, log_level and extra are all required. A missing one
            // throws JSONException, which is caught below, and the script then gets no reply.
            String string = jSONObject.getString("page_name");
            String string2 = jSONObject.getString("event_id");
            String string3 = jSONObject.getString("model_name");
            String string4 = jSONObject.getString("log_level");
            // extra must be a JSON object; it is turned back into text and then into a Map by
            // Gson.
            Map map = (Map) new Gson().fromJson(String.valueOf(jSONObject.getJSONObject("extra")), Map.class);
            // The first argument is always true.
            BaseSDKConnectManager.getInstance().reportCustomEvent(true, string, string2, string3, string4, map);
            bridgeResponse.respond("{\"status\":\"0\",\"msg\":\"report event success\"}");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
