/*
 * The constructor reads the APK's package info through the host's PackageManager without
 * installing it, and derives the package, version and MD5 that the Plugin getters return. Debug
 * builds are marked debuggable with no signature, and the APK serves as both the plugin file and
 * the oat file. isInstalled looks for the oat file in the work directory named by package and
 * version.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.base.bgcplugin.exception.InitializationException;
import com.base.bgcplugin.exception.LoadException;
import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.framework.InstalledPluginManager;
import com.base.bgcplugin.framework.LoadedPlugin;

import java.io.File;

/**
 * A plugin APK put in the plugin folder of a debug build (by hand or by DebugPluginReceiver). Its
 * package and version come from the APK itself; it is loaded once installed.
 */
public class DebugPlugin implements Plugin {

    public final InstalledPluginManager pluginManager;
    public final File apk;
    public final String packageName;
    public final String version;
    public final String md5;

    public DebugPlugin(InstalledPluginManager pluginManager, File apk) throws InitializationException {
        this.pluginManager = pluginManager;
        this.apk = apk;
        // getPackageArchiveInfo answers null for a file it can't parse, and then no plugin is
        // built.
        PackageInfo info = pluginManager.getHostContext().getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), 0);
        if (info == null) {
            throw new InitializationException("can't read debug plugin " + apk);
        }
        this.packageName = info.packageName;
        // A missing versionName falls back to the versionCode, so code 12 gives "12".
        this.version = info.versionName != null ? info.versionName : String.valueOf(info.versionCode);
        // The checksum is computed once, here, over the whole APK file.
        this.md5 = Md5Utils.md5File(apk);
    }

    @Override
    public String getName() {
        return packageName;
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
        return true;
    }

    @Override
    public String getSignature() {
        // Debug plugins carry no signature value.
        return null;
    }

    @Override
    public File getOatFile() {
        return apk;
    }

    @Override
    public File getPluginFile() {
        return apk;
    }

    @Override
    public String getMd5() {
        return md5;
    }

    @Override
    public boolean isInstalled() {
        // The work directory depends on both package and version, so a new version of the same
        // package counts as not installed until its own oat file exists.
        File installDir = new File(pluginManager.getPluginWorkDir(), PluginPaths.getWorkDirName(packageName, version));
        return new File(installDir, PluginPaths.getOatFileName(packageName)).exists();
    }

    @Override
    public boolean isLoadAfterInstall() {
        return true;
    }

    @Override
    public LoadedPlugin load(Context context) throws PluginException {
        throw new LoadException(packageName + " " + version + " is not installed");
    }

    /** Deletes the APK from the plugin folder. */
    @Override
    public void uninstall() throws PluginException {
        FileUtils.delete(apk);
    }
}
