/*
 * Repeating timer on its own HandlerThread. start posts an immediate message, so the first tick
 * fires at once. Each handled message invokes the callback and then reposts itself after interval
 * milliseconds. setCallback and setInterval change what happens between ticks, and quit stops the
 * thread's looper, which ends the ticks.
 */
package com.base.track.dispather;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class TrackTimer {

    public static volatile TrackTimer instance;

    public HandlerThread mThread;

    public Handler mHandler;

    /**
     * Read at each repost, so a change applies from the next scheduled tick.
     */
    public long interval = 1000L * 30;

    public TrackLooperCallback callback;

    public static TrackTimer getInstance() {
        if (instance == null) {
            synchronized (TrackTimer.class) {
                if (instance == null) {
                    instance = new TrackTimer();
                }
            }
        }
        return instance;
    }

    public TrackTimer setCallback(TrackLooperCallback callback) {
        this.callback = callback;
        return this;
    }

    public TrackTimer setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    /**
     * Each call creates a new thread and handler and replaces the references to any earlier ones.
     */
    public void start() {
        try {
            mThread = new HandlerThread("TrackLooper");
            mThread.start();

            mHandler = new Handler(mThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (callback != null) {
                        callback.onCallback();
                    }
                    mHandler.sendEmptyMessageDelayed(0, interval);
                }
            };
            mHandler.sendEmptyMessage(0);
        } catch (Exception ignore) {

        }
    }

    public void quit() {
        if (mThread != null)
            mThread.quit();
    }

    public interface TrackLooperCallback {
        void onCallback();
    }
}
