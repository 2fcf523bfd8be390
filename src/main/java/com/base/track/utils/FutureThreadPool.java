/*
 * Provides a lazily created shared thread pool that runs Callables and hands back their
 * FutureTask. getInstance builds the pool and the singleton together inside one lock. executeTask
 * relies on the static pool, so it works only after getInstance has run.
 */
package com.base.track.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FutureThreadPool {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile, so threads that skip the lock see a fully built singleton. executorService is
     * assigned before it inside the same lock.
     */
    public static volatile FutureThreadPool futureThreadPool;
    public static ExecutorService executorService;

    public static FutureThreadPool getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 3098, new Class[]{}, FutureThreadPool.class);
        if (proxy.isSupported) {
            return (FutureThreadPool) proxy.result;
        }
        if (futureThreadPool == null) {
            synchronized (FutureThreadPool.class) {
                if (futureThreadPool == null) {
                    // Three core threads stay alive. With a SynchronousQueue no task waits in a
                    // queue, so each task arriving while all threads are busy gets a new thread.
                    // Threads beyond the three exit after 60 idle seconds.
                    executorService = new ThreadPoolExecutor(3, Integer.MAX_VALUE,
                            60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
                    futureThreadPool = new FutureThreadPool();
                }
            }
        }
        return futureThreadPool;
    }

    public <T> FutureTask<T> executeTask(Callable<T> callable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{callable}, this, changeQuickRedirect, false, 3099, new Class[]{Callable.class}, FutureTask.class);
        if (proxy.isSupported) {
            return (FutureTask<T>) proxy.result;
        }
        final FutureTask<T> futureTask = new FutureTask<T>(callable);
        // The task starts right away. The caller reads the outcome through the returned
        // FutureTask, whose get rethrows any exception from the callable wrapped in an
        // ExecutionException.
        executorService.execute(futureTask);
        return futureTask;
    }


}
