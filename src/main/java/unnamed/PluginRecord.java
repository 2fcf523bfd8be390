package unnamed;

import android.content.Context;

import com.base.bgcplugin.exception.LoadException;
import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.framework.LoadedPlugin;

import java.io.File;

/**
 * A plugin as the server lists it: what to download and how to check it. Its file is downloaded to
 * &lt;work dir&gt;/&lt;package&gt;_&lt;version&gt;.apk; it is loaded through the InstalledPlugin
 * that installing it makes.
 */
public class PluginRecord implements Plugin {

    public String name;
    public String version;
    public String packageName;
    public String url;
    public String md5;
    public String signature;
    public boolean debuggable;
    public boolean loadAfterInstall;

    public transient File workDir;
    public transient boolean forceDownload;

    /** Places the record's files under the framework's work directory. */
    public PluginRecord attach(File workDir) {
        this.workDir = workDir;
        return this;
    }

    public String getDownloadUrl() {
        return url;
    }

    /** The record is downloaded and installed again even when this version is installed. */
    public void markForceDownload() {
        forceDownload = true;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public boolean isDebuggable() {
        return debuggable;
    }

    @Override
    public String getSignature() {
        return signature;
    }

    @Override
    public File getOatFile() {
        return getPluginFile();
    }

    @Override
    public File getPluginFile() {
        return new File(workDir, PluginPaths.getWorkDirName(packageName, version) + ".apk");
    }

    @Override
    public String getMd5() {
        return md5;
    }

    @Override
    public boolean isInstalled() {
        File installDir = new File(workDir, PluginPaths.getWorkDirName(packageName, version));
        return !forceDownload && new File(installDir, PluginPaths.getOatFileName(packageName)).exists();
    }

    @Override
    public boolean isLoadAfterInstall() {
        return loadAfterInstall;
    }

    @Override
    public LoadedPlugin load(Context context) throws PluginException {
        throw new LoadException(packageName + " " + version + " is not installed");
    }

    /** Deletes the downloaded file. */
    @Override
    public void uninstall() throws PluginException {
        FileUtils.delete(getPluginFile());
    }

    /** The same package and version. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Plugin)) {
            return false;
        }
        Plugin plugin = (Plugin) o;
        return String.valueOf(packageName).equals(String.valueOf(plugin.getPackageName()))
                && String.valueOf(version).equals(String.valueOf(plugin.getVersion()));
    }

    @Override
    public int hashCode() {
        return (packageName != null ? packageName.hashCode() : 0) * 31 + (version != null ? version.hashCode() : 0);
    }

    @Override
    public String toString() {
        return name + " " + packageName + " " + version;
    }
}
