package unnamed;

import com.base.bgcplugin.exception.FileDirCreateException;

import java.io.File;

import dalvik.system.DexFile;

/**
 * Installs an APK's dex: with optimize, the runtime compiles it into the opt folder as
 * &lt;base name&gt;.dex; without, only the folder is made and the dex is compiled when loaded.
 */
public final class PluginInstaller {

    public interface InstallListener {
        void onStart(File srcApk, File destDir);

        void onSuccess(File srcApk, File destDir, String odexPath);

        void onFailed(File srcApk, File destDir, Throwable t);
    }

    /** The listener may be null. */
    public static void install(File srcApk, File destDir, boolean optimize, InstallListener listener) {
        if (listener != null) {
            listener.onStart(srcApk, destDir);
        }
        try {
            if (!FileUtils.ensureDirectory(destDir)) {
                throw new FileDirCreateException(destDir);
            }
            String odexPath = new File(destDir, FileUtils.getBaseName(srcApk) + ".dex").getAbsolutePath();
            if (optimize) {
                DexFile.loadDex(srcApk.getAbsolutePath(), odexPath, 0).close();
            }
            if (listener != null) {
                listener.onSuccess(srcApk, destDir, odexPath);
            }
        } catch (Throwable t) {
            BgcLog.logThrowable("BgcPlugin", t);
            if (listener != null) {
                listener.onFailed(srcApk, destDir, t);
            }
        }
    }
}
