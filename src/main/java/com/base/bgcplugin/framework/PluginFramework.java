/*
 * Installs process-wide hooks that let plugins run inside the host: init stores the host
 * application context and plugin manager in static fields, then, on API level M and below, swaps
 * LayoutInflater's constructor cache, replaces ActivityThread's Instrumentation and main handler
 * callback with a HookInstrumentation, and swaps the cached IActivityManager singleton for a
 * dynamic proxy. The instrumentation and activity manager steps each try to restore the original
 * objects on failure before throwing HookException, while the inflater step reports errors through
 * the ErrorReporter and continues. Separate helpers read the host's CPU ABI on a background thread
 * and collect debug plugin APKs from a directory.
 */
package com.base.bgcplugin.framework;

import android.app.ActivityManager;
import android.app.ActivityManagerNative;
import android.app.ActivityThread;
import android.app.IActivityManager;
import android.app.Instrumentation;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Singleton;
import android.view.LayoutInflater;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.HookException;
import com.base.bgcplugin.exception.InitializationException;
import com.base.bgcplugin.exception.LoadException;
import com.base.bgcplugin.framework.compatibility.InflaterSysCacheConstructorMap;
import com.base.bgcplugin.utils.Reflector;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipFile;

import unnamed.ActivityManagerProxy;
import unnamed.BgcLog;
import unnamed.DebugPlugin;
import unnamed.ErrorReporter;
import unnamed.InterpretSupport;
import unnamed.IoUtils;
import unnamed.ThreadHelper;

public class PluginFramework {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Context hostContext; //host global context
    public static InstalledPluginManager pluginManager;

    public static Instrumentation hostInstrumentation; //host instrumentation
    public static Instrumentation pluginInstrumentation; //plugin framework's instrumentation
    /**
     * Stays armeabi until readAppCpuAbiInfo sets it from a background thread; the AtomicReference
     * makes that write visible to readers on other threads.
     */
    public static AtomicReference<String> appCpuAbi = new AtomicReference<String>("armeabi");

    /**
     * 初始化 PluginFramework
     *
     * @param context 宿主 context
     * @param pluginManager PluginManager 引用
     */
    public static synchronized void init(Context context, InstalledPluginManager pluginManager, ErrorReporter errorReporter) throws HookException {
        if (PatchProxy.proxy(new Object[]{context, pluginManager, errorReporter}, null, changeQuickRedirect, true, 226,
                new Class[]{Context.class, InstalledPluginManager.class, ErrorReporter.class}, void.class).isSupported) {
            return;
        }
        // The static fields are set first because hookInstrumentation and hookSystemServices read
        // pluginManager and hostContext.
        PluginFramework.hostContext = context.getApplicationContext();
        PluginFramework.pluginManager = pluginManager;

        hookLayoutInflater(errorReporter);
        // A HookException thrown here leaves init before the activity manager hook is attempted.
        hookInstrumentation();
        hookSomethingUseless();
        hookSystemServices();
    }

    public static void hookLayoutInflater(ErrorReporter errorReporter) {
        if (PatchProxy.proxy(new Object[]{errorReporter}, null, changeQuickRedirect, true, 234,
                new Class[]{ErrorReporter.class}, void.class).isSupported) {
            return;
        }
        // Only API level M (23) and below get this hook; newer versions return without touching
        // LayoutInflater.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return;
        }

