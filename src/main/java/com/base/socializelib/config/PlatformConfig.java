/*
 * Keeps per-platform developer settings as a map from platform name to a key/value map. The public
 * varargs method turns alternating key and value strings into a map and hands it to the private
 * overload, which stores it under the platform name. getPlatformDevInfo reads it back, and each
 * add replaces any earlier map for that name.
 */
package com.base.socializelib.config;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PlatformConfig implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Map<String, HashMap<String, String>> mConfig;
    public static final String APP_ID = "app_id";
    public static final String APP_KEY = "app_key";
    public static final String REDIRECT_URL = "redirect_url";
    public static final String SCOPE = "scope";

    public PlatformConfig() {
        this.mConfig = new HashMap<>();
    }

    private void addPlatformDevInfo(String platformName, HashMap<String, String> config) {
        if (PatchProxy.proxy(new Object[]{platformName, config}, this, changeQuickRedirect, false, 2526, new Class[]{String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mConfig.put(platformName, config);
    }

    public void addPlatformDevInfo(String platformName, String... keyValues) {
        if (PatchProxy.proxy(new Object[]{platformName, keyValues}, this, changeQuickRedirect, false, 2527, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // keyValues holds alternating key and value entries
        if (keyValues == null || keyValues.length % 2 != 0) {
            throw new RuntimeException("Please check your share app config info");
        }
        HashMap<String, String> config = new HashMap<>();
        // Pairs are read by index. For example ("app_key", "k", "scope", null) gives len 2, so
        // app_key maps to k and scope maps to null. A repeated key keeps its later value.
        int len = keyValues.length / 2;
        for (int i = 0; i < len; i++) {
            config.put(keyValues[i * 2], keyValues[(i * 2) + 1]);
        }
        addPlatformDevInfo(platformName, config);
    }

    public Map<String, String> getPlatformDevInfo(String platform) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{platform}, this, changeQuickRedirect, false, 2528, new Class[]{String.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        // Returns null for a platform that was never registered.
        return this.mConfig.get(platform);
    }
}
