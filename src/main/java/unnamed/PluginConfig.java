package unnamed;

import java.io.File;
import java.util.List;

/**
 * What the host gives the plugin framework: whether it runs, where it keeps its files, which
 * plugins the server lists, and where it reports.
 */
public interface PluginConfig {

    boolean isEnabled();

    boolean isDebug();

    ErrorReporter getErrorReporter();

    /** Null for the framework's own downloader. */
    Downloader getDownloader();

    /** Null for android.util.Log. */
    BgcLog.Logger getLogger();

    int getLogLevel();

    /** The folder installed plugins live in. */
    File getWorkDir();

    /** The folder debug builds take plugin APKs from. */
    File getPluginDir();

    /** The plugins to have, as the server lists them. */
    List<PluginRecord> getPluginList();

    /** The configs installed plugins are matched with. */
    List<PluginRecord> getPluginConfigs();
}
