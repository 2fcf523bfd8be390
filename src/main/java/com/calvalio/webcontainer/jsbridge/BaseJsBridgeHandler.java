package com.calvalio.webcontainer.jsbridge;

import java.util.Map;

/**
 * The object a page's script calls. A call that no handler takes gets the default response.
 */
public abstract class BaseJsBridgeHandler {

    public Map<String, JsBridgeListener> listeners;

    public BaseJsBridgeHandler(Map<String, JsBridgeListener> listeners) {
        this.listeners = listeners;
    }

    public abstract String defaultResponse(String data);
}
