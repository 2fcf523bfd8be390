package unnamed;

import android.content.Context;

import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.framework.LoadedPlugin;

import java.io.File;

/**
 * A plugin APK as the framework handles it: a configured download, a debug APK, or an installed
 * copy.
 */
public interface Plugin {

    String getName();

    String getVersion();

    String getPackageName();

    boolean isDebuggable();

    String getSignature();

    /** The APK that installing copies into the plugin's work directory. */
    File getOatFile();

    /** The plugin's APK file: where a download is put, and what native libraries come from. */
    File getPluginFile();

    /** The MD5 of the plugin file, lowercase hex. */
    String getMd5();

    boolean isInstalled();

    boolean isLoadAfterInstall();

    LoadedPlugin load(Context context) throws PluginException;

    void uninstall() throws PluginException;
}
