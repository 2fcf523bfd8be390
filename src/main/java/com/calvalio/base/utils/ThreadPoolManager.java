/*
 * Runs background tasks on one static ThreadPoolExecutor shared by all callers. getInstance
 * creates the manager and its executor together under a lock, execute hands tasks to that executor
 * or to a plain new thread when there is none or it is shut down, and resize replaces the
 * executor. The pool has no queue and discards rejected tasks, so with 5 core and 100 maximum
 * threads a task arriving while all 100 are busy is dropped without notice. Threads come from
 * NamedThreadFactory as non-daemon threads of normal priority.
 */
package com.calvalio.base.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * summary：线程池管理器
 * <p>
 */
public class ThreadPoolManager {
    public static final Object lock = new Object();
    public static ExecutorService executor;
    public static ThreadPoolManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ThreadPoolManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4023, new Class[0], ThreadPoolManager.class);
        if (result.isSupported) {
            return (ThreadPoolManager) result.result;
        }
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                    // SynchronousQueue holds no tasks, so each one goes to an idle thread or a new
                    // one up to 100; idle threads above the 5 core threads end after 120 seconds.
                    executor = new ThreadPoolExecutor(5, 100, 120L, TimeUnit.SECONDS, new SynchronousQueue(), new NamedThreadFactory(), new ThreadPoolExecutor.DiscardPolicy());
                }
            }
        }
        return instance;
    }

    public static class NamedThreadFactory implements ThreadFactory {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final AtomicInteger threadNumber;
        public final ThreadGroup group;
        /**
         * Shared by all factories, so each executor gets its own name prefix; the first pool names
         * its threads pool-1-thread-1, pool-1-thread-2, and a pool created later by resize uses
         * pool-2.
         */
        public static final AtomicInteger poolNumber = new AtomicInteger(1);
        public final String namePrefix;

        public NamedThreadFactory() {
            this.threadNumber = new AtomicInteger(1);
            SecurityManager s = System.getSecurityManager();
            // Uses the security manager's thread group when one is installed, otherwise the group
            // of the thread creating the factory.
            this.group = s != null ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            this.namePrefix = "pool-" + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 4026, new Class[]{Runnable.class}, Thread.class);
            if (result.isSupported) {
                return (Thread) result.result;
            }
            // A stack size of 0 leaves the stack size to the VM.
            Thread t = new Thread(this.group, r, this.namePrefix + this.threadNumber.getAndIncrement(), 0);
            // New threads inherit daemon status and priority from the creating thread, so both are
            // reset here: non-daemon, and priority 5, which is Thread.NORM_PRIORITY.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != 5) {
                t.setPriority(5);
            }
            return t;
        }


    }

    public void resize(int coreSize, int maxSize, long keepAliveTIme) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(coreSize), Integer.valueOf(maxSize), Long.valueOf(keepAliveTIme)}, this, changeQuickRedirect, false, 4024, new Class[]{Integer.TYPE, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            // The previous executor is shut down gracefully, so tasks it is running keep running. The
            // size values are passed straight to ThreadPoolExecutor.
            ExecutorService old = executor;
            executor = new ThreadPoolExecutor(coreSize, maxSize, keepAliveTIme, TimeUnit.SECONDS, new SynchronousQueue(), new NamedThreadFactory(), new ThreadPoolExecutor.DiscardPolicy());
            if (old != null) {
                old.shutdown();
            }
        }
    }

    public void execute(Runnable tranCommand) {
        if (!PatchProxy.proxy(new Object[]{tranCommand}, this, changeQuickRedirect, false, 4025, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            // Anything thrown while starting or submitting the task is caught and ignored, so the
            // caller gets no sign that the task did not run.
            try {
                if (executor == null || executor.isShutdown()) {
                    new Thread(tranCommand).start();
                } else {
                    executor.execute(tranCommand);
                }
            } catch (Throwable e) {
            }
        }
    }
}
