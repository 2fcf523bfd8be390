/*
 * Sets up one process-wide preferences file, named "com.base.track", that is read off the main
 * thread, and hands out typed persistent values backed by it. initLoader must run before
 * loadPersistent, which throws otherwise. Every object returned shares the same static preferences
 * future, so they all read and write the same file.
 */
package com.base.track.storage.presistent.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.track.storage.presistent.LoginId;
import com.base.track.storage.presistent.RemoteSDKConfig;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.Future;

public class PersistentLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once by initLoader. It is volatile so that threads skipping the lock in the
     * double-checked creation see a fully built object.
     */
    public static volatile PersistentLoader instance;
    public static Future<SharedPreferences> storedPreferences;
    public static Context context;

    public PersistentLoader(Context context) {
        PersistentLoader.context = context.getApplicationContext();
        SharedPreferencesLoader sharedPreferencesLoader = new SharedPreferencesLoader();
        // Starts reading the preferences file on a background thread and returns at once with a
        // future for it.
        storedPreferences = sharedPreferencesLoader.loadPreferences(context, "com.base.track");
    }

    public static PersistentLoader initLoader(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3092, new Class[]{Context.class}, PersistentLoader.class);
        if (proxy.isSupported) {
            return (PersistentLoader) proxy.result;
        }
        if (instance == null) {
            synchronized (PersistentLoader.class) {
                if (instance == null) {
                    // Only the first context passed is used. Later calls return the existing
                    // loader whatever their argument.
                    instance = new PersistentLoader(context);
                }
            }
        }
        return instance;
    }

    public static PersistentIdentity loadPersistent(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 3093, new Class[]{String.class}, PersistentIdentity.class);
        if (proxy.isSupported) {
            return (PersistentIdentity) proxy.result;
        }
        if (instance == null) {
            throw new RuntimeException("you should call 'PersistentLoader.initLoader(Context)' first");
        }
        PersistentIdentity persistentIdentity = null;
        // A null or empty name returns null without any lookup.
        if (!TextUtils.isEmpty(name)) {
            // 65535 matches no case below, so an unknown name falls through and null is returned.
            char c = 65535;
            // Switches on the string's hash first and then confirms with equals, so a different
            // name with a colliding hash still selects nothing.
            switch (name.hashCode()) {
                case 1060327972:
                    if (name.equals("LOGINID")) {
                        c = 1;
                    }
                    break;
                case -1823152938:
                    if (name.equals("TRACK_CONFIG")) {
                        c = 0;
                    }
                    break;
            }
            switch (c) {
                case 0:
                    // Each call builds a new object, so two callers asking for the same name get
                    // separate in-memory caches.
                    persistentIdentity = new RemoteSDKConfig(storedPreferences);
                    break;
                case 1:
                    persistentIdentity = new LoginId(storedPreferences);
                    break;
            }
        }
        return persistentIdentity;
    }

}
