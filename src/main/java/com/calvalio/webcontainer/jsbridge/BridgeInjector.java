package com.calvalio.webcontainer.jsbridge;

import android.net.Uri;
import android.text.TextUtils;

import com.calvalio.base.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The native end of one BridgeWebView's JS bridge. The page's end is {@link #SCRIPT}, put into
 * every finished page: {@code JSBridge.call(handlerName, data, callback)} hands the handler name,
 * the data (a string; other values as JSON) and a callback id to the {@link #INTERFACE_NAME}
 * object, or, where that object is missing, to {@code prompt()} as the JSON message
 * {@code {"handlerName","data","callbackId"}}; the handler's answer comes back through
 * {@code JSBridge._onResponse(callbackId, data)}. Calls are taken only while the page is on a host
 * of the config's web URL white list.
 */
public class BridgeInjector {

    public static final String INTERFACE_NAME = "JsbridgeInterface";

    public static final String SCRIPT = "(function(){if(window.JSBridge)return;var callbacks={},seq=0;"
            + "window.JSBridge={call:function(handlerName,data,callback){var id='cb_'+(++seq)+'_'+Date.now();"
            + "if(callback)callbacks[id]=callback;"
            + "data=data==null?'':(typeof data==='string'?data:JSON.stringify(data));"
            + "if(window." + INTERFACE_NAME + ")" + INTERFACE_NAME + ".handler(handlerName,data,id);"
            + "else prompt(JSON.stringify({handlerName:handlerName,data:data,callbackId:id}));},"
            + "_onResponse:function(id,data){var callback=callbacks[id];delete callbacks[id];if(callback)callback(data);}};"
            + "document.dispatchEvent(new Event('JSBridgeReady'));})();";

    public BridgeWebView webView;
    public JsBridgeInterface jsBridgeInterface;

    public BridgeInjector(BridgeWebView webView) {
        this.webView = webView;
        jsBridgeInterface = new JsBridgeInterface(new HashMap<String, JsBridgeListener>(), webView, this);
        webView.addJavascriptInterface(jsBridgeInterface, INTERFACE_NAME);
    }

    public void inject(BridgeWebView view) {
        view.evaluateJavascript(SCRIPT, null);
    }

    /**
     * A prompt from the page: a bridge message goes the way of a direct call, any other text is
     * dropped.
     */
    public void dispatchMessage(BridgeWebView view, String message) {
        try {
            JSONObject json = new JSONObject(message);
            jsBridgeInterface.handler(json.optString("handlerName"), json.optString("data"), json.optString("callbackId"));
        } catch (JSONException e) {
            BridgeLog.logDebug("BridgeInjector", "not a bridge message: " + message);
        }
    }

    /**
     * The shared handlers, or none while the page is on a host outside the white list.
     */
    public Map<String, BridgeHandler> getMessageHandlers() {
        return isAllowedUrl(webView.getUrl()) ? JSBridge.INSTANCE.getMessageHandlers()
                : Collections.<String, BridgeHandler>emptyMap();
    }

    public static boolean isAllowedUrl(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        String[] allowed = SdkConfig.getInstance().getWebUrlWhiteList();
        if (TextUtils.isEmpty(host) || allowed == null) {
            return false;
        }
        for (String entry : allowed) {
            String allowedHost = entry == null ? null : Uri.parse(entry).getHost();
            if (host.equalsIgnoreCase(allowedHost != null ? allowedHost : entry)) {
                return true;
            }
        }
        return false;
    }

    public void sendResponse(String data, String callbackId) {
        webView.evaluateJavascript("JSBridge._onResponse(" + JSONObject.quote(callbackId) + "," + JSONObject.quote(data) + ")", null);
    }

    public void release() {
        webView.removeJavascriptInterface(INTERFACE_NAME);
    }
}
