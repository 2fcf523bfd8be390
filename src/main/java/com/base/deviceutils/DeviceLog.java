/*
 * Thin logging wrapper around android.util.Log, gated by a single static flag.
 */
package com.base.deviceutils;

import android.text.TextUtils;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class DeviceLog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * False by default, so the d, i and e calls print nothing until setDebug(true).
     */
    public static boolean debug;

    /**
     * No proxy check here, unlike the other methods, so the flag is always updated.
     */
    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /**
     * Sends its output to Log.i through info, so these messages appear at info priority, not debug
     * priority.
     */
    public static void d(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 1458,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (debug) {
            info(tag, msg, null);
        }
    }

    public static void d(String tag, String msg, Throwable e) {
        if (PatchProxy.proxy(new Object[]{tag, msg, e}, null, changeQuickRedirect, true, 1459,
                new Class[]{String.class, String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        if (debug) {
            info(tag, msg, e);
        }
    }

    public static void i(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 1460,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (debug) {
            info(tag, msg, null);
        }
    }

    public static void i(String tag, String msg, Throwable e) {
        if (PatchProxy.proxy(new Object[]{tag, msg, e}, null, changeQuickRedirect, true, 1462,
                new Class[]{String.class, String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        if (debug) {
            info(tag, msg, e);
        }
    }

    /**
     * Passes an empty message, so only the tag and the throwable's stack trace are shown.
     */
    public static void i(String tag, Throwable e) {
        if (PatchProxy.proxy(new Object[]{tag, e}, null, changeQuickRedirect, true, 1461,
                new Class[]{String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        if (debug) {
            info(tag, "", e);
        }
    }

    /**
     * No debug check here: callers outside the d and i wrappers log even when debug is false.
     */
    public static void info(String tag, String msg, Throwable e) {
        if (PatchProxy.proxy(new Object[]{tag, msg, e}, null, changeQuickRedirect, true, 1463,
                new Class[]{String.class, String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        try {
            // Log.i with a null throwable prints just the message.
            Log.i(tag, msg, e);
        } catch (Exception ew) {
            printStackTrace(ew);
        }
    }

    /**
     * Needs debug on and both tag and msg non-empty; with null or "" in either, nothing is
     * printed.
     */
    public static void e(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 1457,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (debug && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            Log.e(tag, msg);
        }
    }

    public static void printStackTrace(Exception e) {
    }
}
