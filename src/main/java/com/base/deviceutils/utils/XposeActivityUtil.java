/*
 * One shared instance stores the result of the latest ValidateEnvironment call. That result covers
 * whether the installer package is present, its version name, and whether the bridge class can be
 * found. The getters only return what was stored, so until the first call they report false and an
 * empty version name.
 */
package com.base.deviceutils.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Whether the Xposed installer app is installed, and whether the Xposed bridge is loaded into
 * this process.
 */
public class XposeActivityUtil {
    public static final String INSTALLER_PACKAGE = "de.robv.android.xposed.installer";
    public static final String BRIDGE_CLASS = "de.robv.android.xposed.XposedBridge";

    private static final XposeActivityUtil INSTANCE = new XposeActivityUtil();

    private boolean mIsXposedInstall;
    private boolean mXposedActive;
    private String mXposedVersionName = "";

    public static XposeActivityUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Any failure of the package lookup, a missing package included, counts as not installed and
     * resets the version name to empty.
     */
    public synchronized void ValidateEnvironment(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(INSTALLER_PACKAGE, 0);
            mIsXposedInstall = true;
            mXposedVersionName = info.versionName;
        } catch (Exception e) {
            mIsXposedInstall = false;
            mXposedVersionName = "";
        }
        try {
            // Passing false looks the class up through the system class loader without running its
            // static initializer; any Throwable means not active.
            Class.forName(BRIDGE_CLASS, false, ClassLoader.getSystemClassLoader());
            mXposedActive = true;
        } catch (Throwable t) {
            mXposedActive = false;
        }
    }

    public boolean ismIsXposedInstall() {
        return mIsXposedInstall;
    }

    public boolean isXposedActive() {
        return mXposedActive;
    }

    public String getmXposedVersionName() {
        return mXposedVersionName;
    }
}
