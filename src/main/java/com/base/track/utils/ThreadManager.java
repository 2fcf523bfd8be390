/*
 * Keeps one shared executor behind a lazily created singleton and runs submitted Runnables on it.
 * getInstance creates the manager without a pool, and startThread builds the pool on first use.
 * addTask goes through startThread, so callers never need to start the pool themselves.
 */
package com.base.track.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public volatile static ThreadManager threadManager;

    /**
     * Null until the first startThread call. It is guarded by the instance lock that the
     * synchronized startThread holds.
     */
    public ExecutorService mService;

    public static ThreadManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 3103, new Class[]{}, ThreadManager.class);
        if (proxy.isSupported) {
            return (ThreadManager) proxy.result;
        }
        if (threadManager == null) {
            synchronized (ThreadManager.class) {
                if (threadManager == null) {
                    threadManager = new ThreadManager();
                }
            }
        }
        return threadManager;
    }

    public synchronized ExecutorService startThread() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3104, new Class[]{}, ExecutorService.class);
        if (proxy.isSupported) {
            return (ExecutorService) proxy.result;
        }
        if (mService == null) {
            // Five core threads are kept. The SynchronousQueue hands each task straight to a
            // thread, creating a new one whenever all are busy, and extra threads end after 60
            // idle seconds.
            mService = new ThreadPoolExecutor(5, Integer.MAX_VALUE,
                    60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
        }
        return mService;
    }

    /**
     * 在共享线程池中执行任务
     */
    public void addTask(Runnable task) {
        startThread().execute(task);
    }
}
