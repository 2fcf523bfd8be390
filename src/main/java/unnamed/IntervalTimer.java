/*
 * Repeats a task on the main thread: the posted Runnable re-posts itself on each run, and start
 * and stop both clear it first, so repeated start calls never stack two timers.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程上的重复定时器：start 后每隔 intervalMs 回调一次 onTick，直到 stop
 */
public class IntervalTimer {

    public interface TickListener {
        void onTick();
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TickListener listener;
    public final long intervalMs;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Rescheduling before onTick lets a stop call made inside onTick remove this next run.
            handler.postDelayed(this, intervalMs);
            listener.onTick();
        }
    };

    public IntervalTimer(TickListener listener, long intervalMs) {
        this.listener = listener;
        this.intervalMs = intervalMs;
    }

    public void start() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, intervalMs);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }
}
