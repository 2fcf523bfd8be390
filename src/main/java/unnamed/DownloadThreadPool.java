/*
 * A ThreadPoolExecutor preset for background work, with a bounded queue of 200 tasks, numbered
 * thread names, and a policy of dropping the oldest waiting task when the pool is full.
 * createDefaultPool sizes the core from the CPU count and keeps idle extra threads alive for 3000
 * ms.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint({"NewThread"})
public class DownloadThreadPool extends ThreadPoolExecutor {

    public DownloadThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    public static final int corePoolSize;

    static {
        // One more than the CPU count: 4 CPUs give 5 core threads and a maximum of 10, while 12
        // CPUs give 13 for both.
        corePoolSize = Runtime.getRuntime().availableProcessors() + 1;
    }

    public static DownloadThreadPool createDefaultPool() {
        return createPool(corePoolSize, Math.max(corePoolSize, 10), 3000L);
    }

    @Override
    public void execute(Runnable command) {
        super.execute(command);
    }

    public static DownloadThreadPool createPool(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
        // Because the queue is bounded, threads above the core count only start once 200 tasks are
        // waiting.
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(200);

        // When the queue is full and the maximum thread count is reached, the oldest queued task
        // is dropped without notice to make room.
        RejectedExecutionHandler handler = new ThreadPoolExecutor.DiscardOldestPolicy();

        DownloadThreadPool.DownloadThreadFactory factory = new DownloadThreadFactory();
        DownloadThreadPool pool = new DownloadThreadPool(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.MILLISECONDS, workQueue, factory, handler);
        return pool;
    }

    private final static class DownloadThreadFactory implements ThreadFactory {
        private final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Each pool has its own factory, so names count from -#1 per pool.
            Thread thread = new Thread(r, "editor-download-#" + threadCount.getAndIncrement());
            return thread;
        }

    }
}
