/*
 * Receives events for each plugin's download, install and load stages as start, success and
 * failure, plus uninstall. It also gets a call with the whole plugin list, any other error, and a
 * finish.
 */
package unnamed;

import com.base.bgcplugin.exception.PluginException;

import java.util.ArrayList;

/**
 * Told of every step of the plugin framework and of its errors.
 */
public interface ErrorReporter {

    void onError(Throwable throwable);

    void onFinish();

    void onStartAll(ArrayList<Plugin> plugins);

    void onStartDownload(Plugin plugin);

    void onDownloadFailed(Plugin plugin, Exception e);

    void onDownloadSuccess(Plugin plugin);

    void onStartInstall(Plugin plugin);

    void onInstallFailed(Plugin plugin, PluginException e);

    void onInstallSuccess(Plugin plugin);

    void onStartLoad(Plugin plugin);

    void onLoadFailed(Plugin plugin, PluginException e);

    void onLoadSuccess(Plugin plugin);

    void onUninstall(Plugin plugin, PluginException e);
}
