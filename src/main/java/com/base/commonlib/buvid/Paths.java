/*
 * Builds and checks file paths on external storage in three places: the shared Documents folder, a
 * folder named after a package at the storage root, and a Documents subfolder named by the package
 * name's hash code. getFilePathInDir is where the path getters end up; it creates the directory
 * when needed and returns null if it cannot, so callers must handle null. getExternalCommonPath
 * and getExternalPackagePaths first consult checkExternalStorage and turn any exception into null.
 * Every method first offers its call to PatchProxy and returns the proxied result when it is
 * marked supported.
 */
package com.base.commonlib.buvid;

import android.os.Build;
import android.os.Environment;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.logger.Logger;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Paths {
    public static final String TAG = "Paths.fileutils";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Compares against the literal "mounted", which is the value of Environment.MEDIA_MOUNTED, so
     * read-only, removed or unmounted storage all give false.
     */
    public static boolean checkExternalStorage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 782, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "mounted".equals(Environment.getExternalStorageState());
    }

    /**
     * A null list does nothing. Each delete is tried on its own, so an exception for one path is
     * logged and the remaining paths are still processed. The boolean result of delete is ignored,
     * so a file that stays on disk is not reported.
     */
    public static void deleteExternalFilePaths(List<String> filePaths) {
        if (PatchProxy.proxy(new Object[]{filePaths}, null, changeQuickRedirect, true, 775, new Class[]{List.class}, Void.TYPE).isSupported || filePaths == null) {
            return;
        }
        for (String path : filePaths) {
            try {
                new File(path).delete();
            } catch (Exception e) {
                Logger.e("Paths.fileutils", "Error delete path " + path + " with " + e.getMessage());
            }
        }
    }

    /**
     * Any exception, such as a NullPointerException for a null path, is reported as false instead
     * of being thrown.
     */
    public static boolean filePathExist(String filePath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 778, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            return new File(filePath).exists();
        } catch (Exception unused) {
            return false;
        }
    }

    public static String getDocumentsPath(String packageName, String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{packageName, fileName}, null, changeQuickRedirect, true, 779, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The folder is named by the decimal hashCode of packageName; a hash of -123 gives
        // Documents/-123/fileName. Distinct packages with equal hash codes share a folder, and a
        // null packageName throws here.
        return getFilePathInDir(new File(getDocumentsRootFile(), String.valueOf(packageName.hashCode())), fileName);
    }

    public static File getDocumentsRootFile() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 783, new Class[0], File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        // DIRECTORY_DOCUMENTS is only referenced from SDK 19 on; older systems get the same-named
        // folder built by hand under the storage root.
        return Build.VERSION.SDK_INT >= 19 ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) : new File(Environment.getExternalStorageDirectory() + "/Documents");
    }

    /**
     * Returns null when storage is not mounted, the Documents folder cannot be created, or
     * anything throws.
     */
    public static String getExternalCommonPath(String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 777, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String str = null;
        try {
            if (checkExternalStorage()) {
                str = getFilePathInDir(getDocumentsRootFile(), fileName);
            }
        } catch (Exception unused) {
        }
        return str;
    }

    /**
     * The root-level package path comes before the Documents path, and Reader.readRelatives tries
     * them in this order. An entry can be null when its folder cannot be created, and the whole
     * result is null, not empty, when storage is not mounted or a call throws.
     */
    public static List<String> getExternalPackagePaths(String packageName, String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{packageName, fileName}, null, changeQuickRedirect, true, 776, new Class[]{String.class, String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        try {
            if (checkExternalStorage()) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(getPackagePath(packageName, fileName));
                arrayList.add(getDocumentsPath(packageName, fileName));
                return arrayList;
            }
            return null;
        } catch (Exception unused) {
            return null;
        }
    }

    public static String getFilePathInDir(File dir, String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dir, fileName}, null, changeQuickRedirect, true, 781, new Class[]{File.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Null for a null dir, or when the directory neither exists nor can be made; mkdirs also
        // creates missing parents, so calling a getter has the side effect of creating folders.
        if (dir == null || !(dir.exists() ? true : dir.mkdirs())) {
            return null;
        }
        // fileName is appended unchecked, so a null name yields a path ending in "null".
        return dir.getAbsolutePath() + File.separator + fileName;
    }

    public static String getPackagePath(String packageName, String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{packageName, fileName}, null, changeQuickRedirect, true, 780, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getFilePathInDir(new File(Environment.getExternalStorageDirectory() + File.separator + packageName), fileName);
    }
}
