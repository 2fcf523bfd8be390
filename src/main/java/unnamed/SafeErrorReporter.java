/*
 * Wraps an optional ErrorReporter and forwards each plugin event (scan, download, install, load,
 * uninstall, errors) to it. Every override packs its call into a Report lambda and hands it to
 * send. send drops the event when no reporter is set, and logs, rather than rethrows, anything the
 * reporter throws. onScanStart is the exception: it only logs and never reaches the wrapped
 * reporter.
 */
package unnamed;

import com.base.bgcplugin.exception.PluginException;

import java.util.ArrayList;

/**
 * Passes each report on to the configured reporter, if there is one, so that a failing reporter
 * never stops the framework.
 */
public class SafeErrorReporter implements ErrorReporter {

    /**
     * May be null, and then every event is dropped.
     */
    public final ErrorReporter reporter;

    public SafeErrorReporter(ErrorReporter reporter) {
        this.reporter = reporter;
    }

    /**
     * A deferred call on a reporter, so send can apply one null check and one catch to every
     * event.
     */
    public interface Report {
        void to(ErrorReporter reporter);
    }

    public void send(Report report) {
        if (reporter != null) {
            try {
                report.to(reporter);
            } catch (Throwable t) {
                BgcLog.logThrowable("BgcPlugin", t);
            }
        }
    }

    /** The scan of configured and installed plugins starts. */
    public void onScanStart() {
        // Only a log line; the wrapped reporter is not told.
        BgcLog.debug("BgcPlugin", "scan plugins");
    }

    @Override
    public void onError(final Throwable throwable) {
        send(r -> r.onError(throwable));
    }

    @Override
    public void onFinish() {
        send(r -> r.onFinish());
    }

    @Override
    public void onStartAll(final ArrayList<Plugin> plugins) {
        send(r -> r.onStartAll(plugins));
    }

    @Override
    public void onStartDownload(final Plugin plugin) {
        send(r -> r.onStartDownload(plugin));
    }

    @Override
    public void onDownloadFailed(final Plugin plugin, final Exception e) {
        send(r -> r.onDownloadFailed(plugin, e));
    }

    @Override
    public void onDownloadSuccess(final Plugin plugin) {
        send(r -> r.onDownloadSuccess(plugin));
    }

    @Override
    public void onStartInstall(final Plugin plugin) {
        send(r -> r.onStartInstall(plugin));
    }

    @Override
    public void onInstallFailed(final Plugin plugin, final PluginException e) {
        send(r -> r.onInstallFailed(plugin, e));
    }

    @Override
    public void onInstallSuccess(final Plugin plugin) {
        send(r -> r.onInstallSuccess(plugin));
    }

    @Override
    public void onStartLoad(final Plugin plugin) {
        send(r -> r.onStartLoad(plugin));
    }

    @Override
    public void onLoadFailed(final Plugin plugin, final PluginException e) {
        send(r -> r.onLoadFailed(plugin, e));
    }

    @Override
    public void onLoadSuccess(final Plugin plugin) {
        send(r -> r.onLoadSuccess(plugin));
    }

    @Override
    public void onUninstall(final Plugin plugin, final PluginException e) {
        send(r -> r.onUninstall(plugin, e));
    }
}
