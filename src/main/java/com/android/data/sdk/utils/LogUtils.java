package com.android.data.sdk.utils;

import android.util.Log;

/**
 * Log of the data SDK's utilities: what they catch is written to the log and goes no further.
 */
public class LogUtils {
    private static final String TAG = "DataSdk";

    public static void printThrowable(Throwable e) {
        Log.w(TAG, e);
    }
}
