package com.base.imageloader;

/**
 * Flags of ImageRequest.networkPolicy for the HTTP cache of network images; 0 uses it fully.
 */
public final class NetworkPolicy {

    /** Don't answer from the disk cache. */
    public static final int NO_CACHE = 1;
    /** Don't store the answer in the disk cache. */
    public static final int NO_STORE = 1 << 1;
    /** Answer from the disk cache only. */
    public static final int OFFLINE = 1 << 2;

    public static boolean isOfflineOnly(int networkPolicy) {
        return (networkPolicy & OFFLINE) != 0;
    }

    public static boolean shouldReadFromDiskCache(int networkPolicy) {
        return (networkPolicy & NO_CACHE) == 0;
    }

    public static boolean shouldWriteToDiskCache(int networkPolicy) {
        return (networkPolicy & NO_STORE) == 0;
    }
}
