/*
 * Installs a plugin into its own work directory under the manager's plugin work dir. init copies
 * the identity fields from a source Plugin, creates the work dir, then copies the source's oat
 * file in. Name, plugin file, md5 and load-after-install come from that parent once it is set.
 * isInstalled checks the oat file and the libs directory, and on ART without interpret-only also
 * the opt directory. load checks the optimised file in opt, then builds a LoadedPlugin and
 * remembers its package name so uninstall can remove it from the manager. Methods guarded by
 * PatchProxy.proxy return early, or return its result, when that check is supported.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.FileDirCreateException;
import com.base.bgcplugin.exception.InitializationException;
import com.base.bgcplugin.exception.LoadException;
import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.framework.InstalledPluginManager;
import com.base.bgcplugin.framework.LoadedPlugin;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;
import java.io.IOException;

public class InstalledPlugin implements Plugin{

    public static ChangeQuickRedirect changeQuickRedirect;

    public final InstalledPluginManager pluginManager;

    public String packageName;
    public String version;
    public boolean debuggable;
    public String signature;

    public File workDir;
    public File libDir;
    public File optDir;
    public File oatFile;

    /**
     * Source plugin given to init. While it is null, getName and getPluginFile fall back to
     * packageName and oatFile, getMd5 returns null and isLoadAfterInstall is false.
     */
    public Plugin parent;

    /**
     * Set by load; uninstall uses it to drop the loaded entry from the manager, and skips that
     * step while it is empty.
     */
    public String loadedPackageName;

    public InstalledPlugin(InstalledPluginManager pluginManager) {
        this.pluginManager = pluginManager;

    }

    /**
     * Order matters: copyInfo must run first, because both the work dir name and the oat file name
     * are built from packageName and version. If createWorkDir throws, parent stays unset.
     */
    public void init(Plugin p) throws InitializationException {
        if (PatchProxy.proxy(new Object[]{p}, this, changeQuickRedirect, false, 455, new Class[]{Plugin.class}, Void.TYPE).isSupported) {
            return;
        }
        copyInfo(p);
        createWorkDir();
        this.parent = p;
        oatFile = new File(workDir, PluginPaths.getOatFileName(packageName));
        installOat(p.getOatFile());
    }

    public final void copyInfo(Plugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 454, new Class[]{Plugin.class}, Void.TYPE).isSupported) {
            return;
        }
        this.packageName = plugin.getPackageName();
        this.version = plugin.getVersion();
        this.debuggable = plugin.isDebuggable();
        this.signature = plugin.getSignature();
    }

    @Override
    public String getName() {
        return parent != null ? parent.getName() : packageName;
    }

    @Override
    public File getPluginFile() {
        return parent != null ? parent.getPluginFile() : oatFile;
    }

    @Override
    public String getMd5() {
        return parent != null ? parent.getMd5() : null;
    }

    @Override
    public boolean isLoadAfterInstall() {
        return parent != null && parent.isLoadAfterInstall();
    }

    @Override
    public String getPackageName() {
        return this.packageName;
    }

    @Override
    public boolean isDebuggable() {
        return debuggable;
    }

    @Override
    public File getOatFile() {
        return this.oatFile;
    }

    /**
     * Equal to any Plugin, not only an InstalledPlugin, that has the same package name and
     * version, with two nulls counting as equal. hashCode uses the same two fields.
     */
    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 465, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (this == obj) {
            return true;
        } else {
            if (!(obj instanceof Plugin)) {
                return false;
            }
            Plugin plugin = (Plugin) obj;
            String str = this.packageName;
            if (str != null ? str.equals(plugin.getPackageName()) : plugin.getPackageName() == null) {
                String str2 = this.version;
                if (str2 != null) {
                    return str2.equals(plugin.getVersion());
                }
                if (plugin.getVersion() == null) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public String getVersion() {
        return this.version;
    }

    @Override
    public String getSignature() {
        return this.signature;
    }

    /**
     * Deletes every entry in workDir and counts the ones that remain; File.delete also fails on a
     * non-empty subdirectory. If any remain, workDir is renamed to name_delete, after removing an
     * old one that File.delete can only remove when it is empty, and then recreated empty. For
     * example, three entries with one left over give length 1 and cause the rename.
     */
    public void clearOldFiles() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 457, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        File[] listFiles = workDir.listFiles();
        int length = listFiles.length;
        for (File file : listFiles) {
            if (file.delete()) {
                length--;
            }
        }
        // files that could not be deleted: move the whole dir aside and start with a fresh one
        if (length > 0) {
            File file2 = new File(workDir.getParent(), workDir.getName() + "_delete");
            if (file2.exists()) {
                file2.delete();
            }
            workDir.renameTo(file2);
            workDir.mkdirs();
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 466, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        String str = this.packageName;
        // For example, packageName "a" and a null version give 97 * 31 + 0 = 3007.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.version;
        return hashCode + (str2 != null ? str2.hashCode() : 0);
    }

    /**
     * Builds workDir/libs on the first call, ensures it exists and caches the File. createWorkDir
     * must already have set workDir.
     */
    public File getLibDir() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 462, new Class[0], File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        if (libDir == null) {
            libDir = new File(workDir, "libs");
            FileUtils.ensureDirectory(libDir);
        }
        return libDir;
    }

    /**
     * Same lazy pattern as getLibDir, for workDir/opt.
     */
    public File getOptDir() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 463, new Class[0], File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        if (optDir == null) {
            optDir = new File(workDir, "opt");
            FileUtils.ensureDirectory(optDir);
        }
        return optDir;
    }

    public void createWorkDir() throws InitializationException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 458, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The directory name is built from packageName and version. A FileDirCreateException is
        // thrown when the directory cannot be ensured.
        this.workDir = new File(pluginManager.getPluginWorkDir(), PluginPaths.getWorkDirName(packageName, version));
        if (!FileUtils.ensureDirectory(workDir)) {
            throw new FileDirCreateException(workDir);
        }
    }

    @Override
    public void uninstall() throws PluginException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 461, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(loadedPackageName)) {
            pluginManager.removeLoadedPlugin(loadedPackageName);
        }
        if (parent != null) {
            parent.uninstall();
        }
        boolean delete = workDir.delete();
        File[] listFiles = workDir.listFiles();
        if (!delete && listFiles != null && listFiles.length > 0) {
            for (File file : listFiles) {
                file.delete();
            }
        }
        BgcLog.d("install", "work dir delete result : " + delete);
    }

    /**
     * Does nothing when the source already is oatFile. A copy is made only while oatFile is
     * missing, so an existing copy is kept. clearOldFiles runs first, so the new copy lands in an
     * emptied directory. An IOException from the copy is rethrown as InitializationException.
     */
    public void installOat(File file) throws InitializationException {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 456, new Class[]{File.class}, Void.TYPE).isSupported || file.equals(oatFile)) {
            return;
        }
        try {
            if (!oatFile.exists()) {
                clearOldFiles();
                FileUtils.copyFile(file, oatFile);
            }
        } catch (IOException e) {
            throw new InitializationException(e);
        }
    }

    /**
     * Installed means the oat file exists and libs is non-empty; on ART, unless interpret-only,
     * opt must be non-empty as well. The getters called here create libs and opt if they are
     * missing.
     */
    @Override
    public boolean isInstalled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 459, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        File oatFile = getOatFile();
        if (oatFile != null && oatFile.exists()) {
            String[] list = getLibDir().list();
            if (list != null && list.length != 0) {
                if (InterpretSupport.isArt() && !InterpretSupport.isInterpretOnly()) {
                    String[] list2 = getOptDir().list();
                    return (list2 == null || list2.length == 0) ? false : true;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public LoadedPlugin load(Context context) throws PluginException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 460, new Class[]{Context.class}, LoadedPlugin.class);
        if (proxy.isSupported) {
            return (LoadedPlugin) proxy.result;
        }
        try {
            verifyOatFile(getOatFile(), getOptDir());
            LoadedPlugin loadedPlugin = new LoadedPlugin(pluginManager, this);
            loadedPackageName = loadedPlugin.getPackageName();
            return loadedPlugin;
        } catch (Throwable th) {
            throw PluginException.convert(th);
        }
    }

    /**
     * Looks in the opt directory for a .dex file named after the oat file's base name. It checks
     * only when that file exists, is readable and the runtime is ART. If ElfFile.getFormat returns
     * anything other than 1, or throws an IOException, the check passes. Otherwise the file must
     * parse as an ElfFile; any Throwable there becomes a LoadException, and closeQuietly runs in
     * finally either way.
     */
    public final void verifyOatFile(File file, File file2) throws LoadException {
        if (PatchProxy.proxy(new Object[]{file, file2}, this, changeQuickRedirect, false, 464, new Class[]{File.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        File file3 = new File(file2, FileUtils.getBaseName(file) + ".dex");
        if (file3.exists()) {
            boolean canRead = file3.canRead();
            if (canRead && InterpretSupport.isArt()) {
                BgcLog.d("BgcPlugin", "check oat file format: %s, size: %d", file3.getAbsolutePath(), Long.valueOf(file3.length()));
                try {
                    if (ElfFile.getFormat(file3) != 1) {
                        return;
                    }
                } catch (IOException unused) {
                    return;
                }
                ElfFile elfFile = null;
                try {
                    elfFile = new ElfFile(file3);
                } catch (Throwable th) {
                    BgcLog.e("oat file %s is not elf format, try to delete it", file3.getAbsolutePath());
                    throw new LoadException("check oat file error", th);
                } finally {
                    IoUtils.closeQuietly(elfFile);
                }
            }
        }
    }
}
