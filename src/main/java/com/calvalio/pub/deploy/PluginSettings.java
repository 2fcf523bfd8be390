/*
 * Keeps a process-wide switch for the plugin framework, persisted as "bgc_plugin_enable" in the
 * private SharedPreferences file "bgc_plugin". getInstance lazily creates one shared instance, and
 * init must run with the Application before the switch works. Until then saveBoolean does nothing
 * and isPluginEnabled returns false. Turning the switch from off to on also creates the
 * PluginManager if needed and starts plugin downloads.
 */
package com.calvalio.pub.deploy;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import unnamed.PluginManager;

public class PluginSettings {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    public volatile static PluginSettings instance;

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public Application application;

    public boolean enabled;

    public static PluginSettings getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5249, new Class[0], PluginSettings.class);
        if (proxyResult.isSupported) {
            return (PluginSettings) proxyResult.result;
        }
        // Fast path without the lock once the instance exists.
        if (instance != null) {
            return instance;
        }
        synchronized (PluginSettings.class) {
            // Checked again under the lock so two threads racing past the first check still create
            // only one instance.
            if (instance == null) {
                instance = new PluginSettings();
            }
        }
        return instance;
    }

    @SuppressLint("CommitPrefEdits")
    public void init(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 5250, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        this.application = application;
        this.prefs = application.getSharedPreferences("bgc_plugin", Context.MODE_PRIVATE);
        // One editor is kept and reused for all later writes.
        editor = prefs.edit();
    }

    public void saveBoolean(String key, boolean value) {
        if (PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5251, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (prefs != null && editor != null) {
            editor.putBoolean(key, value);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a following isPluginEnabled already sees the new value.
            editor.apply();
        }
    }

    public void setPluginEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5253, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The enabled field is refreshed by isPluginEnabled and by this method, so old is the last
        // value read or set.
        boolean old = this.enabled;
        // The value is persisted before the field changes, even when init has not supplied an
        // application.
        saveBoolean("bgc_plugin_enable", enabled);
        this.enabled = enabled;
        // only start the plugin framework when switching from disabled to enabled
        if (!old && enabled && application != null) {
            PluginConfigProvider configProvider = null;
            try {
                // The manager is created only when none exists yet; otherwise the existing one is
                // reused.
                if (PluginManager.peekInstance() == null) {
                    configProvider = new PluginConfigProvider(application);
                    PluginManager.initWithOptions(application, configProvider, false);
                }
                PluginManager.peekInstance().startDownload();
            } catch (Throwable throwable) {
                // The error goes to the config provider's reporter only when this call created the
                // provider.
                if (configProvider != null) {
                    configProvider.getErrorReporter().onError(throwable);
                }
            }
        }
    }

    public boolean isPluginEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5254, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (prefs != null && editor != null) {
            // Reading also refreshes the enabled field, which setPluginEnabled uses as the
            // previous value.
            enabled = prefs.getBoolean("bgc_plugin_enable", false);
            return enabled;
        }
        return false;
    }
}
