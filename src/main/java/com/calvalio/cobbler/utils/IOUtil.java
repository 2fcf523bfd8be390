/*
 * One static helper that closes a resource quietly.
 */
package com.calvalio.cobbler.utils;

import java.io.Closeable;

public class IOUtil {

    /** Closes, ignoring null and any error. */
    public static void closeSafe(Closeable closeable) {
        if (closeable != null) {
            try {
                // Only Exception is caught; an Error thrown by close still propagates.
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
