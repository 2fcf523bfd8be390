package com.calvalio.webcontainer.jsbridge;

import android.os.Handler;
import android.os.Looper;

/**
 * Moves a bridge call from the page's script thread to the main thread.
 */
public class MainThreadHandler {

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
