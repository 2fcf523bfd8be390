package unnamed;

import android.os.Build;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class FileUtils {

    /**
     * Get total size of files in a directory
     *
     * @param directory the directory containing the files
     * @param depth     the depth of director.
     *                  If 1, only list files in this directory.
     *                  If 2, list files in this directory and all of its subdirectories, and so on.
     * @return the sum of sizes in bytes of files in directory
     */
    public static long getDirectorySize(File directory, int depth) throws IllegalArgumentException {
        // depth is validated even when the argument is a plain file, which then returns its own
        // length.
        if (depth < 1)
            throw new IllegalArgumentException("depth shouldn't be smaller than 1");
        if (!directory.exists())
            throw new IllegalArgumentException("directory doesn't exist");
        if (!directory.isDirectory())
            return directory.length();
        long totalSize = 0;
        File[] files = directory.listFiles();
        if (files == null || files.length == 0)
            return totalSize;
        // One list per level. The next level's list is created before the current one is scanned,
        // so subdirectory contents can be appended to it.
        List<List<File>> fileLists = new ArrayList<>();//[depth-1][...]
        fileLists.add(Arrays.asList(files));
        for (int i = 0; i < depth; i++) {
            if (fileLists.get(i).isEmpty())//no files in this depth
                break;
            // Caps the number of lists at depth, so files below the last level are never listed.
            if (fileLists.size() < depth)
                fileLists.add(new ArrayList<>());//if current depth isn't the last one, add next file list
            for (File file : fileLists.get(i)) {
                if (file.isFile())
                    totalSize += file.length();
                else if (file.isDirectory()) {
                    // Example with depth 2: dir/a (10 bytes), dir/sub/b (5) and dir/sub/deep/c (1)
                    // sum to 15. c lies at level 3 and is not counted.
                    if (i + 1 < depth) {//if current depth isn't the last one, go to next depth
                        files = file.listFiles();
                        if (files != null && files.length > 0)
                            fileLists.get(i + 1).addAll(Arrays.asList(files));
                    }
                }
            }
        }
        return totalSize;
    }

    /**
     * Verify whether the file or directory is not exist or directory is empty
     *
     * @param pathname the pathname of the file or directory
     */
    public static boolean isEmptyOrNotExist(String pathname) {
        File file = new File(pathname);
        // True for a missing path, an empty directory, or a directory whose listing fails. A file,
        // even one of zero length, gives false.
        if (!file.exists())
            return true;
        if (file.isDirectory()) {
            File[] filesInDir = file.listFiles();
            return filesInDir == null || filesInDir.length == 0;
        }
        return false;
    }

    /**
     * Delete a file or all files in a directory
     *
     * @param fileOrDirectory the file containing all files to be deleted,
     *                        if it's a file, will delete this file directly.
     */
    public static void deleteFileOrDirectory(File fileOrDirectory) throws IllegalArgumentException {
        if (!fileOrDirectory.exists())
            throw new IllegalArgumentException("file doesn't exist");
        if (fileOrDirectory.isFile()) {
            fileOrDirectory.delete();
            return;
        }
        List<File> fileLists = new ArrayList<>();
        fileLists.add(fileOrDirectory);
        // The list grows while it is walked, so it ends up holding the directory and every
        // subdirectory in breadth-first order. Files are deleted as they are found.
        for (int i = 0; i < Integer.MAX_VALUE; i++) {
            if (fileLists.size() - 1 < i)//if no more directories to scan, finish loop
                break;
            File[] files = fileLists.get(i).listFiles();
            if (files == null || files.length <= 0) {//empty directory, deleted in the final pass
                continue;
            }
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                } else
                    fileLists.add(file);
            }
        }
        // Reverse breadth-first order removes children before their parents, because a directory
        // can only be deleted once it is empty.
        for (int i = fileLists.size() - 1; i >= 0; i--)//delete directories, deepest first
            fileLists.get(i).delete();
    }

    /**
     * zip files to a file in ZIP format.
     *
     * @param srcFile  the source file or directory.
     * @param destZip  the destination zip file. If the file is exist, will be overwritten
     * @param keepRoot If false and srcFile is a directory, start from its children,
     *                 otherwise start from srcFile itself.
     */
    public static void zipFiles(File srcFile, File destZip, boolean keepRoot) throws IllegalArgumentException, IOException {
        if (!srcFile.exists())
            throw new IllegalArgumentException("src file doesn't exist");
        if (destZip.isDirectory())
            throw new IllegalArgumentException("destZip should be a file");
        List<List<File>> files = new ArrayList<>();//[level][...]
        List<File> itemList = new ArrayList<>();
        if (!keepRoot) {
            if (srcFile.isDirectory()) {//if not keep root and it's a directory, start from its children
                File[] childs = srcFile.listFiles();
                if (childs != null && childs.length > 0)
                    itemList.addAll(Arrays.asList(childs));
            } else
                itemList.add(srcFile);
        } else {
            itemList.add(srcFile);
        }
        files.add(itemList);
        File rootParent = srcFile.getAbsoluteFile().getParentFile();
        URI fileDir = (keepRoot && rootParent != null ? rootParent : srcFile).toURI();
        ZipOutputStream zos = null;
        FileOutputStream fos = new FileOutputStream(destZip);
        try {
            zos = new ZipOutputStream(fos);
            // DEFLATED at level NO_COMPRESSION keeps data uncompressed without STORED mode, which
            // would require size and CRC on each entry before writing.
            zos.setMethod(ZipOutputStream.DEFLATED);
            zos.setLevel(Deflater.NO_COMPRESSION);
            for (int i = 0; i < Integer.MAX_VALUE; i++) {
                if (files.get(i).isEmpty())//no files in this level
                    break;
                files.add(new ArrayList<>());//create list of next level
                for (File file : files.get(i)) {
                    // File.toURI ends an existing directory's URI with "/", so directory entries
                    // get a trailing slash, which ZipEntry reads as a directory.
                    String relativePath = fileDir.relativize(file.toURI()).getPath();
                    if (relativePath == null || relativePath.isEmpty()) {
                        if (file.isFile())//file name if it's empty (only zip file will get into this line)
                            zos.putNextEntry(new ZipEntry(file.getName()));
                    } else
                        zos.putNextEntry(new ZipEntry(relativePath));
                    if (file.isDirectory()) {//queue children of a directory for the next level
                        File[] childs = file.listFiles();
                        if (childs != null && childs.length > 0)
                            files.get(i + 1).addAll(Arrays.asList(childs));
                    } else {
                        FileInputStream fis = new FileInputStream(file);
                        try {
                            byte[] temp = new byte[2048];
                            int len;
                            while ((len = fis.read(temp)) >= 0)
                                zos.write(temp, 0, len);
                        } finally {
                            fis.close();
                        }
                    }
                    zos.closeEntry();
                }
                zos.closeEntry();
            }
        } finally {
            if (zos != null) {
                //flush and close
                zos.close();
            }
            // Closing zos also closes fos. This call still closes the file when the
            // ZipOutputStream constructor failed.
            fos.close();
        }
    }

    /**
     * unzip a zip file to the destination directory in ZIP format
     *
     * @param srcZip  the source zip file
     * @param destDir the destination directory on the file-system
     */
    public static void unzipFile(File srcZip, File destDir) throws IllegalArgumentException, IOException, URISyntaxException {
        if (!srcZip.exists())
            throw new IllegalArgumentException("srcZip doesn't exist");
        if (!destDir.exists())
            throw new IllegalArgumentException("destDir doesn't exist");
        if (!destDir.isDirectory())
            throw new IllegalArgumentException("destDir should be a directory");
        ZipFile zipFile = new ZipFile(srcZip);
        try {
            // Canonical paths resolve ".." and symbolic links, so an entry such as "../x" is
            // rejected before anything is written.
            String destPath = destDir.getCanonicalPath();
            Enumeration<? extends ZipEntry> em = zipFile.entries();
            while (em.hasMoreElements()) {
                ZipEntry zipEntry = em.nextElement();
                File targetFile = new File(destDir, zipEntry.getName());
                // reject entries that would land outside destDir
                String targetPath = targetFile.getCanonicalPath();
                // The separator suffix stops a sibling like "/out2" from passing as being inside
                // "/out".
                if (!targetPath.equals(destPath) && !targetPath.startsWith(destPath + File.separator))
                    throw new IOException("zip entry is outside of destDir: " + zipEntry.getName());
                if (zipEntry.isDirectory()) {
                    targetFile.mkdirs();
                } else {
                    // Parents are created here because an archive may omit directory entries or
                    // list files before their directory. Existing files are overwritten.
                    File parentFile = new File(targetFile.getParent());
                    parentFile.mkdirs();
                    FileOutputStream fos = new FileOutputStream(targetFile);
                    InputStream is = zipFile.getInputStream(zipEntry);
                    try {
                        byte[] temp = new byte[2048];
                        int len;
                        while ((len = is.read(temp)) >= 0)
                            fos.write(temp, 0, len);
                    } finally {
                        is.close();
                        fos.close();
                    }
                }
            }
        } finally {
            zipFile.close();
        }
    }

    /**
     * update the MessageDigest object using the file
     *
     * @param messageDigest the MessageDigest object to be updated
     * @param file          the file used to update
     * @return the digest of the file
     */
    public static byte[] updateDigest(MessageDigest messageDigest, File file) throws IOException {
        // Any bytes already fed to messageDigest are included. digest() finishes and resets it, so
        // the object can be reused afterwards.
        int len;
        FileInputStream is = new FileInputStream(file);
        try {
            byte[] bytes = new byte[2048];
            while ((len = is.read(bytes)) >= 0)
                messageDigest.update(bytes, 0, len);
        } finally {
            is.close();
        }
        return messageDigest.digest();

    }

    /**
     * Get available space of a path
     */
    public static long getAvailableSpace(String path) throws IllegalArgumentException {
        StatFs statFs = new StatFs(path);
        long availableBlocks;
        long blockSize;
        // Before API 18, the int block count is widened to long before the multiplication.
        // 1,000,000 blocks × 4096 bytes = 4,096,000,000, which exceeds the int range.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            availableBlocks = statFs.getAvailableBytes();
        } else {
            availableBlocks = statFs.getAvailableBlocks();
            blockSize = statFs.getBlockSize();
            availableBlocks = availableBlocks * blockSize;
        }
        return availableBlocks;
    }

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
