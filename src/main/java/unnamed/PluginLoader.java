/*
 * Tracks installed plugins across starts. recordInstalled replaces any stored entry for the same
 * package and version with one new entry. recordFailure and removePlugins drop such entries.
 * getInstalledPlugins reads them all back. Entries are matched through PluginRecord.equals, so
 * package and version alone identify an entry. The record and remove methods pass store errors to
 * the reporter, while the read methods throw them.
 */
package unnamed;

import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.framework.InstalledPluginManager;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the installed plugins in the local store, one entry each holding the plugin's record as
 * JSON, and rebuilds them as InstalledPlugins on the next start.
 */
public class PluginLoader {

    public final LocalDataStore store;
    public final SafeErrorReporter reporter;
    public final Gson gson = new Gson();

    public PluginLoader(LocalDataStore store, SafeErrorReporter reporter) {
        this.store = store;
        this.reporter = reporter;
    }

    /**
     * The installed plugins by name. Each gets the config that lists its package and version as
     * parent, else the record it was installed from.
     */
    public Map<String, List<Plugin>> getInstalledPlugins(InstalledPluginManager pluginManager,
                                                         List<PluginRecord> configs) throws PluginException {
        // A LinkedHashMap keeps plugin names in store order, and each name's list keeps its
        // versions in store order.
        Map<String, List<Plugin>> installed = new LinkedHashMap<>();
        for (DataEntry entry : entries()) {
            // The bytes are decoded as UTF-8, the charset entryOf encodes them with.
            PluginRecord record = gson.fromJson(new String(entry.getBytes(), StandardCharsets.UTF_8), PluginRecord.class);
            // The record is attached before matching, so its file paths resolve even when no
            // config matches it.
            record.attach(pluginManager.getPluginWorkDir());
            if (configs != null && configs.contains(record)) {
                // contains and indexOf use PluginRecord.equals, so a config with the same package
                // and version replaces the stored record. Its URL, MD5 and name, which is also
                // used for grouping, then come from the config.
                record = configs.get(configs.indexOf(record)).attach(pluginManager.getPluginWorkDir());
            }
            InstalledPlugin plugin = new InstalledPlugin(pluginManager);
            plugin.init(record);
            List<Plugin> versions = installed.get(record.getName());
            if (versions == null) {
                versions = new ArrayList<>();
                installed.put(record.getName(), versions);
            }
            versions.add(plugin);
        }
        return installed;
    }

    public List<DataEntry> entries() throws PluginException {
        List<DataEntry> entries = store.read();
        // A store that returns null is read as having no entries.
        return entries == null ? Collections.<DataEntry>emptyList() : entries;
    }

    public DataEntry entryOf(Plugin plugin) {
        PluginRecord record = new PluginRecord();
        record.name = plugin.getName();
        record.version = plugin.getVersion();
        record.packageName = plugin.getPackageName();
        record.md5 = plugin.getMd5();
        record.signature = plugin.getSignature();
        record.debuggable = plugin.isDebuggable();
        record.loadAfterInstall = plugin.isLoadAfterInstall();
        byte[] data = gson.toJson(record).getBytes(StandardCharsets.UTF_8);
        // The entry covers the whole JSON byte array, from offset 0 to its length.
        return new DataEntry(0, store.sourceFile, data, 0, data.length);
    }

    /** The stored entries of this plugin's package and version. */
    public List<DataEntry> entriesOf(Plugin plugin) throws PluginException {
        List<DataEntry> found = new ArrayList<>();
        for (DataEntry entry : entries()) {
            PluginRecord record = gson.fromJson(new String(entry.getBytes(), StandardCharsets.UTF_8), PluginRecord.class);
            // Only package and version are compared, so any Plugin implementation matches. All
            // duplicates are collected, letting callers remove every one.
            if (record.equals(plugin)) {
                found.add(entry);
            }
        }
        return found;
    }

    /** Uninstalls each plugin for its reason and forgets it. */
    public void removePlugins(List<Plugin> plugins, List<PluginException> reasons) {
        // reasons is read in step with plugins, so it must be at least as long.
        for (int i = 0; i < plugins.size(); i++) {
            Plugin plugin = plugins.get(i);
            try {
                plugin.uninstall();
                // The stored entry is removed only after uninstall succeeds. If uninstall throws,
                // the entry stays, the error is reported, and the loop goes on to the next plugin.
                store.remove(entriesOf(plugin));
                reporter.onUninstall(plugin, reasons.get(i));
            } catch (PluginException e) {
                reporter.onError(e);
            }
        }
    }

    public void recordInstalled(Plugin plugin) {
        try {
            // Removing the old entries first leaves at most one entry per package and version.
            store.remove(entriesOf(plugin));
            store.save(new ArrayList<>(Collections.singletonList(entryOf(plugin))));
        } catch (PluginException e) {
            reporter.onError(e);
        }
    }

    /** Forgets a plugin that failed, so the next start installs it again. */
    public void recordFailure(Plugin plugin, PluginException reason) {
        try {
            store.remove(entriesOf(plugin));
        } catch (PluginException e) {
            reporter.onError(e);
        }
        // The failure reason is reported even when removing the entries failed.
        reporter.onError(reason);
    }
}
