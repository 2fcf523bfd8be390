/*
 * Keeps one shared ThreadManager and, from it, one shared thread pool. getInstance creates the
 * manager lazily with double-checked locking, and startThread creates the pool on its first call
 * and returns the same pool afterwards. Both first ask PatchProxy and return the proxy's result
 * when isSupported is set.
 */
package com.base.deviceutils.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程管理
 */
public class ThreadManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "ThreadManager";

    /**
     * volatile makes sure a thread that sees a non-null reference in the unlocked check also sees
     * the fully built object.
     */
    public static volatile ThreadManager threadManager;
    public ExecutorService mService;

    public static ThreadManager getInstance() {
        PatchProxyResult proxy =
                PatchProxy.proxy(
                        new Object[0],
                        null,
                        changeQuickRedirect,
                        true,
                        1620,
                        new Class[0],
                        ThreadManager.class);
        if (proxy.isSupported) {
            return (ThreadManager) proxy.result;
        }
        // The first check avoids locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from creating two instances.
        if (threadManager == null) {
            synchronized (ThreadManager.class) {
                if (threadManager == null) {
                    threadManager = new ThreadManager();
                }
            }
        }
        return threadManager;
    }

    //静态线程池
    public synchronized ExecutorService startThread() {
        PatchProxyResult proxy =
                PatchProxy.proxy(
                        new Object[0],
                        this,
                        changeQuickRedirect,
                        false,
                        1621,
                        new Class[0],
                        ExecutorService.class);
        if (proxy.isSupported) {
            return (ExecutorService) proxy.result;
        }
        // The method is synchronized, so concurrent first calls build only one pool; later calls
        // return that same pool.
        if (mService == null) {
            // With a SynchronousQueue nothing waits in a queue: a task goes to an idle thread or a
            // new one is started, up to Integer.MAX_VALUE threads, and threads above the 5 core
            // ones end after 60 seconds idle.
            mService =
                    new ThreadPoolExecutor(
                            5,
                            Integer.MAX_VALUE,
                            60,
                            TimeUnit.SECONDS,
                            new SynchronousQueue<Runnable>());
        }
        return mService;
    }
}
