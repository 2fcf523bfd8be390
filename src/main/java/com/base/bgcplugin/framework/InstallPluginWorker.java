/*
 * Installs a plugin as one step of a callback chain: run wraps the given Plugin in an
 * InstalledPlugin, installs its oat file into its opt directory, then optimizes the plugin file
 * into its lib directory. Whether interpretation is used is decided once per run from
 * InterpretSupport. Every method first asks PatchProxy whether a replacement is active and, if so,
 * returns that result instead of running its own body. The installed plugin is kept in a field
 * that stays null until run(Plugin) has been called.
 */
package com.base.bgcplugin.framework;

import android.os.SystemClock;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.PluginException;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;

import unnamed.InstalledPlugin;
import unnamed.InterpretSupport;
import unnamed.Plugin;
import unnamed.PluginCallback;
import unnamed.PluginInstaller;
import unnamed.PluginOptimizer;

/**
 * 安装插件工作项
 */
public class InstallPluginWorker implements PluginCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final InstalledPluginManager pluginManager;
    /**
     * Assigned by run(Plugin) and returned by installedPlugin(); each run replaces it.
     */
    public InstalledPlugin installedPlugin;

    public InstallPluginWorker(InstalledPluginManager pluginManager) {
        this.pluginManager = pluginManager;
    }

    @Override
    public boolean run(Object target) throws PluginException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 155, new Class[]{Object.class}, boolean.class);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Casts the callback argument, so a target that is not a Plugin raises ClassCastException
        // here.
        return run((Plugin) target);
    }

    public boolean run(Plugin target) throws PluginException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 153, new Class[]{Plugin.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        installedPlugin = new InstalledPlugin(pluginManager);
        installedPlugin.init(target);

        // True only when interpretation is supported and not disabled; a supported but disabled
        // interpreter yields false.
        boolean installAndOpt = InterpretSupport.isSupported() && !InterpretSupport.isDisabled();

        // Install runs before optimize. A failure here goes to the listener's onFailed, which does
        // not rethrow, so run can still return true.
        install(installedPlugin.getOatFile(), installedPlugin.getOptDir(), installAndOpt);

        PluginOptimizer.optimize(target.getPluginFile(), installedPlugin.getLibDir());

        return true;
    }

    private void install(File srcFile, File destDir, final boolean installAndOpt) {
        if (PatchProxy.proxy(new Object[]{srcFile, destDir, new Byte(installAndOpt ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 154, new Class[]{File.class, File.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        PluginInstaller.install(srcFile, destDir, installAndOpt, new PluginInstaller.InstallListener() {

            public long startTs;

            @Override
            public void onStart(File srcApk, File destDir) {
                // Runs the body only when no replacement is active, the inverse of the early
                // return used elsewhere.
                if (!PatchProxy.proxy(new Object[]{srcApk, destDir}, this, changeQuickRedirect, false, 156, new Class[]{File.class, File.class}, Void.TYPE).isSupported) {
                    // elapsedRealtime is monotonic, so the start mark ignores wall-clock changes.
                    startTs = SystemClock.elapsedRealtime();
                }
            }

            @Override
            public void onSuccess(File srcApk, File destDir, String odexPath) {
            }

            @Override
            public void onFailed(File srcApk, File destDir, Throwable t) {
                if (PatchProxy.proxy(new Object[]{srcApk, destDir, t}, this, changeQuickRedirect, false, 157, new Class[]{File.class, File.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Retry without interpretation if the interpreted install failed
                if (installAndOpt) {
                    // The retry passes a null listener, so a second failure has no onFailed that
                    // could start a further attempt.
                    PluginInstaller.install(srcApk, destDir, false, null);
                }
            }
        });
    }

    /**
     * Returns null until run(Plugin) has completed its setup.
     */
    public Plugin installedPlugin() {
        return installedPlugin;
    }
}
