/*
 * Decides whether the app runs in an emulator. It first probes a fixed list of paths, then matches
 * Build fields against known emulator fingerprints, models, manufacturers, hardware names and
 * product names. A single match anywhere is enough to answer true.
 */
package com.base.deviceutils.utils;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Emulator checks from files that only emulators have and from the build properties.
 */
public class SimulatorUtil {
    public static final String[] EM_FILES = {
            "/dev/socket/qemud",
            "/dev/qemu_pipe",
            "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace",
            "/system/bin/qemu-props",
            "/dev/goldfish_pipe"
    };

    /**
     * Returns on the first path that exists, so the order of EM_FILES affects only how many files
     * are probed.
     */
    public static boolean hasEmFile() {
        for (String path : EM_FILES) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The context is not read. Because the checks short-circuit, file probing runs first and the
     * Build comparisons run only if no file is found.
     */
    public static boolean isSimulator(Context context) {
        return hasEmFile()
                || Build.FINGERPRINT.startsWith("generic")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || "google_sdk".equals(Build.PRODUCT)
                || "sdk".equals(Build.PRODUCT);
    }
}
