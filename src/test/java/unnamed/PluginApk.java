/*
 * Builds a plugin APK for tests in three steps: it writes a text manifest with the given package
 * and version name, has the aapt tool compile it into bare.apk, then copies that archive's entries
 * into a new zip and appends two more entries. The result is named <package>_<version>.apk in dir,
 * and the manifest and bare.apk stay beside it.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Test data: a plugin APK with a binary manifest made by aapt (as the build makes the SDK's), a
 * placeholder dex and one native library for the armeabi ABI.
 */
public final class PluginApk {

    /**
     * Needs aapt on the PATH and framework-res.apk at the path below. A nonzero aapt exit throws
     * IllegalStateException.
     */
    public static File build(File dir, String packageName, String version) throws Exception {
        dir.mkdirs();
        File manifest = new File(dir, "AndroidManifest.xml");
        Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\""
                + packageName + "\" android:versionCode=\"1\" android:versionName=\"" + version + "\"><application /></manifest>").getBytes());
        File bare = new File(dir, "bare.apk");
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", bare.getPath()).inheritIO().start();
        // waitFor blocks until aapt exits. inheritIO sends its messages to the test's console.
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        File apk = new File(dir, packageName + "_" + version + ".apk");
        try (ZipFile in = new ZipFile(bare); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            for (Enumeration<? extends ZipEntry> entries = in.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                // New entries carry only the name. Reusing the source entry would keep its
                // compressed size, which ZipOutputStream rejects once it recompresses the data.
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(in.getInputStream(entry).readAllBytes());
            }
            out.putNextEntry(new ZipEntry("classes.dex"));
            // Not a real dex: a short marker that differs per package.
            out.write(("dex\n" + packageName).getBytes());
            out.putNextEntry(new ZipEntry("lib/armeabi/libplugin.so"));
            // Only the four-byte ELF magic, not a loadable library.
            out.write(new byte[]{0x7f, 'E', 'L', 'F'});
        }
        return apk;
    }
}
