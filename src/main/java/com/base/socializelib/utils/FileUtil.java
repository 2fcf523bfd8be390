/*
 * Writes byte arrays to files and copies one file to another. byteArray2File creates the directory
 * if needed and reports failures only by printing stack traces. copyFile validates its arguments,
 * throwing NullPointerException or an IOException for each problem, then delegates to doCopyFile,
 * which copies through FileChannel.transferFrom and compares lengths afterwards. Each method first
 * offers its call to PatchProxy.proxy and skips its body when the result isSupported.
 */
package com.base.socializelib.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Any exception, including a null data array or an unwritable directory, is printed and
     * swallowed, so callers get no signal and may find a missing or empty file.
     */
    public static void byteArray2File(byte[] data, String dirPath, String fileName) {

        if (PatchProxy.proxy(new Object[]{data, dirPath, fileName}, null, changeQuickRedirect, true, 2862, new Class[]{byte[].class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        FileOutputStream out = null;
        BufferedOutputStream bout = null;
        try {
            File path = new File(dirPath);
            if (!path.exists())
                path.mkdirs();
            File file = new File(dirPath, fileName);
            out = new FileOutputStream(file);
            bout = new BufferedOutputStream(out);
            bout.write(data);
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Closing bout flushes its buffer into out and closes out as well, so the second close
            // on out has no further effect.
            if (bout != null) {
                try {
                    bout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Checks run in order, so the first failing one decides the exception: null arguments, missing
     * or directory source, same canonical path, uncreatable parent, read-only destination.
     */
    public static void copyFile(File srcFile, File destFile) throws IOException {

        if (PatchProxy.proxy(new Object[]{srcFile, destFile}, null, changeQuickRedirect, true, 2860, new Class[]{File.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        if (srcFile == null) {
            throw new NullPointerException("Source must not be null");
        } else if (destFile == null) {
            throw new NullPointerException("Destination must not be null");
        } else if (!srcFile.exists()) {
            throw new FileNotFoundException("Source '" + srcFile + "' does not exist");
        } else if (srcFile.isDirectory()) {
            throw new IOException("Source '" + srcFile + "' exists but is a directory");
        } else if (srcFile.getCanonicalPath().equals(destFile.getCanonicalPath())) {
            throw new IOException("Source '" + srcFile + "' and destination '" + destFile + "' are the same");
        } else {
            File parentFile = destFile.getParentFile();
            // mkdirs returns false when the directory already exists, so the isDirectory check
            // keeps an existing parent from counting as an error.
            if (parentFile != null && !parentFile.mkdirs() && !parentFile.isDirectory()) {
                throw new IOException("Destination '" + parentFile + "' directory cannot be created");
            } else if (destFile.exists() && !destFile.canWrite()) {
                throw new IOException("Destination '" + destFile + "' exists but is read-only");
            } else {
                doCopyFile(srcFile, destFile);
            }
        }
    }

    /**
     * Checks only that the destination is not a directory; call through copyFile unless its checks
     * are already done.
     */
    public static void doCopyFile(File srcFile, File destFile) throws IOException {

        if (PatchProxy.proxy(new Object[]{srcFile, destFile}, null, changeQuickRedirect, true, 2861, new Class[]{File.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        if (destFile.exists() && destFile.isDirectory()) {
            throw new IOException("Destination '" + destFile + "' exists but is a directory");
        } else {
            FileInputStream fis = null;
            FileOutputStream fos = null;
            java.nio.channels.FileChannel input = null;
            FileChannel output = null;
            try {
                fis = new FileInputStream(srcFile);
                // Opening the output truncates or creates destFile before any data is read.
                fos = new FileOutputStream(destFile);
                input = fis.getChannel();
                output = fos.getChannel();
                long size = input.size();
                long pos = 0L;
                long count;
                // copy in chunks of at most 30 MB
                for (count = 0L; pos < size; pos += output.transferFrom(input, pos, count)) {
                    count = size - pos > 31457280L ? 31457280L : size - pos;
                }
            } finally {
                // Channels and streams are closed even when the copy throws; the length check
                // below runs only after a normal finish.
                IOUtil.closeQuietly(output);
                IOUtil.closeQuietly(fos);
                IOUtil.closeQuietly(input);
                IOUtil.closeQuietly(fis);
            }
            // A destination shorter or longer than the source, as when the source changed during
            // the copy, becomes an IOException, but destFile is left in place.
            if (srcFile.length() != destFile.length()) {
                throw new IOException("Failed to copy full contents from '" + srcFile + "' to '" + destFile + "'");
            }
        }
    }
}
