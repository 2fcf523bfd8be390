/*
 * Holds pending event messages in an unbounded LinkedBlockingDeque shared by producer threads and
 * the looper thread. put appends to the tail and wakes the looper, whose handler calls take to
 * remove the head, giving FIFO order.
 */
package com.base.track.mq;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * @Description: 消息队列
 */
public class EventMessageQueue {
    public LinkedBlockingDeque<EventMessage> deque = new LinkedBlockingDeque<EventMessage>();

    public static volatile EventMessageQueue mInstance;

    public static EventMessageQueue getInstance() {
        if (mInstance == null) {
            synchronized (EventMessageQueue.class) {
                if (mInstance == null) {
                    mInstance = new EventMessageQueue();
                }
            }
        }
        return mInstance;
    }

    /**
     * 消息队列增加一条消息
     * 
     * @param eventMessage
     *            消息bean
     */
    public void put(EventMessage eventMessage) {
        try {
            // The deque is unbounded, so this never waits for space; a null message makes put
            // throw NullPointerException.
            deque.put(eventMessage);
            // Enqueue first, then wake, so the handler's take finds this message.
            EventMessageLooper.getInstance().sendMessage();
        } catch (InterruptedException e1) {
        }
    }

    /**
     * 获取首部消息
     * 
     * @return 首部消息，被中断时为null
     */
    public EventMessage take() {
        EventMessage eventMessage = null;
        try {
            // Blocks until a message exists; on interrupt the null result is ignored by
            // EventMessageHandler.
            eventMessage = deque.take();
        } catch (InterruptedException e) {
        }
        return eventMessage;
    }

}
