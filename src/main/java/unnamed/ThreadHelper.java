/*
 * Helpers for moving work between threads: post runs a runnable on the main looper and can block
 * the caller until it finishes, a shared bounded executor runs background work, and checks report
 * or reject the main thread. post hands a runnable and an optional latch to the lazily created
 * MainHandler, whose handleMessage runs it and then releases the latch.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadHelper {
    public static Handler mainHandler = null;
    // Hot-patch hook: when a patch supports a call, its result is used instead of the body below.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Five core threads, up to ten once the 50-slot queue is full, with extra threads dropped
     * after one idle minute. With ten threads busy and the queue full, DiscardPolicy drops the
     * task without any error.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
        5,
        10,
        1,
        TimeUnit.MINUTES,
        new LinkedBlockingQueue<Runnable>(50),
        new WorkerThreadFactory(),
        new ThreadPoolExecutor.DiscardPolicy());

    public static void post(Runnable runnable, boolean wait) {
        if (PatchProxy.proxy(new Object[]{runnable, new Byte(wait ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect,
                true, 561, new Class[]{Runnable.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // On the main thread the runnable runs inline, since waiting on a message that the same
        // thread must handle would never return.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            CountDownLatch latch = null;
            if (wait) {
                latch = new CountDownLatch(1);
            }
            Pair<Runnable, CountDownLatch> pair = new Pair<Runnable, CountDownLatch>(
                runnable,
                latch);
            getMainHandler().obtainMessage(1, pair).sendToTarget();
            if (wait) {
                try {
                    // If interrupted, the exception is logged and post returns, possibly before
                    // the runnable has run.
                    latch.await();
                } catch (InterruptedException e) {
                    BgcLog.log("BgcPlugin", e);
                }
            }
        }
    }

    public static class MainHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MainHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 566,
                    new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            // Only what 1, the code that post sends, is handled; other messages are ignored.
            if (msg.what == 1) {
                @SuppressWarnings("unchecked")
                Pair<Runnable, CountDownLatch> pair = (Pair<Runnable, CountDownLatch>) msg.obj;
                try {
                    pair.first.run();
                } finally {
                    // Release a caller waiting in post()
                    CountDownLatch latch = pair.second;
                    // Counting down in finally frees the waiting caller even when the runnable
                    // throws. The latch is null when post did not wait.
                    if (latch != null) {
                        latch.countDown();
                    }
                }
            }
        }
    }

    public static Handler getMainHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 565, new Class[0],
                Handler.class);
        if (result.isSupported) {
            return (Handler) result.result;
        }
        // Creation happens under the class lock so concurrent first callers share a single
        // handler.
        synchronized (ThreadHelper.class) {
            if (mainHandler == null) {
                mainHandler = new MainHandler();
            }
            return mainHandler;
        }
    }

    public static ThreadPoolExecutor getExecutor() {
        return executor;
    }

    public static boolean isMainThread() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 559, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Compares loopers rather than threads, so a thread without a looper is never treated as
        // main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void checkNotMainThread() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 564, new Class[0], void.class)
                .isSupported) {
            return;
        }
        if (isMainThread()) {
            throw new RuntimeException("run in main thread");
        }
    }

    public static class WorkerThreadFactory implements ThreadFactory {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final AtomicInteger threadCounter = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 567,
                    new Class[]{Runnable.class}, Thread.class);
            if (result.isSupported) {
                return (Thread) result.result;
            }
            // Names run bpp-worker-0, bpp-worker-1 and so on, and the atomic counter keeps names
            // distinct across concurrent calls.
            return new Thread(r, "bpp-worker-" + threadCounter.getAndIncrement());
        }
    }
}
