/*
 * Registers named handlers on the shared JSBridge.INSTANCE so page script can reach native code,
 * and can remove them all again. Each method first asks PatchProxy and returns at once when it
 * reports the call as supported. Otherwise it builds handler objects and hands them to JSBridge,
 * either batched in a HashMap (the default set and the info set) or one at a time (the scheme
 * handler and custom handlers). Handlers stay registered until unregisterAllHandlers clears them.
 */
package com.calvalio.webcontainer;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.webcontainer.bridgehandler.ActivityEventHandler;
import com.calvalio.webcontainer.bridgehandler.ContainerCloseBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.DeviceInfoBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.GameInfoBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.NativeSchemeBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.RefuseBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.ReportEventBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.ToastBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.UserInfoBridgeHandler;
import com.calvalio.webcontainer.jsbridge.BridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSBridge;

import java.util.HashMap;

/**
 * 用于组装Handler的类
 */
public class WebBridgeSetup {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Registers the same default set with no ActivityEventHandler, so confirm and cancel still
     * finish the page but notify no listener.
     */
    public static void registerDefaultHandlers() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5943, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        registerDefaultHandlers(null);
    }

    public static void unregisterAllHandlers() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5948, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears every handler on the bridge, including info, scheme and custom ones added by the
        // other methods, so they must be registered again before use.
        JSBridge.INSTANCE.unregisterHandlerAll();
    }

    /**
     * 注册默认Handler
     */
    public static void registerDefaultHandlers(ActivityEventHandler activityEventHandler) {
        if (PatchProxy.proxy(new Object[]{activityEventHandler}, null, changeQuickRedirect, true, 5944, new Class[]{ActivityEventHandler.class}, Void.TYPE).isSupported) {
            return;
        }
        // Maps the names a page calls to handlers. The listener goes only to confirm (finish, then
        // onConfirm) and cancel (finish, then onCancel); toast and report_event ignore it.
        HashMap hashMap = new HashMap();
        hashMap.put("toast", new ToastBridgeHandler());
        hashMap.put("confirm", new ContainerCloseBridgeHandler(activityEventHandler));
        hashMap.put("cancel", new RefuseBridgeHandler(activityEventHandler));
        hashMap.put("report_event", new ReportEventBridgeHandler());
        JSBridge.INSTANCE.registerHandler(hashMap);
    }

    public static void registerNativeSchemeHandler(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5945, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The scheme given here is the fallback route used when the page sends empty data; if both
        // the scheme and the data are empty, the handler reports a route error.
        JSBridge.INSTANCE.registerHandler("native_scheme", new NativeSchemeBridgeHandler(str));
    }

    /**
     * 注册提供设备等参数的handler
     */
    public static void registerInfoHandlers(String str, String str2, String str3) {
        if (PatchProxy.proxy(new Object[]{str, str2, str3}, null, changeQuickRedirect, true, 5946, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The three strings are stored as they are and sent back verbatim on every getDeviceInfo,
        // getGameInfo and getUserInfo call, so they must already be the payload the page expects.
        HashMap hashMap = new HashMap();
        hashMap.put("getDeviceInfo", new DeviceInfoBridgeHandler(str));
        hashMap.put("getGameInfo", new GameInfoBridgeHandler(str2));
        hashMap.put("getUserInfo", new UserInfoBridgeHandler(str3));
        JSBridge.INSTANCE.registerHandler(hashMap);
    }

    public static void registerHandler(String str, BridgeHandler bridgeHandler) {
        if (PatchProxy.proxy(new Object[]{str, bridgeHandler}, null, changeQuickRedirect, true, 5947, new Class[]{String.class, BridgeHandler.class}, Void.TYPE).isSupported) {
            return;
        }
        JSBridge.INSTANCE.registerHandler(str, bridgeHandler);
    }
}
