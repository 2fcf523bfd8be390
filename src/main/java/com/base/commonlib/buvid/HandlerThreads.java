package com.base.commonlib.buvid;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Numbered worker threads, each with its own looper, started on first use.
 */
public final class HandlerThreads {
    private static final Map<Integer, Handler> sHandlers = new HashMap<>();

    private HandlerThreads() {
    }

    public static synchronized Handler getHandler(int which) {
        Handler handler = sHandlers.get(which);
        if (handler == null) {
            HandlerThread thread = new HandlerThread("handler-thread-" + which);
            thread.start();
            handler = new Handler(thread.getLooper());
            sHandlers.put(which, handler);
        }
        return handler;
    }

    /**
     * Runs the task on thread `which` and returns once it has finished. On that thread itself it
     * runs in place.
     */
    public static void runOnBlocking(int which, final Runnable task) {
        Handler handler = getHandler(which);
        if (Looper.myLooper() == handler.getLooper()) {
            task.run();
            return;
        }
        final CountDownLatch done = new CountDownLatch(1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    done.countDown();
                }
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
