package com.calvalio.webcontainer.jsbridge;

import android.content.Context;

import java.util.Map;

/**
 * The WebView that carries a bridge: its own handlers, which come before the shared ones, its
 * context, and the script runner.
 */
public interface JsBridgeHost {

    Map<String, BridgeHandler> getLocalMessageHandlers();

    Context getContext();

    void evaluateJavascript(String script, Object callback);
}