        try {
            // setOn with a null target writes LayoutInflater's static sConstructorMap. Failure is
            // logged and reported but not thrown, so init goes on to the other hooks.
            Reflector.on(LayoutInflater.class).field("sConstructorMap").setOn(null, new InflaterSysCacheConstructorMap());
        } catch (Exception ex) {
            BgcLog.logThrowable("BgcPlugin", ex);
            errorReporter.onError(new HookException("hook layoutInflater", ex));
            return;
        }
    }

    public static void hookSomethingUseless() {
    }

    /**
     * Undoes the activity manager hook by putting the raw IActivityManager back into the
     * singleton's mInstance, only when all three arguments are set and the singleton still holds
     * the proxy.
     */
    public static void resetSystemServices(
            Singleton<IActivityManager> activityManager, IActivityManager rawActivityManager, IActivityManager targetActivityManager) {
        if (PatchProxy.proxy(new Object[]{activityManager, rawActivityManager, targetActivityManager}, null, changeQuickRedirect, true, 229,
                new Class[]{Singleton.class, IActivityManager.class, IActivityManager.class}, void.class).isSupported) {
            return;
        }
        if (activityManager == null || rawActivityManager == null || targetActivityManager == null) {
            return;
        }

        IActivityManager currentManager = activityManager.get();
        // Skips when the raw manager is already in place or when something other than the proxy is
        // installed, so a manager set by other code is not overwritten.
        if (currentManager == rawActivityManager || currentManager != targetActivityManager) {
            return;
        }

        try {
            Reflector.with(activityManager).field("mInstance").set(rawActivityManager);
        } catch (Exception ex) {
            BgcLog.logThrowable("BgcPlugin", ex);
        }
    }

    /**
     * Restores the given Instrumentation into ActivityThread.mInstrumentation and, when a callback
     * is passed, the main handler's mCallback; every Throwable is logged and swallowed because
     * this runs from the failure path of hookInstrumentation.
     */
    public static void resetInstrumentation(Instrumentation currentInstrumentation, Object currentCallback) {
        if (PatchProxy.proxy(new Object[]{currentInstrumentation, currentCallback}, null, changeQuickRedirect, true, 232,
                new Class[]{Instrumentation.class, Object.class}, void.class).isSupported) {
            return;
        }
        if (currentInstrumentation == null) {
            return;
        }

        try {
            ActivityThread activityThread = ActivityThread.currentActivityThread();

            // Returning here also skips the callback restore, so the callback is reset only when
            // the instrumentation itself had to be put back.
            if (activityThread.getInstrumentation() == currentInstrumentation) {
                return;
            }

            Reflector.with(activityThread).field("mInstrumentation").set(currentInstrumentation);

            if (currentCallback != null) {
                Handler mainHandler = (Handler) Reflector.with(activityThread).method("getHandler", new Class[0]).call(new Object[0]);
                Reflector currentCallbackReflector = Reflector.with(mainHandler).field("mCallback");

                if (currentCallback != currentCallbackReflector.get()) {
                    currentCallbackReflector.set(currentCallback);
                }
            }
        } catch (Throwable ex) {
            BgcLog.logThrowable("BgcPlugin", ex);
        }
    }

    public static void hookInstrumentation() throws HookException {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 231, new Class[0], void.class).isSupported) {
            return;
        }
        Instrumentation checkedInstrumentation = null;
        Object currentCallback = null;
        try {
            ActivityThread activityThread = ActivityThread.currentActivityThread();
            // Kept in a local declared outside the try, so the catch block can hand the original
            // to resetInstrumentation.
            checkedInstrumentation = activityThread.getInstrumentation();
            HookInstrumentation hookInstrumentation = createInstrumentation(checkedInstrumentation);
            Reflector.with(activityThread).field("mInstrumentation").set(hookInstrumentation);
            // getHandler returns ActivityThread's main handler; its existing mCallback is read
            // before anything replaces it.
            Reflector currentCallbackReflector = Reflector.with((Handler) Reflector.with(activityThread).method("getHandler", new Class[0]).call(new Object[0])).field("mCallback");
            currentCallback = currentCallbackReflector.get();
            // The old callback is given to the hook before the hook becomes the handler's
            // callback; the cast accepts null when the handler had none.
            hookInstrumentation.setOriginCallback((Handler.Callback) currentCallback);
            currentCallbackReflector.set(hookInstrumentation);

            // Set only after both fields were replaced, so a failed hook leaves
            // pluginInstrumentation at its earlier value.
            pluginInstrumentation = hookInstrumentation;

            BgcLog.log("BgcPlugin", "hookInstrumentationAndHandler succeed : " + pluginInstrumentation);
        } catch (Throwable throwable) {
            BgcLog.logThrowable("BgcPlugin", throwable);
            // If the failure came before the callback was read, currentCallback is still null and
            // only the instrumentation is restored.
            resetInstrumentation(checkedInstrumentation, currentCallback);
            throw new HookException("hook instrumentation", throwable);
        }
    }

    /**
     * Caches ActivityThread's instrumentation on the first call and returns the cache afterwards;
     * if that first call comes after hookInstrumentation, the cached value is the
     * HookInstrumentation rather than the original.
     */
    public static Instrumentation getHostInstrumentation() throws LoadException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 235, new Class[0],
                Instrumentation.class);
        if (result.isSupported) {
            return (Instrumentation) result.result;
        }
        if (hostInstrumentation == null) {
            try {
                hostInstrumentation = ActivityThread.currentActivityThread().getInstrumentation(); //host instrumentation
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Any failure from ActivityThread is printed and then turned into a LoadException, so
            // callers never receive null.
            if (hostInstrumentation == null) {
                throw new LoadException("can't get host instrumentation...");
            }
        }

        return hostInstrumentation;
    }

    public static InstalledPluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Wraps raw together with the static pluginManager, which init sets; before init the wrapper
     * would receive null.
     */
    public static HookInstrumentation createInstrumentation(Instrumentation raw) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{raw}, null, changeQuickRedirect, true, 233,
                new Class[]{Instrumentation.class}, HookInstrumentation.class);
        if (result.isSupported) {
            return (HookInstrumentation) result.result;
        }
        return new HookInstrumentation(pluginManager, raw);
    }

    public static void hookSystemServices() throws HookException {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 228, new Class[0], void.class).isSupported) {
            return;
        }
        //the gDefault singleton. was IActivityManagerSingleton since android o
        Singleton<IActivityManager> currentActivityManager = null;
        IActivityManager rawActivityManager = null, targetActivityManager = null;

        try {
            // From API level O (26) the singleton is the static
            // ActivityManager.IActivityManagerSingleton; before that it is
            // ActivityManagerNative.gDefault.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                currentActivityManager = (Singleton<IActivityManager>) Reflector.on(ActivityManager.class).field("IActivityManagerSingleton").get();
            } else {
                currentActivityManager = (Singleton<IActivityManager>) Reflector.on(ActivityManagerNative.class).field("gDefault").get();
            }

            // Singleton.get creates the instance if it does not exist yet, so this is the real
            // manager that ActivityManagerProxy is built around.
            rawActivityManager = currentActivityManager.get();
            // The dynamic proxy is defined in the host's class loader with ActivityManagerProxy as
            // its handler; this reads hostContext, which init sets.
            targetActivityManager = (IActivityManager) Proxy.newProxyInstance(hostContext.getClassLoader(),
                    new Class[] { IActivityManager.class }, createActivityManagerProxy(rawActivityManager, pluginManager));

            //target
            Reflector.with(currentActivityManager).field("mInstance").set(targetActivityManager);

            // The singleton is read again to check that the write took effect; only then is the
            // plugin manager given the proxy, and a failed check is neither logged nor thrown.
            if (currentActivityManager.get() == targetActivityManager) {
                PluginFramework.pluginManager.setActivityManager(targetActivityManager);
                BgcLog.log("BgcPlugin", "hookSystemServices succeed : " + targetActivityManager);
            }
        } catch (Exception ex) {
            BgcLog.logThrowable("BgcPlugin", ex);
            // When the failure came before the proxy existed, some arguments are still null and
            // resetSystemServices returns without change.
            resetSystemServices(currentActivityManager, rawActivityManager, targetActivityManager);
            throw new HookException("hook SystemServices", ex);
        }
    }
    /**
     * Returns null when the path is not a directory, otherwise a list, possibly empty, with a
     * DebugPlugin for each file ending in .apk. The suffix check is case-sensitive, and a file
     * whose DebugPlugin throws InitializationException is printed and left out.
     */
    public static List<DebugPlugin> resolveDebugPlugins(File debugPluginsDir) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{debugPluginsDir}, null, changeQuickRedirect, true, 236,
                new Class[]{File.class}, List.class);
        if (result.isSupported) {
            return (List<DebugPlugin>) result.result;
        }
        if (!debugPluginsDir.isDirectory()) {
            return null;
        }

        List<DebugPlugin> debugPlugins = new ArrayList<DebugPlugin>(8);
        for (File apkFile : debugPluginsDir.listFiles()) {
            if (!apkFile.getName().endsWith(".apk")) {
                continue;
            }

            try {
                debugPlugins.add(new DebugPlugin(pluginManager, apkFile));
            } catch (InitializationException e) {
                e.printStackTrace();
            }
        }
        return debugPlugins;
    }

    /**
     * Returns at once; the work runs on ThreadHelper's executor, so readers of appCpuAbi may still
     * see armeabi until it finishes, and failures reach only errorReporter.
     */
    public static void readAppCpuAbiInfo(final Context context, final ErrorReporter errorReporter) {
        if (PatchProxy.proxy(new Object[]{context, errorReporter}, null, changeQuickRedirect, true, 227,
                new Class[]{Context.class, ErrorReporter.class}, void.class).isSupported) {
            return;
        }
        ThreadHelper.getExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 237, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                ZipFile zipFile = null;
                try{
                    ApplicationInfo appInfo = context.getApplicationInfo();
                    Reflector appInfoReflector = Reflector.with(appInfo);

                    // First choice is ApplicationInfo's primaryCpuAbi field, read by reflection; a
                    // null or empty value falls through to scanning the host APK.
                    String cpuAbi = (String) appInfoReflector.field("primaryCpuAbi").get();
                    if (!TextUtils.isEmpty(cpuAbi)) {
                        appCpuAbi.set(cpuAbi);
                        BgcLog.debug("BgcPlugin", "read cpu abi from appInfo : %s", cpuAbi);
                        return;
                    }

                    String strCpuAbi;
                    zipFile = new ZipFile(appInfo.sourceDir);
                    // Each ABI is tried in Build.SUPPORTED_ABIS order and the first with a
                    // libs/<abi>/libcheck-only.so entry in the APK wins. For example, with
                    // SUPPORTED_ABIS arm64-v8a then armeabi-v7a and only
                    // libs/armeabi-v7a/libcheck-only.so packed, appCpuAbi becomes armeabi-v7a.
                    if (InterpretSupport.hasSupportedAbis()) {
                        for (String supportCpuAbi : Build.SUPPORTED_ABIS) {
                            strCpuAbi = String.format("libs/%s/libcheck-only.so", supportCpuAbi);
                            if (zipFile.getEntry(strCpuAbi) != null) {
                                appCpuAbi.set(supportCpuAbi);
                                BgcLog.debug("BgcPlugin", "read cpu abi from supported_abis : %s", supportCpuAbi);
                                return;
                            }
                        }
                    } else {
                        // Without supported-ABI support only the single Build.CPU_ABI value is
                        // checked.
                        strCpuAbi = Build.CPU_ABI;
                        String libPath = String.format("libs/%s/libcheck-only.so", strCpuAbi);
                        if (zipFile.getEntry(libPath) != null) {
                            appCpuAbi.set(strCpuAbi);
                            BgcLog.debug("BgcPlugin", "read cpu abi from cpu_abi : %s", strCpuAbi);
                            return;
                        }
                    }

                    BgcLog.error("BgcPlugin", "not found abi from all way");
                    // No match leaves appCpuAbi unchanged; the catch below reports this
                    // HookException as it is, while any other Throwable is wrapped first.
                    throw new HookException("last dance");

                } catch (Throwable e) {
                    if (!(e instanceof HookException)) {
                        e = new HookException("derive package abi failed", e);
                    }
                    errorReporter.onError(e);
                } finally {
                    // Runs on every path, including the early returns; zipFile is still null when
                    // primaryCpuAbi answered first.
                    IoUtils.closeQuietly(zipFile);
                }
            }
        });
    }

    /**
     * Builds the invocation handler for the activity manager proxy; its declared Exception is
     * caught in hookSystemServices and rethrown as a HookException.
     */
    public static ActivityManagerProxy createActivityManagerProxy(IActivityManager activityManager, InstalledPluginManager pluginManager) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activityManager, pluginManager}, null, changeQuickRedirect, true,
                230, new Class[]{IActivityManager.class, InstalledPluginManager.class}, ActivityManagerProxy.class);
        if (result.isSupported) {
            return (ActivityManagerProxy) result.result;
        }
        return new ActivityManagerProxy(activityManager, pluginManager);
    }
}
