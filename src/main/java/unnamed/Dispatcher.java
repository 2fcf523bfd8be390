/*
 * Schedules HTTP calls. Async calls wait in readyAsyncCalls and move to runningAsyncCalls when
 * fewer than maxRequests are running overall and fewer than maxRequestsPerHost are running for
 * their host. Sync calls are only tracked in runningSyncCalls. finish removes a completed call,
 * promotes waiting async calls, and runs idleCallback once nothing is running. This object's
 * monitor guards the queues.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class Dispatcher {
    public int maxRequests = 64;
    public int maxRequestsPerHost = 5;
    public Runnable idleCallback;

    public ExecutorService executorService;

    public final Deque<HttpCall.AsyncCall> readyAsyncCalls = new ArrayDeque<>();

    public final Deque<HttpCall.AsyncCall> runningAsyncCalls = new ArrayDeque<>();

    public final Deque<HttpCall> runningSyncCalls = new ArrayDeque<>();

    public Dispatcher() {
    }

    public synchronized ExecutorService getExecutorService() {
        if (executorService == null) {
            // With no core threads and a SynchronousQueue, each task gets an idle thread or a new
            // one, and idle threads end after 60 seconds.
            executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), ThreadUtils.threadFactory("OkHttp Dispatcher", false));
        }
        return executorService;
    }

    public final <T> void finish(Deque<T> calls, T call, boolean promoteCalls) {
        int runningCallsCount;
        Runnable idleCallback;
        synchronized (this) {
            // Finishing a call twice, or one never added, fails with an AssertionError.
            if (!calls.remove(call)) throw new AssertionError("Call wasn't in-flight!");
            if (promoteCalls) promoteCalls();
            runningCallsCount = runningCallsCount();
            idleCallback = this.idleCallback;
        }

        // idleCallback runs outside the lock, so it can call back into the dispatcher without
        // holding the monitor.
        if (runningCallsCount == 0 && idleCallback != null) {
            idleCallback.run();
        }
    }

    public void finishedAsync(HttpCall.AsyncCall call) {
        finish(runningAsyncCalls, call, true);
    }

    public synchronized void executed(HttpCall call) {
        runningSyncCalls.add(call);
    }

    /**
     * Callers hold the lock. For example, with hosts [a, a, b] running, a new call to a counts 2.
     */
    public final int runningCallsForHost(HttpCall.AsyncCall call) {
        int result = 0;
        for (HttpCall.AsyncCall c : runningAsyncCalls) {
            if (c.host().equals(call.host())) result++;
        }
        return result;
    }

    /**
     * Takes no lock of its own; it runs inside finish's synchronized block.
     */
    public final void promoteCalls() {
        if (runningAsyncCalls.size() >= maxRequests) return;
        if (readyAsyncCalls.isEmpty()) return;

        for (Iterator<HttpCall.AsyncCall> i = readyAsyncCalls.iterator(); i.hasNext(); ) {
            HttpCall.AsyncCall call = i.next();

            // A call over its host limit stays queued, while later calls for other hosts in the
            // deque can still start.
            if (runningCallsForHost(call) < maxRequestsPerHost) {
                i.remove();
                runningAsyncCalls.add(call);
                getExecutorService().execute(call);
            }

            if (runningAsyncCalls.size() >= maxRequests) return;
        }
    }

    public void finishedSync(HttpCall call) {
        finish(runningSyncCalls, call, false);
    }

    public synchronized int runningCallsCount() {
        return runningAsyncCalls.size() + runningSyncCalls.size();
    }
}
