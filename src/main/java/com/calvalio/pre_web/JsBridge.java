/*
 * Exposes one JavaScript-callable method to a WebView page. The method forwards to the JsCallback
 * given at construction, so the page can ask its host to close. If the callback is null, the call
 * does nothing.
 */
package com.calvalio.pre_web;

import android.webkit.JavascriptInterface;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class JsBridge {
    public static com.base.autopathbase.ChangeQuickRedirect changeQuickRedirect;
    public JsCallback callback;

    public JsBridge(JsCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void finishWithResult() {
        if ( !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4976, new Class[0], Void.TYPE).isSupported && callback != null) {
            callback.onJsBradgeCallBack();
        }
    }

    public interface JsCallback {
        void onJsBradgeCallBack();
    }
}
