/*
 * Turns each JavaScript prompt() call from the page into a bridge message. The prompt text is
 * logged and passed, with the owning BridgeWebView, to the BridgeInjector shared with the rest of
 * the bridge. The prompt is then answered with a fixed string.
 */
package com.calvalio.webcontainer.jsbridge;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class BridgeChromeClient extends WebChromeClient {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String tag = "BridgeWebViewChromeClient";

    public BridgeInjector dispatcher;
    public BridgeWebView webView;

    public BridgeChromeClient(BridgeWebView webView, BridgeInjector dispatcher) {
        this.dispatcher = dispatcher;
        this.webView = webView;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // When the patch proxy reports the call as supported, its boxed result is returned and
        // none of the bridge handling below runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url, message, defaultValue, result}, this, changeQuickRedirect,
                false, 6038, new Class[]{WebView.class, String.class, String.class, String.class, JsPromptResult.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        BridgeLog.logDebug(tag, "message->" + message);
        dispatcher.dispatchMessage(webView, message);
        // Confirming the result and returning true marks the prompt as handled, so WebView shows
        // no dialog of its own and the page's prompt() call returns "do".
        result.confirm("do");
        return true;
    }
}
