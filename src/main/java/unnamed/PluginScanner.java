package unnamed;

import android.text.TextUtils;

import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.framework.InstalledPluginManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the server's plugin list into the records to download: those with a package, version,
 * URL and MD5, placed in the framework's work directory. Others are reported and skipped.
 */
public class PluginScanner {

    public final InstalledPluginManager pluginManager;
    public List<PluginRecord> pluginList;

    public PluginScanner(InstalledPluginManager pluginManager) {
        this.pluginManager = pluginManager;
    }

    public void setPluginList(List<PluginRecord> pluginList) {
        this.pluginList = pluginList;
    }

    public List<PluginRecord> scan(SafeErrorReporter reporter) {
        List<PluginRecord> records = new ArrayList<>();
        if (pluginList == null) {
            return records;
        }
        for (PluginRecord record : pluginList) {
            if (record == null || TextUtils.isEmpty(record.packageName) || TextUtils.isEmpty(record.version)
                    || TextUtils.isEmpty(record.url) || TextUtils.isEmpty(record.md5)) {
                reporter.onError(new PluginException("incomplete plugin config: " + record));
                continue;
            }
            records.add(record.attach(pluginManager.getPluginWorkDir()));
        }
        return records;
    }
}
