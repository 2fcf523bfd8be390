/*
 * Carries a result string from page JavaScript to native code: finishWithResult, the single
 * @JavascriptInterface method, passes the string unchanged to the JsCallback given at
 * construction, and does nothing when that callback is null.
 */
package com.calvalio.realname_web;

import android.webkit.JavascriptInterface;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class JsBridge {

    public static ChangeQuickRedirect changeQuickRedirect;

    public interface JsCallback {
        void onJsBradgeCallBack(String json);
    }

    public JsCallback callback;

    public JsBridge(JsCallback callback) {
        this.callback = callback;
    }

    /**
     * Called from page JavaScript with a JSON result string.
     */
    @JavascriptInterface
    public void finishWithResult(String message) {
        // Returns early, skipping the callback, when changeQuickRedirect is set and PatchProxy
        // reports the call as supported.
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{message},this, changeQuickRedirect,false,5687,new Class[]{String.class},void.class).isSupported){
        return;
        }

        if(callback != null){
            callback.onJsBradgeCallBack(message);
        }
    }
}
