/*
 * Runs one background HandlerThread that drains EventMessageQueue. Each WHAT message sent by
 * sendMessage makes the handler take a single message from the queue and pass it to
 * EventMessageHandler. startLooper must run first: until mHandler exists, wake-ups are skipped,
 * though queued messages stay in the deque.
 */
package com.base.track.mq;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * @Description: 消息队列处理器
 */
public class EventMessageLooper extends HandlerThread {
    public static EventMessageLooper mInstance;
    public Handler mHandler;
    public static final String NAME = "EventMessageLooper";
    /**
     * The only message code the handler reacts to; any other what value is ignored.
     */
    public static final int WHAT = 0x02;

    public EventMessageLooper() {
        super(NAME);
    }

    public static EventMessageLooper getInstance() {
        if (mInstance == null) {
            synchronized (EventMessageLooper.class) {
                if (mInstance == null) {
                    mInstance = new EventMessageLooper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 唤醒消息队列
     */
    public void sendMessage() {
        // Before startLooper has built mHandler the wake-up is simply skipped.
        if (mHandler != null)
            mHandler.sendEmptyMessage(WHAT);
    }

    /**
     * 开启looper
     */
    public void startLooper() {
        try {
            // A non-null handler means the thread is already running; starting a Thread twice
            // throws IllegalThreadStateException.
            if (mHandler != null) {
                return;
            }
            mInstance.start();
            // getLooper blocks until the started thread has prepared its looper, so the Handler
            // runs its callbacks on that background thread.
            mHandler = new Handler(mInstance.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == WHAT) {
                        // One wake-up removes one message; take blocks this thread if the deque is
                        // empty.
                        EventMessageHandler.getInstance().handleMessage(
                                EventMessageQueue.getInstance()
                                        .take());
                    }

                }
            };
        } catch (Exception e) {
        }
    }

}
