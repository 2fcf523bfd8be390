/*
 * Methods exposed to page JavaScript that send each call to native handlers and send the answer
 * back. handler looks up a named BridgeHandler, first on the host view and then on the dispatcher,
 * and falls back to a fixed default response. handlerMethod passes a class and method name to
 * every registered ReflectMethodHandler. Both post their work through MainThreadHandler instead of
 * running on the calling thread. Each handler receives a ResponseCallback bound to the call's
 * callbackId, which passes the result to the dispatcher's sendResponse.
 */
package com.calvalio.webcontainer.jsbridge;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

/**
 * 其实也就是 JsbridgeInterface方法的实现
 */
public class JsBridgeInterface extends BaseJsBridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 当前宿主 webview
     */
    public JsBridgeHost bridge;
    /**
     * Supplies the fallback handler map and delivers every response sent through ResponseCallback.
     */
    public BridgeInjector dispatcher;

    /**
     * @param handlers
     * @param run        宿主 webview
     * @param dispatcher
     */
    public JsBridgeInterface(Map<String, JsBridgeListener> handlers, JsBridgeHost run, BridgeInjector dispatcher) {
        super(handlers);
        bridge = run;
        this.dispatcher = dispatcher;
    }

    /**
     * Used only when no handler matches; the incoming data is ignored.
     */
    @Override
    public String defaultResponse(String data) {
        return "it is default response";
    }

    @JavascriptInterface
    public void handler(final String handlerName, final String data, final String callbackId) {
        if (!PatchProxy.proxy(new Object[]{handlerName, data, callbackId}, this, changeQuickRedirect, false, 6010, new Class[]{String.class,
                String.class, String.class}, Void.TYPE).isSupported) {
            // An empty or null handler name is dropped with no response, so the JavaScript
            // callback for that callbackId is never answered.
            if (!TextUtils.isEmpty(handlerName)) {
                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6012, new Class[0], Void.TYPE).isSupported) {
                            // Host handlers take priority. If "x" is registered both on the view
                            // and on the dispatcher, only the view's handler runs.
                            if (bridge.getLocalMessageHandlers().containsKey(handlerName)) {
                                bridge.getLocalMessageHandlers().get(handlerName).handle(bridge.getContext(), data, new
                                        ResponseCallback(callbackId));
                            } else if (dispatcher.getMessageHandlers().containsKey(handlerName)) {
                                //宿主上没有注册时，交给 dispatcher 中的处理类
                                dispatcher.getMessageHandlers().get(handlerName)
                                        .handle(bridge.getContext(), data, new ResponseCallback(callbackId));
                            } else {
                                new ResponseCallback(callbackId).respond(defaultResponse(data));
                            }
                        }
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void handlerMethod(final String className, final String methodName, final String callbackId, final String[] args) {
        if (!PatchProxy.proxy(new Object[]{className, methodName, callbackId, args}, this, changeQuickRedirect, false, 6011, new Class[]{String
                .class, String.class, String.class, String[].class}, Void.TYPE).isSupported) {
            // Both names must be non-empty; otherwise nothing is posted and no response is sent.
            if (!TextUtils.isEmpty(className) && !TextUtils.isEmpty(methodName)) {
                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6013, new Class[0], Void.TYPE).isSupported) {
                            // With no reflective handlers registered, the call produces no
                            // response.
                            if (JSBridge.INSTANCE.getReflectMethodHandlers() != null && JSBridge.INSTANCE
                                    .getReflectMethodHandlers
                                            ().size()
                                    != 0) {
                                // Every registered handler is invoked, each with its own
                                // ResponseCallback that carries the same callbackId. With two
                                // handlers, the same callbackId can receive up to two responses.
                                for (ReflectMethodHandler reflectClient : JSBridge.INSTANCE.getReflectMethodHandlers()) {
                                    reflectClient.invoke(bridge.getContext(), className, methodName, args,
                                            new ResponseCallback
                                                    (callbackId));
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 把处理结果连同 callbackId 交给 dispatcher 回传给 JS
     */
    public class ResponseCallback implements BridgeResponse {
        /**
         * Inner, not static, so it uses the enclosing instance's dispatcher when responding.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public String callbackId;

        public ResponseCallback(String callbackId) {
            this.callbackId = callbackId;
        }

        @Override
        public void respond(String data) {
            if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6014, new Class[]{String.class}, Void.TYPE).isSupported) {
                // The callbackId lets the dispatcher match this data to the JavaScript call that
                // asked for it.
                dispatcher.sendResponse(data, callbackId);
            }
        }
    }

    /**
     * Static accessor that returns the instance's host field.
     */
    public static JsBridgeHost getBridge(JsBridgeInterface jsBridgeInterface) {
        return jsBridgeInterface.bridge;
    }

    /**
     * Static accessor that returns the instance's dispatcher field.
     */
    public static BridgeInjector getDispatcher(JsBridgeInterface jsBridgeInterface) {
        return jsBridgeInterface.dispatcher;
    }
}
