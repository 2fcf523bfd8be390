/*
 * Runs the process-wide plugin host: initWithOptions builds a singleton that wires a downloader,
 * installed-plugin and package managers and a loader from a PluginConfig, then hooks the
 * framework. startDownload and startIfInitialized share one flag, so together they run loadPlugins
 * at most once, on a background executor. loadPlugins splits installed plugins against the scanned
 * records into load, delete and download sets, removes the stale ones, queues downloads and may
 * hand the loadable ones to PluginLoadCallback. DownloadCallback checks each finished file's MD5
 * and installs it, an install may load, and a load that fails verification uninstalls. Calls that
 * arrive on the main thread are re-posted to the executor.
 */
package unnamed;

import android.app.Application;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.base.bgcplugin.broadcast.DebugPluginReceiver;
import com.base.bgcplugin.exception.HookException;
import com.base.bgcplugin.exception.InitializationException;
import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.exception.PluginMd5Exception;
import com.base.bgcplugin.exception.VerifyException;
import com.base.bgcplugin.framework.InstallPluginWorker;
import com.base.bgcplugin.framework.InstalledPluginManager;
import com.base.bgcplugin.framework.LoadedPlugin;
import com.base.bgcplugin.framework.PluginFramework;
import com.base.bgcplugin.framework.PluginPackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PluginManager {
    /**
     * Set only by initWithOptions and left null when the config is disabled; the static callbacks
     * read it instead of holding their own manager.
     */
    public static volatile PluginManager instance;

    /**
     * Set at the start of initPlugins to block repeat calls, and cleared again if setup throws
     * InitializationException.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Shared by both start methods, so whichever runs first proceeds and the other only logs.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);

    public final Application application;
    public final PluginConfig config;
    public InstalledPluginManager installedPluginManager;
    public PluginPackageManager pluginPackageManager;
    public SafeErrorReporter listener;
    public PluginLoader pluginLoader;
    public Downloader downloader;

    public PluginManager(Application application, PluginConfig config) throws InitializationException {
        this.application = application;
        this.config = config;
        // When disabled, every collaborator field stays null, and initWithOptions returns before
        // constructing in that case.
        if (config.isEnabled()) {
            if (application == null) {
                throw new InitializationException("host context is null");
            }
            ErrorReporter reporter = config.getErrorReporter();
            // The raw reporter may be null, as initWithOptions checks, and all later events go
            // through this wrapper instead.
            listener = new SafeErrorReporter(reporter);
            Downloader d = config.getDownloader();
            downloader = d == null ? new DefaultDownloader(application) : d;
            BgcLog.configure(config.getLogger());
            BgcLog.configure(config.getLogLevel());
            installedPluginManager = new InstalledPluginManager(application, config.getWorkDir());
            pluginPackageManager = new PluginPackageManager(application, installedPluginManager);
            pluginLoader = new PluginLoader(new LocalDataStore(application, installedPluginManager.getPluginWorkDir()), listener);
        }
    }

    public final void initFramework() throws HookException {
        PluginFramework.init(application, installedPluginManager, listener);
    }

    public final void initPlugins() throws InitializationException {
        // getAndSet makes check-and-mark one atomic step, so two concurrent callers cannot both
        // get past it.
        if (initialized.getAndSet(true)) {
            BgcLog.error("PluginManager", "already init!!!");
            return;
        }
        try {
            initFramework();
            if (config.isDebug()) {
                DebugPluginReceiver.register(application);
            }
        } catch (InitializationException e) {
            // Clearing the flag lets a later call try setup again after a failure.
            initialized.set(false);
            throw e;
        }
    }

    public final void readCpuAbi() {
        PluginFramework.readAppCpuAbiInfo(application, listener);
    }

    public void startDownload() {
        if (!config.isEnabled()) {
            return;
        }
        if (started.getAndSet(true)) {
            BgcLog.error("PluginManager", "is started!!!");
            return;
        }
        // With forceDownload true, loadPlugins marks every record for forced download and never
        // runs this callback, so this path loads nothing already installed.
        final PluginCallback callback = new PluginLoadCallback();
        ThreadHelper.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                PluginManager.scanAndLoad(PluginManager.this, callback, true);
            }
        });
    }

    /**
     * start scanning all installed plugins, if plugins can be loaded successfully, then load it.
     */
    public void startIfInitialized() {
        if (!config.isEnabled()) {
            return;
        }
        // Unlike startDownload, this requires initPlugins to have been called first.
        if (!initialized.get()) {
            BgcLog.error("PluginManager", "not init!!!");
            return;
        }
        if (started.getAndSet(true)) {
            BgcLog.error("PluginManager", "is started!!!");
            return;
        }
        final PluginCallback callback = new PluginLoadCallback();
        ThreadHelper.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                PluginManager.scanAndLoad(PluginManager.this, callback, false);
            }
        });
    }

    public static class PluginLoadCallback implements PluginCallback<List<Plugin>> {

        @Override
        public boolean run(List<Plugin> plugins) throws PluginException {
            for (Plugin plugin : plugins) {
                if (plugin.isInstalled()) {
                    loadPluginOn(instance, plugin);
                } else {
                    scanAndInstall(instance, plugin);
                }
            }
            return true;
        }
    }

    public static void scanAndLoad(final PluginManager manager, final PluginCallback callback, final boolean forceDownload) {
        manager.loadPlugins(callback, forceDownload);
    }

    public static void scanAndInstall(PluginManager manager, Plugin plugin) {
        manager.installPlugin(plugin);
    }

    public static void loadPluginOn(PluginManager manager, Plugin plugin) {
        manager.loadPlugin(plugin);
    }

    public final void loadPlugin(final Plugin plugin) {
        // Loading is kept off the main thread by re-posting the same call to the executor, where
        // this check then passes.
        if (ThreadHelper.isMainThread()) {
            ThreadHelper.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    PluginManager.loadPluginOn(PluginManager.this, plugin);
                }
            });
            return;
        }
        try {
            listener.onStartLoad(plugin);
            LoadedPlugin loaded = plugin.load(application);
            installedPluginManager.addLoadedPlugin(loaded);
            listener.onLoadSuccess(plugin);
        } catch (PluginException e) {
            listener.onLoadFailed(plugin, e);
            // Only a VerifyException records the failure and uninstalls; other load errors are
            // reported and leave the plugin installed.
            if (e instanceof VerifyException) {
                pluginLoader.recordFailure(plugin, e);
                uninstallPlugin(plugin);
            }
        }
    }

    public final void uninstallPlugin(Plugin plugin) {
        if (plugin == null) {
            return;
        }
        BgcLog.debug("PluginManager", "prepare uninstall plugin '%s'", plugin.getName());
        try {
            // Uninstall errors are logged and swallowed, so callers cannot tell whether removal
            // happened.
            plugin.uninstall();
        } catch (PluginException e) {
            e.printStackTrace();
            BgcLog.logException("PluginManager", e, "uninstall failed for ''" + plugin.getName());
        }
    }

    /**
     * scan all installed plugin
     */
    public final void loadPlugins(PluginCallback<List<Plugin>> callback, boolean forceDownload) {
        listener.onScanStart();
        PluginScanner scanner = new PluginScanner(installedPluginManager);
        scanner.setPluginList(config.getPluginList());

        List<Plugin> toDelete = new ArrayList<>();
        ArrayList<Plugin> toLoad = new ArrayList<>();
        List<PluginRecord> toDownload = scanner.scan(listener);

        Map<String, List<Plugin>> deleted = null;
        try {
            deleted = pluginLoader.getInstalledPlugins(installedPluginManager, config.getPluginConfigs());
        } catch (PluginException e) {
            e.printStackTrace();
            listener.onError(e);
        }

        if (deleted != null && !deleted.isEmpty()) {
            for (List<Plugin> list : deleted.values()) {
                for (Plugin plugin : list) {
                    // An installed plugin equal to a pending record leaves the download list and
                    // is loaded; one without a record is deleted. Example: installed A and B with
                    // records for A and C gives load A, delete B, download C.
                    List<Plugin> result = toDownload.remove(plugin) ? toLoad : toDelete;
                    result.add(plugin);
                }
            }
        }

        // uninstall not in config plugin
        List<PluginException> reasons = new ArrayList<>(toDelete.size());
        // Builds one reason per plugin, index-aligned with toDelete.
        for (int i = 0; i < toDelete.size(); i++) {
            reasons.add(new PluginException("config remove"));
        }
        pluginLoader.removePlugins(toDelete, reasons);

        for (PluginRecord record : toDownload) {
            if (forceDownload) {
                record.markForceDownload();
            }
            // Each download reports through its own DownloadCallback, with the record standing as
            // the Plugin to install.
            downloader.download(record.getDownloadUrl(), new DownloadCallback(record, listener));
        }

        if (config.isDebug()) {
            // Debug plugins from the plugin directory join the load set after the config-driven
            // split, so they are never deleted or downloaded.
            List<DebugPlugin> debugPlugins = PluginFramework.resolveDebugPlugins(config.getPluginDir());
            if (debugPlugins != null) {
                toLoad.addAll(debugPlugins);
                BgcLog.debug("PluginManager", "read debug plugins count=%d", debugPlugins.size());
            }
        }

        // onStartAll is reported even when the list is empty.
        listener.onStartAll(toLoad);
        if (toLoad.isEmpty()) {
            BgcLog.info("PluginManager", "no plugin need load");
            return;
        }
        // With forceDownload nothing is loaded here; downloaded plugins are installed later from
        // DownloadCallback.
        if (!forceDownload) {
            try {
                callback.run(toLoad);
            } catch (PluginException e2) {
                e2.printStackTrace();
                listener.onError(e2);
            }
        }
    }

    public final void installPlugin(final Plugin plugin) {
        if (ThreadHelper.isMainThread()) {
            BgcLog.warn("PluginManager", ">>> install plugin in ui thread");
            ThreadHelper.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    PluginManager.scanAndInstall(PluginManager.this, plugin);
                }
            });
            return;
        }
        // Checked after the thread hop, so the background run sees the install state at that
        // moment.
        if (plugin == null || plugin.isInstalled()) {
            return;
        }
        listener.onStartInstall(plugin);
        BgcLog.debug("PluginManager", "prepare install plugin '%s'", plugin.getName());
        try {
            final InstallPluginWorker worker = new InstallPluginWorker(installedPluginManager);
            // When the worker returns false, neither a success nor a failure event is reported.
            if (worker.run(plugin)) {
                listener.onInstallSuccess(plugin);
                pluginLoader.recordInstalled(plugin);
                if (plugin.isLoadAfterInstall()) {
                    // Loads the object the worker produced, not the record that was passed in.
                    loadPlugin(worker.installedPlugin());
                }
            }
        } catch (PluginException e) {
            e.printStackTrace();
            listener.onInstallFailed(plugin, e);
        }
    }

    /**
     * Both accessors read the same field, which is null before a successful init or when the
     * config is disabled.
     */
    public static PluginManager peekInstance() {
        return PluginManager.instance;
    }

    public static PluginManager getInstance() {
        return PluginManager.instance;
    }

    public static synchronized void init(Application application, PluginConfig config) throws InitializationException {
        initWithOptions(application, config, true);
    }

    public static synchronized void initWithOptions(final Application application, final PluginConfig config, boolean init) throws InitializationException {
        try {
            // A second init fails even with identical arguments.
            if (PluginManager.instance != null) {
                throw new InitializationException("plugin has already init");
            }
            if (application == null) {
                throw new InitializationException("application context is null");
            }

            // A disabled config returns without building an instance, leaving getInstance null.
            if (!config.isEnabled()) {
                return;
            }

            PluginManager.instance = new PluginManager(application, config);
            // ABI info is read even when init is false, in which case initPlugins must be called
            // on the instance later.
            PluginManager.instance.readCpuAbi();
            if (init) {
                PluginManager.instance.initPlugins();
            }
        } catch (Throwable t) {
            // Every failure goes to the raw configured reporter and is rethrown as an
            // InitializationException; if it happens after construction, instance stays set and a
            // retry hits the already-init check.
            ErrorReporter errorReporter = config.getErrorReporter();
            if (errorReporter != null) {
                errorReporter.onError(t);
            }
            if (t instanceof InitializationException) {
                throw (InitializationException) t;
            }
            throw new InitializationException(t);
        }
    }

    public Map<String, String> getPluginMap() {
        Map<String, List<Plugin>> loadedPlugins = null;
        try {
            loadedPlugins = pluginLoader.getInstalledPlugins(installedPluginManager, config.getPluginConfigs());
        } catch (PluginException e) {
            e.printStackTrace();
            listener.onError(e);
        }

        if (loadedPlugins == null || loadedPlugins.isEmpty()) {
            // Returns null, not an empty map, when the lookup fails or nothing is installed.
            return null;
        }

        Map<String, String> map = new HashMap<>(loadedPlugins.size());
        for (Map.Entry<String, List<Plugin>> entry : loadedPlugins.entrySet()) {
            List<Plugin> plugins = entry.getValue();
            if (plugins == null || plugins.isEmpty()) {
                continue;
            }
            // Only the first plugin of each list is reported, keyed by its name, so entries with
            // the same name overwrite each other.
            Plugin plugin = plugins.get(0);
            map.put(plugin.getName(), plugin.getVersion());
        }
        return map;
    }

    public File getPluginDir() {
        return config.getPluginDir();
    }

    public PackageManager getPackageManager() {
        return pluginPackageManager;
    }

    /**
     * Carries one plugin's download events to the reporter and installs the file once its MD5
     * matches.
     */
    public static class DownloadCallback implements Downloader.DownloadListener {
        public final Plugin plugin;
        public final ErrorReporter listener;

        public DownloadCallback(Plugin plugin, ErrorReporter listener) {
            this.plugin = plugin;
            this.listener = listener;
        }

        @Override
        public void onProgress(long downloadId, long bytesWritten) {
            BgcLog.debug("BgcPlugin", "download progress '%d'", downloadId);
        }

        @Override
        public void start() {
            listener.onStartDownload(plugin);
        }

        @Override
        public void onComplete(final File file) {
            // File work is moved off the main thread by re-posting the same call.
            if (ThreadHelper.isMainThread()) {
                ThreadHelper.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        onComplete(file);
                    }
                });
                return;
            }
            try {
                // The existing install is removed first, so after an MD5 mismatch or copy failure
                // the old version is gone too.
                plugin.uninstall();
                File target = plugin.getPluginFile();
                FileUtils.copyFile(file, target);
                String md5 = Md5Utils.md5File(target);
                // On a mismatch, both the downloaded and the copied file are deleted and the error
                // goes through onError as a download failure.
                if (!TextUtils.equals(md5, plugin.getMd5())) {
                    FileUtils.delete(file);
                    FileUtils.delete(target);
                    onError(new PluginMd5Exception());
                    return;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                // Any failure here, including the uninstall, is converted and reported as a
                // download failure, and nothing is installed.
                listener.onDownloadFailed(plugin, (Exception) PluginException.convert(e));
                return;
            }
            listener.onDownloadSuccess(plugin);
            // Installation runs on this background thread through the singleton manager.
            scanAndInstall(PluginManager.getInstance(), plugin);
        }

        @Override
        public void onError(Exception e) {
            listener.onDownloadFailed(plugin, e);
        }
    }
}
