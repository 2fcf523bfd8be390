/*
 * Builds absolute file paths for identifier files in two places: a Documents folder on external
 * storage, used only when that storage is mounted, and the app's private files directory.
 * getExternalCommonPath and getLocalCommonPath choose the directory and pass it to
 * getFilePathInDir, which creates the directory if needed and appends the file name. Any failure
 * yields null rather than an exception. Every method first asks PatchProxy, and when its result
 * reports isSupported, that result is returned in place of the method's own body.
 */
package com.base.commonlib.udid;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;

public class IdPaths {
    public static final String TAG = "udid.fileutils";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns null when external storage is not mounted, when the Documents directory cannot be
     * created, or when any step throws, so callers must treat null as meaning there is no shared
     * location.
     */
    public static String getExternalCommonPath(String fileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 1273, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            return checkExternalStorage() ? getFilePathInDir(getDocumentsRootFile(), fileName) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getLocalCommonPath(String fileName, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName, context}, null, changeQuickRedirect, true, 1274, new Class[]{String.class, Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            return getFilePathInDir(getLocalFile(context), fileName);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Example: dir /data/files with name id.dat gives /data/files/id.dat, joined with the platform
     * separator. A null dir returns null, as does a missing dir that mkdirs cannot create. Only
     * the directory is created here; the file itself is not.
     */
    public static String getFilePathInDir(File dir, String fileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dir, fileName}, null, changeQuickRedirect, true, 1276, new Class[]{File.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        boolean ok = true;
        if (dir != null) {
            // ok stays true for a directory that already exists, so the result depends on mkdirs
            // succeeding only when the directory is missing.
            if (!dir.exists()) {
                ok = dir.mkdirs();
            }

            if (ok) {
                return dir.getAbsolutePath() + File.separator + fileName;
            }
        }
        return null;
    }

    public static boolean checkExternalStorage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1277, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Only the MEDIA_MOUNTED state counts; storage mounted read-only reports a different state
        // and is treated as unavailable.
        String stat = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(stat);
    }

    public static File getDocumentsRootFile() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1278, new Class[0], File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        // From KitKat on, the platform's public Documents directory is used; older releases build
        // a folder of the same name under the external storage root by string concatenation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        } else {
            return new File(Environment.getExternalStorageDirectory() + "/Documents");
        }
    }

    public static File getLocalFile(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1279, new Class[]{Context.class}, File.class);
        // There is no try here, so a null context throws; getLocalCommonPath catches that and
        // turns it into null.
        return proxyResult.isSupported ? (File) proxyResult.result : context.getFilesDir();
    }

    public static boolean filePathExist(String filePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 1275, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A null path makes the File constructor throw, and that is reported as false.
        try {
            return new File(filePath).exists();
        } catch (Exception e) {
            return false;
        }
    }

}
