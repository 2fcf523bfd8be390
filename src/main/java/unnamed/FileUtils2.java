package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;

/**
 * The file helpers of the plugin framework and the archive download: those of FileUtils3 under the
 * names their callers use, with copying and directory helpers.
 */
public class FileUtils2 extends FileUtils3 {

    /** Copies src over dst, creating dst's folder. */
    public static void copyFile(File src, File dst) throws IOException {
        ensureDirectory(dst.getParentFile());
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) >= 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** Deletes a file, or a folder with all it holds; a missing one is left alone. */
    public static void delete(File file) {
        if (file != null && file.exists()) {
            deleteFileOrDirectory(file);
        }
    }

    public static void deleteFile(File file) {
        delete(file);
    }

    /** True when the folder exists or could be made. */
    public static boolean ensureDirectory(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    /** The file's name without its last extension: "a/base.apk" gives "base". */
    public static String getBaseName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static void unzip(File zip, File dir) throws IOException, URISyntaxException {
        unzipFile(zip, dir);
    }
}
