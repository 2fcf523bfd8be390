package com.calvalio.cobbler.utils;

import android.util.Log;

/**
 * Log of the hot patch module; silent unless the host is debuggable.
 */
public class PatchLog {

    public static volatile boolean debuggable;

    public static void debuggable(boolean debuggable) {
        PatchLog.debuggable = debuggable;
    }

    public static void d(String tag, String msg) {
        if (debuggable) {
            Log.d(tag, msg);
        }
    }

    public static void printStackTrace(Throwable t) {
        if (debuggable && t != null) {
            t.printStackTrace();
        }
    }
}
