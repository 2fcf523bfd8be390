/*
 * Turns an InstalledPlugin record into a plugin running inside the host process. The constructor
 * parses the APK and checks its package name, then points its ApplicationInfo at the installed
 * files. It then builds the class loader, assets, resources, PluginContext and finally the
 * plugin's Application, in that order, and any failure surfaces as a PluginException. The getters
 * give these objects to the plugin's context and to InstalledPluginManager, which files the plugin
 * under getPackageName.
 */
package com.base.bgcplugin.framework;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageParser;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.base.bgcplugin.exception.LoadException;
import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.exception.VerifyException;
import com.base.bgcplugin.framework.res.PluginAssetManager;
import com.base.bgcplugin.framework.res.ResourceCreator;
import com.base.bgcplugin.utils.Reflector;

import dalvik.system.DexClassLoader;

import unnamed.InstalledPlugin;
import unnamed.PackageParserCompat;
import unnamed.ThreadHelper;

/**
 * An installed plugin loaded into the host: its parsed package, a class loader over its dex (with
 * the host's as parent), its assets and resources, a context and its Application.
 */
public class LoadedPlugin {

    public final InstalledPluginManager pluginManager;
    public final InstalledPlugin plugin;
    public final Context hostContext;
    public final String codePath;
    public final PackageParser.Package pkg;
    public final ClassLoader classLoader;
    public final AssetManager assets;
    public final Resources resources;
    public final PluginContext pluginContext;
    public Application application;

    public LoadedPlugin(InstalledPluginManager pluginManager, InstalledPlugin plugin) throws PluginException {
        this.pluginManager = pluginManager;
        this.plugin = plugin;
        this.hostContext = pluginManager.getHostContext();
        // The oat file's path serves as code, source and resource path alike, so getCodePath and
        // getPackageResourcePath return the same string.
        this.codePath = plugin.getOatFile().getAbsolutePath();
        this.pkg = PackageParserCompat.parseApkPackage(hostContext, plugin.getOatFile(), 0);
        if (!TextUtils.equals(pkg.packageName, plugin.getPackageName())) {
            // A mismatch means the file does not hold the plugin recorded as installed.
            // TextUtils.equals treats two nulls as equal, so a null name on both sides passes.
            throw new VerifyException("apk holds " + pkg.packageName + ", not " + plugin.getPackageName());
        }
        ApplicationInfo info = pkg.applicationInfo;
        // These paths must be set before the class loader and the asset manager below are built,
        // because both read codePath and info.
        info.sourceDir = codePath;
        info.publicSourceDir = codePath;
        info.nativeLibraryDir = plugin.getLibDir().getAbsolutePath();
        // The host's class loader is the parent, so a class the host already has resolves from the
        // host before the plugin's dex is searched. Native libraries are looked up in the plugin's
        // lib directory.
        this.classLoader = new DexClassLoader(codePath, plugin.getOptDir().getAbsolutePath(),
                info.nativeLibraryDir, hostContext.getClassLoader());
        this.assets = PluginAssetManager.createAssetManager(hostContext, info, codePath);
        this.resources = ResourceCreator.createResource(hostContext, assets);
        // PluginContext receives this object before application is assigned, so getApplication
        // still returns null while the context is being built.
        this.pluginContext = new PluginContext(this);
        this.application = makeApplication();
    }

    /** The plugin's Application class (android.app.Application when it names none), attached and created. */
    public Application makeApplication() throws LoadException {
        String className = TextUtils.isEmpty(pkg.applicationInfo.className)
                ? Application.class.getName() : pkg.applicationInfo.className;
        try {
            // The class needs a public no-argument constructor. A class that does not extend
            // Application fails the cast, and that failure lands in the catch below.
            final Application app = (Application) classLoader.loadClass(className).newInstance();
            // Application.attach is not public, so it is called reflectively; this gives the app
            // the PluginContext as its base context before onCreate.
            Reflector.on(Application.class).method("attach", new Class[]{Context.class})
                    .callByCaller(app, new Object[]{pluginContext});
            // onCreate is handed to ThreadHelper.post instead of being called inline.
            ThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    app.onCreate();
                }
            }, true);
            return app;
        } catch (Throwable t) {
            // Catching Throwable also wraps linkage errors such as a missing class, so every way
            // creation can fail is reported as one LoadException.
            throw new LoadException("can't create application " + className, t);
        }
    }

    public String getPackageName() {
        return pkg.packageName;
    }

    public InstalledPluginManager getPluginManager() {
        return pluginManager;
    }

    public Application getApplication() {
        return application;
    }

    public AssetManager getAssets() {
        return assets;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public String getCodePath() {
        return codePath;
    }

    public String getPackageResourcePath() {
        return codePath;
    }

    public Resources getResources() {
        return resources;
    }

    /** A theme of the plugin's resources, with the plugin's application theme when it names one. */
    public Resources.Theme getTheme() {
        Resources.Theme theme = resources.newTheme();
        // A theme id of 0 means the plugin names none; the host's application theme id is then
        // applied against the plugin's resources.
        theme.applyStyle(pkg.applicationInfo.theme != 0 ? pkg.applicationInfo.theme
                : hostContext.getApplicationInfo().theme, false);
        return theme;
    }
}
