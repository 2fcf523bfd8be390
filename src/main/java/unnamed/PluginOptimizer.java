/*
 * Copies one ABI's native libraries out of a plugin APK. Entries are filtered by the lib/<abi>/
 * prefix built from PluginFramework.appCpuAbi and written flat into libDir under their file names.
 * Any IO failure becomes an InitializationException.
 */
package unnamed;

import com.base.bgcplugin.exception.InitializationException;
import com.base.bgcplugin.framework.PluginFramework;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts the native libraries of the host's ABI (lib/&lt;abi&gt;/*.so in the APK) into the
 * plugin's libs folder.
 */
public final class PluginOptimizer {

    public static void optimize(File apk, File libDir) throws InitializationException {
        String prefix = "lib/" + PluginFramework.appCpuAbi.get() + "/";
        try (ZipFile zip = new ZipFile(apk)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                // Files in subfolders below the ABI folder are skipped. With the prefix
                // lib/arm64-v8a/, lib/arm64-v8a/libx.so passes, but lib/arm64-v8a/sub/liby.so is
                // skipped because a slash follows the prefix.
                if (entry.isDirectory() || !name.startsWith(prefix) || !name.endsWith(".so")
                        || name.indexOf('/', prefix.length()) >= 0) {
                    continue;
                }
                try (InputStream in = zip.getInputStream(entry);
                     OutputStream out = new FileOutputStream(new File(libDir, name.substring(prefix.length())))) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) >= 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            throw new InitializationException("extract native libraries of " + apk, e);
        }
    }
}
