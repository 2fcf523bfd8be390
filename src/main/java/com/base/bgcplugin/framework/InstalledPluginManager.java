package com.base.bgcplugin.framework;

import android.app.Application;
import android.app.IActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.FileUtils;

/**
 * The host's side of the loaded plugins: their work directory, the plugins loaded by package, and
 * the hooked activity manager.
 */
public class InstalledPluginManager {

    public final Application application;
    public final File workDir;
    public final Map<String, LoadedPlugin> loadedPlugins = new ConcurrentHashMap<>();
    public IActivityManager activityManager;

    public InstalledPluginManager(Application application, File workDir) {
        this.application = application;
        this.workDir = workDir;
    }

    public File getPluginWorkDir() {
        FileUtils.ensureDirectory(workDir);
        return workDir;
    }

    public Context getHostContext() {
        return application;
    }

    public void addLoadedPlugin(LoadedPlugin plugin) {
        loadedPlugins.put(plugin.getPackageName(), plugin);
    }

    public void removeLoadedPlugin(String packageName) {
        loadedPlugins.remove(packageName);
    }

    public LoadedPlugin getLoadedPlugin(String packageName) {
        return packageName == null ? null : loadedPlugins.get(packageName);
    }

    public void setActivityManager(IActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    /**
     * A plugin's components run in the host's package: an intent naming a loaded plugin's package
     * is pointed at the host's, class kept.
     */
    public void transformIntent(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component != null && getLoadedPlugin(component.getPackageName()) != null) {
            intent.setComponent(new ComponentName(application.getPackageName(), component.getClassName()));
        }
    }
}
