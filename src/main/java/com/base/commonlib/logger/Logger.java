/*
 * Static wrappers over android.util.Log that send every message through one shared format step and
 * log it under the fixed tag. The error variant that takes a Throwable passes it on, so its stack
 * trace is logged as well.
 */
package com.base.commonlib.logger;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * Logs under one tag. A message with format specifiers is formatted with the arguments; otherwise
 * the non-null arguments are appended to it.
 */
public final class Logger {
    public static final String TAG = "Logger";

    private Logger() {
    }

    public static void d(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void v(String message, Object... args) {
        Log.v(TAG, format(message, args));
    }

    public static void e(String message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    public static void e(Throwable throwable, String message, Object... args) {
        Log.e(TAG, format(message, args), throwable);
    }

    /**
     * With no arguments the message is logged unchanged, and a null message becomes the text
     * "null" rather than failing.
     */
    private static String format(String message, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(message);
        }
        // Specifiers that don't match the arguments, such as "%d" given a String, throw
        // IllegalFormatException. That exception is swallowed, so the message falls through to
        // plain appending instead of breaking the log call.
        if (message != null && message.contains("%")) {
            try {
                return String.format(message, args);
            } catch (IllegalFormatException ignored) {
            }
        }
        // Example: ("count", 3, null, "x") gives "count 3 x"; null arguments are skipped.
        StringBuilder builder = new StringBuilder(String.valueOf(message));
        for (Object arg : args) {
            if (arg != null) {
                builder.append(' ').append(arg);
            }
        }
        return builder.toString();
    }
}
