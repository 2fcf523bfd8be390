package com.calvalio.webcontainer.jsbridge;

import android.content.Context;

/**
 * Answers one named call of the page's JS bridge. It runs on the main thread and answers through
 * the response, which carries the call's callback id back to the page.
 */
public abstract class BridgeHandler {

    public abstract void handle(Context context, String data, BridgeResponse response);
}
