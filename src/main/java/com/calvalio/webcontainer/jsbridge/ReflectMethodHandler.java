package com.calvalio.webcontainer.jsbridge;

import android.content.Context;

/**
 * Takes a page's call of a method of a named class (JsBridgeInterface.handlerMethod).
 */
public interface ReflectMethodHandler {

    void invoke(Context context, String className, String methodName, String[] args, BridgeResponse response);
}
