/*
 * Process-wide registry, as a single-instance enum, for the bridge's debug flag, its named message
 * handlers and its reflective method handlers. BridgeWebView reads the flag to decide on remote
 * debugging, and JsBridgeInterface walks the reflective handler list. Registration changes the
 * shared collections in place, and the getters hand out those same collections.
 */
package com.calvalio.webcontainer.jsbridge;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum JSBridge {
    INSTANCE;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否开启Log
     */
    public Boolean debug = false;

    /**
     * Read by BridgeWebView.initSettings, so openLog must be called before a view is set up for
     * remote debugging to be switched on there.
     */
    public Boolean getDEBUG() {
        return debug;
    }
    /**
     * 存储本地会话处理类
     */
    public Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    /**
     * 存储可用的某个对象及其方法进行反射调用
     */
    public List<ReflectMethodHandler> reflectMethodHandlers = new ArrayList<>();

    /**
     * Returns the live map, not a copy, so changes by callers affect every user of INSTANCE.
     */
    public Map<String, BridgeHandler> getMessageHandlers() {
        return messageHandlers;
    }

    public List<ReflectMethodHandler> getReflectMethodHandlers() {
        return reflectMethodHandlers;
    }

    /**
     * 是否打开log日志
     */
    public void openLog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6064, new Class[0], Void.TYPE).isSupported) {
            debug = true;
        }
    }

    /**
     * A null handler is ignored. A key that is already present is replaced by the new handler.
     */
    public void registerHandler(String key, BridgeHandler parser) {
        if (!PatchProxy.proxy(new Object[]{key, parser}, this, changeQuickRedirect, false, 6065, new Class[]{String.class, BridgeHandler.class},
                Void.TYPE).isSupported && parser != null) {
            messageHandlers.put(key, parser);
        }
    }

    /**
     * On key clashes the incoming map's entries overwrite the existing ones; a null map is
     * ignored.
     */
    public void registerHandler(Map<String, BridgeHandler> hash) {
        if (!PatchProxy.proxy(new Object[]{hash}, this, changeQuickRedirect, false, 6066, new Class[]{Map.class}, Void.TYPE).isSupported &&
                hash != null) {
            messageHandlers.putAll(hash);
        }
    }

    public void unregisterHandler(String key) {
        if (!PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 6067, new Class[]{String.class}, Void.TYPE).isSupported &&
                key != null) {
            this.messageHandlers.remove(key);
        }
    }

    public void unregisterHandlerAll() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6068, new Class[0], Void.TYPE).isSupported) {
            if (messageHandlers != null && !messageHandlers.isEmpty()) {
                this.messageHandlers.clear();
            }
        }
    }

    /**
     * Duplicates are skipped using equals. Adding the same handler twice leaves one entry, so it
     * is invoked only once per call.
     */
    public void registerRefMethodHandler(ReflectMethodHandler methodHandler) {
        if (!PatchProxy.proxy(new Object[]{methodHandler}, this, changeQuickRedirect, false, 6069, new Class[]{ReflectMethodHandler.class},
                Void.TYPE).isSupported &&
                !reflectMethodHandlers.contains(methodHandler)) {
            reflectMethodHandlers.add(methodHandler);
        }
    }
}
