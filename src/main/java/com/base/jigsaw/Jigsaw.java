/*
 * Holds the SDK's global state in static fields. init validates its inputs, stores the context and
 * view config, builds the shared request-parameter map and starts ApiService, then sets isInit so
 * later calls do nothing. Callers read this state through static getters or through the lazily
 * created instance, whose instance methods also only read the static fields. Before init succeeds,
 * the context, config and map are all null.
 */
package com.base.jigsaw;

import android.content.Context;
import android.os.Build;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.jigsaw.config.ViewConfig;
import com.base.jigsaw.net.ApiService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Jigsaw {
    public static Context context;
    public static Jigsaw INSTANCE;
    public static ViewConfig viewConfig;
    /**
     * Null until initParams runs. Each call to initParams replaces it with a new map.
     */
    public static Map<String, Object> map;
    /**
     * Set only as the final step of init, so an exception earlier in init leaves it false and
     * allows a later retry.
     */
    public static boolean isInit = false;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Map<String, Object> getMap() {
        return map;
    }

    /**
     * Every call creates a fresh map with a new random requestId, so a direct call after init
     * changes the parameters every reader of getMap sees. Null arguments are stored as null
     * values. osVersion is the SDK level as text, for example 33 becomes "33".
     */
    public static Map<String, Object> initParams(String deviceId, String gameId, String channelId, String sdkVersion) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{deviceId, gameId, channelId, sdkVersion}, null, changeQuickRedirect, true, 2142, new Class[]{String.class, String.class, String.class, String.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        map = new HashMap();
        map.put("requestId", UUID.randomUUID().toString());
        map.put("deviceId", deviceId);
        map.put("gameId", gameId);
        map.put("channelId", channelId);
        map.put("sdkVersion", sdkVersion);
        map.put("deviceModel", getModel());
        map.put("deviceBrand", getBrand());
        map.put("osVersion", String.valueOf(getSystemVersion()));
        map.put("os", "android");
        return map;
    }

    public static Jigsaw getInstance() {
        // A patched result, when present, bypasses the lazy creation below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2141, new Class[0], Jigsaw.class);
        if (proxy.isSupported) {
            return (Jigsaw) proxy.result;
        }
        // The instance holds no state of its own; it exists only so callers can use the instance
        // getters.
        if (INSTANCE == null) {
            synchronized (Jigsaw.class) {
                INSTANCE = new Jigsaw();
            }
        }
        return INSTANCE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static int getSystemVersion() {
        return Build.VERSION.SDK_INT;
    }

    // Runs only once, and only when both the context and the view config are present.
    public static void init(Context context, ViewConfig viewConfig, String deviceId, String gameId, String channelId, String sdkVersion) {
        if (PatchProxy.proxy(new Object[]{context, viewConfig, deviceId, gameId, channelId, sdkVersion}, null, changeQuickRedirect, true, 2140, new Class[]{Context.class, ViewConfig.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An invalid argument or a repeated call returns silently without throwing, so callers get
        // no signal that nothing happened.
        if (!checkParams(context, viewConfig) || isInit) {
            return;
        }
        Jigsaw.context = context;
        Jigsaw.viewConfig = viewConfig;
        initParams(deviceId, gameId, channelId, sdkVersion);
        ApiService.getInstance().initJigSaw(context);
        isInit = true;
    }

    public Context getGlobalContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2143, new Class[0], Context.class);
        // If init has not stored a context, the call on the null static field throws a
        // NullPointerException.
        return proxy.isSupported ? (Context) proxy.result : context.getApplicationContext();
    }

    public static boolean checkParams(Context context, ViewConfig viewConfig) {
        return context != null && viewConfig != null;
    }

    /**
     * Returns null until init has succeeded.
     */
    public ViewConfig getViewConfig() {
        return viewConfig;
    }
}
