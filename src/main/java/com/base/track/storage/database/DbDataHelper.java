/*
 * Gives the tracking code one shared object through which it stores, counts, reads and prunes
 * records held by DataBaseManager. Writes return at once because their work is queued on
 * ThreadManager. The pool-based reads hand a Callable to FutureThreadPool and wait on the returned
 * FutureTask, while queryLatestBean reads directly on the caller's thread. deleteTrackInfo ties
 * the two paths together: it waits for a total count, then queues a delete sized by the configured
 * limit. Every method, including each anonymous task, first asks PatchProxy.proxy and, when the
 * result reports isSupported, uses that result and skips its own body.
 */
package com.base.track.storage.database;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.track.config.TrackConfig;
import com.base.track.utils.CommonUtils;
import com.base.track.utils.FutureThreadPool;
import com.base.track.utils.ThreadManager;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Entry point for stored track records. Inserts, expiry updates and deletes are handed to
 * ThreadManager as tasks. Most reads run on FutureThreadPool, and the caller blocks on get() until
 * the result arrives.
 */
public class DbDataHelper {
    /**
     * Set once, under the class lock, by getInstance; deleteTrackInfo reaches its helpers through
     * getInstance rather than this field.
     */
    public static DbDataHelper INSTANCE;
    /**
     * Passed to PatchProxy.proxy by the methods declared directly on this class; each anonymous
     * task declares its own field of this name, which its own calls use instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static DbDataHelper getInstance() {
        // When the proxy reports the call as supported, its result is returned as the instance and
        // the lazy creation below does not run.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3057, new Class[0], DbDataHelper.class);
        if (result.isSupported) {
            return (DbDataHelper) result.result;
        }
        if (INSTANCE == null) {
            // The second null check, made while holding the class lock, keeps two threads that
            // both saw null from each creating an instance.
            synchronized (DbDataHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DbDataHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The write is not made on the calling thread. The bean reaches DataBaseManager from a task
     * queued on ThreadManager.
     */
    public void insert(final Context context, final BaseBean baseBean) {
        // Returns before the bean is stored, so a caller that reads right after insert may not yet
        // see it.
        if (PatchProxy.proxy(new Object[]{context, baseBean}, this, changeQuickRedirect, false, 3058, new Class[]{Context.class, BaseBean.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadManager.getInstance().addTask(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3068, new Class[0], Void.TYPE).isSupported) {
                    // The task can run after insert has returned, so it takes the application
                    // context rather than holding the context the caller passed.
                    DataBaseManager.getInstance(context.getApplicationContext()).insert(baseBean);
                }
            }
        });
    }

    /**
     * Runs on the calling thread, unlike the pool-based reads. Any exception from DataBaseManager
     * is swallowed, so null covers both a null result from DataBaseManager and a failed query.
     */
    public BaseBean queryLatestBean(Context context, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, this, changeQuickRedirect, false, 3059, new Class[]{Context.class, String.class}, BaseBean.class);
        if (result.isSupported) {
            return (BaseBean) result.result;
        }
        BaseBean baseBean = null;
        try {
            baseBean = DataBaseManager.getInstance(context).queryLatestBean(key);
        } catch (Exception e) {
        }
        return baseBean;
    }

    /**
     * Blocks the caller until the pooled task finishes. An exception thrown in the task, or an
     * interrupt while waiting, makes it return null, so callers must handle null as well as a
     * list.
     */
    public List<BaseBean> queryCountBean(final Context context, final int count) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(count)}, this, changeQuickRedirect, false, 3063, new Class[]{Context.class, Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        try {
            return (List) FutureThreadPool.getInstance().executeTask(new Callable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Object call() throws Exception {
                    PatchProxyResult callResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3076, new Class[0], Object.class);
                    // call is the method the pool invokes; it defers to call_2 unless the proxy
                    // supplies a result, and the outer method casts whatever comes back to List.
                    return callResult.isSupported ? callResult.result : call_2();
                }

                public List<BaseBean> call_2() throws Exception {
                    PatchProxyResult callResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3075, new Class[0], List.class);
                    if (callResult.isSupported) {
                        return (List) callResult.result;
                    }
                    return DataBaseManager.getInstance(context.getApplicationContext()).query(count);
                }
            }).get();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Filters by logLevel through query(count, logLevel). Its query matches
     * queryNormalCountBean's; only the context differs, since this one passes the caller's context
     * straight to DataBaseManager.getInstance.
     */
    public List<BaseBean> queryCountBean(final Context context, final String logLevel, final int count) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, logLevel, new Integer(count)}, this, changeQuickRedirect, false, 3062, new Class[]{Context.class, String.class, Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        try {
            return (List) FutureThreadPool.getInstance().executeTask(new Callable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Object call() throws Exception {
                    PatchProxyResult callResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3074, new Class[0], Object.class);
                    return callResult.isSupported ? callResult.result : call_2();
                }

                public List<BaseBean> call_2() {
                    PatchProxyResult callResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3073, new Class[0], List.class);
                    if (callResult.isSupported) {
                        return (List) callResult.result;
                    }
                    return DataBaseManager.getInstance(context).query(count, logLevel);
                }
            }).get();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same blocking pattern and null-on-failure rule as queryCountBean, with the application
     * context handed to DataBaseManager.
     */
    public List<BaseBean> queryNormalCountBean(final Context context, final String logLevel, final int count) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, logLevel, new Integer(count)}, this, changeQuickRedirect, false, 3064, new Class[]{Context.class, String.class, Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        try {
            return (List) FutureThreadPool.getInstance().executeTask(new Callable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Object call() throws Exception {
                    PatchProxyResult callResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3078, new Class[0], Object.class);
                    return callResult.isSupported ? callResult.result : call_2();
                }

                public List<BaseBean> call_2() throws Exception {
                    PatchProxyResult callResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3077, new Class[0], List.class);
                    if (callResult.isSupported) {
                        return (List) callResult.result;
                    }
                    return DataBaseManager.getInstance(context.getApplicationContext()).query(count, logLevel);
                }
            }).get();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the total record count from DataBaseManager.queryCount, or 0 if the task fails or
     * the wait is interrupted.
     */
    private int queryCount(final Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3060, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int count = 0;
        FutureTask executeTask = FutureThreadPool.getInstance().executeTask(new Callable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object call() throws Exception {
                PatchProxyResult callResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3070, new Class[0], Object.class);
                return callResult.isSupported ? callResult.result : call_2();
            }

            public Integer call_2() throws Exception {
                PatchProxyResult callResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3069, new Class[0], Integer.class);
                if (callResult.isSupported) {
                    return (Integer) callResult.result;
                }
                return Integer.valueOf(DataBaseManager.getInstance(context.getApplicationContext()).queryCount());
            }
        });
        try {
            // Unboxing happens inside the try, so a null task result is caught like any other
            // failure and leaves count at 0.
            count = (Integer) executeTask.get();
        } catch (Exception e) {
        }
        return count;
    }

    /**
     * Counts through DataBaseManager.queryCountUploaded on the pool and waits for it; as in
     * queryCount, any failure reports 0, which callers cannot tell apart from a real zero.
     */
    public int queryUnUploadCount(final Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3061, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int count = 0;
        FutureTask executeTask = FutureThreadPool.getInstance().executeTask(new Callable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object call() throws Exception {
                PatchProxyResult callResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3072, new Class[0], Object.class);
                return callResult.isSupported ? callResult.result : call_2();
            }

            public Integer call_2() throws Exception {
                PatchProxyResult callResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3071, new Class[0], Integer.class);
                if (callResult.isSupported) {
                    return (Integer) callResult.result;
                }
                return Integer.valueOf(DataBaseManager.getInstance(context.getApplicationContext()).queryCountUploaded());
            }
        });
        try {
            count = (Integer) executeTask.get();
        } catch (Exception e) {
        }
        return count;
    }

    /**
     * Queues DataBaseManager.updateExpired(time) and returns at once, passing time through
     * unchanged and using the caller's context rather than the application context.
     */
    public void updateOverData(final Context context, final long time) {
        if (PatchProxy.proxy(new Object[]{context, new Long(time)}, this, changeQuickRedirect, false, 3067, new Class[]{Context.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ThreadManager.getInstance().addTask(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3080, new Class[0], Void.TYPE).isSupported) {
                    DataBaseManager.getInstance(context).updateExpired(time);
                }
            }
        });
    }

    /**
     * Queues DataBaseManager.delete(count); deleteTrackInfo calls it with the number of records
     * above the local limit.
     */
    public void deleteExpiredData(final Context context, final int count) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(count)}, this, changeQuickRedirect, false, 3066, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ThreadManager.getInstance().addTask(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3079, new Class[0], Void.TYPE).isSupported) {
                    DataBaseManager.getInstance(context).delete(count);
                }
            }
        });
    }

    // Removes the stored records that exceed the configured local maximum.
    public void deleteTrackInfo(Context context, TrackConfig trackConfig) {
        if (PatchProxy.proxy(new Object[]{context, trackConfig}, this, changeQuickRedirect, false, 3065, new Class[]{Context.class, TrackConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // Goes through the singleton and waits for the pooled count before any delete is queued,
        // so the overflow is measured against a finished count.
        int queryCount = getInstance().queryCount(context);
        // Zero also arrives when the count failed, so a failed count deletes nothing and skips
        // parsing the config.
        if (queryCount == 0) {
            return;
        }
        // For example, 1,200 stored records against a local_max_count of "1000" gives 200, and 200
        // records are queued for deletion; 900 stored gives -100 and nothing is deleted.
        int overflow = queryCount - CommonUtils.safeParseInt(trackConfig.getLocal_max_count());
        if (overflow > 0) {
            // The delete is queued on ThreadManager, so it may finish after deleteTrackInfo
            // returns.
            getInstance().deleteExpiredData(context, overflow);
        }
    }
}
