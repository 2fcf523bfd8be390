/*
 * Decides whether a user is logged in through an installed client package. checkLoginState picks a
 * minimum version code from SdkConfig's SSO flag, stores it in the static versionThreshold and
 * calls queryLoggedIn, which first checks the package version with isVersionSupported. With the
 * new SSO flag off, a worker thread queries a content provider and writes its answer into the
 * static loggedIn field, which the caller reads after waiting up to two seconds.
 */
package com.calvalio.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.SdkConfig;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class LoginStateUtils {
    /**
     * Result slot shared between the provider query thread and queryLoggedIn, which reads it once
     * its wait ends.
     */
    public static boolean loggedIn;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Projection passed to the provider query; only the "logged" column is read from the result.
     */
    public static String[] queryColumns = new String[]{ "uid", "logged" };

    public static boolean checkLoginState(Context context, String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 4009, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The new SSO mode needs version code 512000 or higher, the old mode 301000 or higher.
        if (SdkConfig.getInstance().isUseNewSsoLogin()){
            versionThreshold = 512000;
        }
        else {
            versionThreshold = 301000;
        }
        return queryLoggedIn(context, packageName);
    }

    public static boolean isVersionSupported(Context context, String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 4010, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        synchronized (LoginStateUtils.class) {
            PackageManager packageManager = context.getPackageManager();
            try {
                // True when the installed version code is at least versionThreshold; 400000 passes
                // the old threshold of 301000 but fails 512000. Any failure, such as the package
                // not being installed, gives false.
                return !(packageManager.getPackageInfo(packageName, 16384).versionCode < versionThreshold) ? true : false;
            } catch (Throwable e) {
                return false;
            }
        }
    }

    /**
     * Returns the stored value so a caller can record and assign it in one expression.
     */
    public static boolean setLoggedIn(boolean value) {
        loggedIn = value;
        return value;
    }

    public static boolean queryLoggedIn(final Context context, String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 4011, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean loggedIn = isVersionSupported(context, packageName);
        // When the new SSO flag is set, the version check alone is the answer returned at the end.
        if (!SdkConfig.getInstance().isUseNewSsoLogin()) {

            if (!loggedIn) {
                return false;
            }
            // Clears the shared flag before starting the thread, so a true from an earlier call is
            // not read if this query does not finish in time.
            loggedIn = setLoggedIn(false);
            try {
                // Ask the installed client's provider whether a user is logged in, waiting at most 2 seconds
                Thread thread = new Thread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4012, new Class[0], Void.TYPE).isSupported) {
                            try {
                            Cursor cursor = null;
                            cursor = context.getContentResolver().query(Uri.parse("content://tv.danmaku.bili.providers.BiliDataProvider/status/logged"), LoginStateUtils.getQueryColumns(), null, null, null);
                            if (cursor == null) {
                                LoginStateUtils.setLoggedIn(false);
                                return;
                            }
                            // An empty cursor leaves the flag false; otherwise a "logged" value
                            // above zero means logged in.
                            if (cursor.moveToFirst()) {
                                int columnIndex = -1;
                                // If the column is missing the index is -1, getInt throws, and the
                                // catch below records false.
                                columnIndex = cursor.getColumnIndex("logged");

                                LoginStateUtils.setLoggedIn(cursor.getInt(columnIndex) > 0);
                            }
                            cursor.close();
                            } catch (Throwable e) {
                                LoginStateUtils.setLoggedIn(false);
                            }
                        }
                    }
                });
                thread.start();
                // Waits at most 2000 ms; if the query is still running, the flag read next is the
                // false set above unless the thread has already written its result.
                thread.join(2000);
                loggedIn = LoginStateUtils.loggedIn;
                return loggedIn;
            } catch (Throwable e) {
                return loggedIn;
            }
        }
        return loggedIn;
    }

    public static String[] getQueryColumns() {
        return queryColumns;
    }
    /**
     * Minimum version code used by isVersionSupported; each checkLoginState call rewrites it, and
     * it is 512000 before the first one.
     */
    public static long versionThreshold = 512000;
}
