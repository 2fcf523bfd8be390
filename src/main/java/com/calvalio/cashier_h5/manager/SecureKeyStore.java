/*
 * Keeps one string key per process, stored under "secure_key" in a private preference file and
 * cached in memory. getKey returns the cached key, else the stored one, else generates a random
 * UUID, saves it and caches it. getStoredKey reads the preferences only and bypasses the cache,
 * and clearKey empties both. The singleton from getInstance holds the application context rather
 * than the caller's.
 */
package com.calvalio.cashier_h5.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.UUID;

public class SecureKeyStore {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the double-checked read in getInstance sees a fully constructed instance.
     */
    public static volatile SecureKeyStore instance;
    public SharedPreferences prefs;
    public Context context;
    public String cachedKey;

    public SecureKeyStore(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("bili_key", Context.MODE_PRIVATE);
    }

    public static SecureKeyStore getInstance(Context context) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            Object[] objArr = new Object[]{context};
            PatchProxyResult proxy = PatchProxy.proxy(objArr, null, patchRedirect, true, 4323, new Class[]{Context.class}, SecureKeyStore.class);
            if (proxy.isSupported) {
                return (SecureKeyStore) proxy.result;
            }
        }
        // The second null check inside the lock means two threads that both saw null still build
        // only one instance.
        if (instance == null) {
            synchronized (SecureKeyStore.class) {
                if (instance == null) {
                    instance = new SecureKeyStore(context);
                }
            }
        }
        return instance;
    }

    public String getStoredKey() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            Object[] objArr = new Object[0];
            PatchProxyResult proxy = PatchProxy.proxy(objArr, this, patchRedirect, false, 4325, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        // Returns an empty string, not null, when nothing is stored, so callers test with isEmpty.
        return prefs.getString("secure_key", "");
    }

    public void clearKey() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            Object[] objArr = new Object[0];
            PatchProxyResult proxy = PatchProxy.proxy(objArr, this, patchRedirect, false, 4327, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        // The cache is reset to "" rather than null; getKey treats both as missing and
        // regenerates.
        cachedKey = "";
        prefs.edit().remove("secure_key").apply();
    }

    public String getKey() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            Object[] objArr = new Object[0];
            PatchProxyResult proxy = PatchProxy.proxy(objArr, this, patchRedirect, false, 4324, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        if (!TextUtils.isEmpty(cachedKey)) {
            return cachedKey;
        }
        // Example: a cold start with a stored key returns that key; with nothing stored it falls
        // through to a new UUID.
        cachedKey = getStoredKey();
        if (!TextUtils.isEmpty(cachedKey)) {
            return cachedKey;
        }
        // A UUID string is always 36 characters, so this path saves and returns it.
        cachedKey = UUID.randomUUID().toString();
        if (!TextUtils.isEmpty(cachedKey)) {
            saveKey(cachedKey);
            return cachedKey;
        }
        return null;
    }

    public void saveKey(String key) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            Object[] objArr = new Object[]{key};
            PatchProxyResult proxy = PatchProxy.proxy(objArr, this, patchRedirect, false, 4326, new Class[]{String.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        // apply updates the in-memory preferences at once and writes to disk asynchronously;
        // cachedKey is not changed here.
        prefs.edit().putString("secure_key", key).apply();
    }
}
