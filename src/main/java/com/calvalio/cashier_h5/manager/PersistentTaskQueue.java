package com.calvalio.cashier_h5.manager;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.utils.SdkUtils;
import com.http.lib.exception.HttpException;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Keeps pending items in encrypted preferences and retries them on a background pool.
 */
public abstract class PersistentTaskQueue<T> {

    public final Object lock = new Object();
    public ConcurrentLinkedQueue<T> pendingItems;
    public SecurePreferences prefs;
    public String storeKey;
    /**
     * At most 20 tasks run at once and 20 more can wait. With the default rejection policy, a
     * further dispatch makes execute throw RejectedExecutionException, which dispatchAsync catches;
     * the item then stays queued for a later flush.
     */
    public ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 20, 60, TimeUnit.SECONDS,
            new ArrayBlockingQueue<Runnable>(20), Executors.defaultThreadFactory());
    public boolean flushing = false;
    private final Set<T> inFlight = Collections.newSetFromMap(new ConcurrentHashMap<T, Boolean>());

    public PersistentTaskQueue(String prefName, String storeKey, Context context) {
        this.storeKey = storeKey;

        if (prefs == null) {
            // The key is cached in UpDataModel.key and fetched from SecureKeyStore only when
            // empty, so every queue instance after the first reuses the same key.
            String aesKey = UpDataModel.key;
            if (TextUtils.isEmpty(aesKey)) {
                aesKey = SecureKeyStore.getInstance(context).getKey();
                UpDataModel.key = aesKey;
            }
            prefs = new SecurePreferences(context.getApplicationContext(), prefName, aesKey, false);
        }

        // A missing or unreadable stored value deserializes to null, so the queue then starts
        // empty.
        pendingItems = SerializationUtil.deserialize(readStoredQueue());
        if (pendingItems == null) {
            pendingItems = new ConcurrentLinkedQueue<>();
        }
    }

    public final String readStoredQueue() {
        String ret = "";
        synchronized (lock) {
            ret = prefs.getDecryptedValue(storeKey);
        }
        return ret;
    }

    public final void saveQueue() {
        synchronized (lock) {
            if (pendingItems.size() == 0) {
                prefs.removeValue(storeKey);
            } else {
                prefs.putValue(storeKey, SerializationUtil.serialize(pendingItems));
            }
        }
    }

    public void addOrder(T item) {
        SdkUtils.logOrderVerify("addOrder");
        // An item already present (by equals) is ignored. New items are persisted at once so they
        // are still there after a restart.
        if (null != item && !pendingItems.contains(item)) {
            pendingItems.add(item);
            saveQueue();

            // The next dispatched task then waits a minute before its first attempt.
            flushing = false;
        }
    }

    public void flushAll() {
        // This is set before dispatching so the tasks can skip the initial one-minute wait.
        flushing = true;

        for (final T item : pendingItems) {
            dispatchAsync(item);
        }
    }

    public void removeOrder(T item) {
        if (null != item && pendingItems.contains(item)) {
            pendingItems.remove(item);
            saveQueue();
        }
    }

    /**
     * Tries the item up to five times; waits a minute first unless a flush is running.
     * The item is dropped once {@link #process} returns false.
     */
    public final void dispatchAsync(final T item) {
        if (null == item || !inFlight.add(item)) return;

        try {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean flag = true;
                // Runs while process returns true, for at most five attempts. A false result
                // removes the item and ends the loop. A thrown error leaves flag true, so the item
                // is tried again. After five true results the item stays queued for a later flush.
                for (int i = 0; i < 5 && flag; i++) {
                    try {
                        if (!flushing) {
                            SystemClock.sleep(60 * 1000);
                        }

                        flag = process(item);
                        if (!flag) {
                            removeOrder(item);
                        }
                    } catch (Throwable e) {
                        // ignore, retried on the next round
                    }

                    // Reset after every attempt. So whichever task reaches this first ends the
                    // no-wait phase for all tasks, and later rounds sleep again.
                    flushing = false;
                }
                inFlight.remove(item);
            }
        });
        } catch (RejectedExecutionException e) {
            inFlight.remove(item);
        }
    }

    public abstract boolean process(T item) throws IOException, HttpException;

}
