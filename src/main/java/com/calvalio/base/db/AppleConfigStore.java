/*
 * Wraps CacheManager2's disk cache in one shared instance that gets, puts and removes strings by
 * key, plus a fixed "apple_config" slot. Every method first hands its arguments to
 * PatchProxy.proxy. When the result reports isSupported, the method returns that result, or simply
 * returns, and skips its own body. Writes ignore empty keys and empty values, so no method here
 * stores an empty string; removeValue is how a key is cleared. saveByKey and hasValue work as a
 * pair of presence flags: the first stores a key under itself and the second reports whether a
 * non-empty string is stored.
 */
package com.calvalio.base.db;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import unnamed.CacheManager2;

public class AppleConfigStore {

    public static AppleConfigStore instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public AppleConfigStore() {

    }

    /**
     * Creates the shared instance lazily with double-checked locking. The outer null test lets
     * later calls skip the lock, and the inner test stops two racing threads from each creating an
     * instance.
     */
    public static AppleConfigStore getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3627, new Class[0],
                AppleConfigStore.class);
        if (result.isSupported) {
            return (AppleConfigStore) result.result;
        }
        if (instance == null) {
            synchronized (AppleConfigStore.class) {
                if (instance == null) {
                    instance = new AppleConfigStore();
                }
            }
        }

        return instance;
    }

    public void saveByKey(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 3628,
                new Class[]{String.class},
                Void.TYPE).isSupported || TextUtils.isEmpty(key)) {
            return;
        }
        // The key is stored as its own value
        CacheManager2.getInstance().putDisk(key, key, -1L, null);
    }

    public boolean hasValue(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 3629,
                new Class[]{String.class},
                Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // An empty key counts as absent. Otherwise any non-empty stored string, such as the key
        // that saveByKey stores under itself, gives true; a missing or empty entry gives false.
        if (!TextUtils.isEmpty(key)) {
            return !TextUtils
                    .isEmpty(CacheManager2.getInstance().getDisk(key, String.class));
        }
        return false;
    }

    public void saveValue(String key, String value) {
        if (PatchProxy
                .proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 3630,
                        new Class[]{String.class, String.class}, Void.TYPE)
                .isSupported
                || TextUtils
                .isEmpty(key)
                || TextUtils.isEmpty(value)) {
            return;
        }
        CacheManager2.getInstance().putDisk(key, value, -1L, null);
    }

    public String getValue(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 3631,
                new Class[]{String.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if ( (TextUtils
                .isEmpty(key))) {
            // An empty key returns an empty string without touching the cache. Any other key
            // returns whatever getDisk gives, including for a missing entry.
            return "";
        }
        return CacheManager2.getInstance().getDisk(key, String.class);
    }

    public void saveAppleConfig(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 3632,
                new Class[]{String.class},
                Void.TYPE).isSupported || TextUtils.isEmpty(str)) {
            return;
        }
        CacheManager2.getInstance().putDisk("apple_config", str, -1L, null);
    }

    public String getAppleConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3633,
                new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Unlike getValue, there is no empty-key guard, because the key is fixed.
        return (String) CacheManager2.getInstance().getDisk("apple_config", String.class);
    }

    public void removeValue(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 3636,
                new Class[]{String.class},
                Void.TYPE).isSupported || TextUtils.isEmpty(key)) {
            return;
        }
        CacheManager2.getInstance().removeDisk(key);
    }
}
