/*
 * Keeps an in-memory copy of the IdEnv read from external storage, guarded by a read-write lock.
 * getUdid readers can run together, while setUdid and loadSync take the write lock to change or
 * replace the copy. init and load reach loadSync, which reads storage and then sets
 * sStorageLoaded, after which further loads return at once. IdEnvironmentManager also reads
 * sContent directly to write a generated id back to the files.
 */
package com.base.commonlib.udid;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class IdExternalStorageCache {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ReadWriteLock sLock = new ReentrantReadWriteLock();

    /**
     * Set after a load finishes whether or not anything was found, so missing files are not read
     * again.
     */
    public static final AtomicBoolean sStorageLoaded = new AtomicBoolean(false);

    /**
     * Starts as an empty IdEnv, so getUdid gives null before loading; after loadSync it is null
     * when storage held nothing.
     */
    public static IdEnv sContent = new IdEnv();

    public static String getUdid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1269, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        sLock.readLock().lock();
        try {
            // A missing cache gives an empty string, while a present entry may still return a null
            // udid.
            return sContent == null ? "" : sContent.udid;
        } finally {
            sLock.readLock().unlock();
        }
    }

    /**
     * sets the udid of the cached content.
     *
     * @param udid udid
     */
    public static void setUdid(String udid) {
        if (PatchProxy.proxy(new Object[]{udid}, null, changeQuickRedirect, true, 1270, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        sLock.writeLock().lock();
        try {
            // Recreates the holder when the last load found nothing, so the new udid is still
            // kept.
            if (sContent == null) {
                sContent = new IdEnv();
            }
            IdExternalStorageCache.sContent.udid = udid;
        } finally {
            sLock.writeLock().unlock();
        }
    }

    /**
     * init cache data
     *
     * @param context context
     */
    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1268, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        load(context);
    }

    public static void load(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1271, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (sStorageLoaded.get()) {
            return;
        }
        IdExternalStorageCache.loadSync(context);
    }

    /**
     * 同步装载数据
     *
     * @param context context
     */
    public static void loadSync(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1272, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (sStorageLoaded.get()) {
            return;
        }
        // Storage is read before the write lock is taken, so readers are blocked only while the
        // reference is swapped.
        IdEnv storageContent = IdExternalStorage.load(context);
        sLock.writeLock().lock();
        try {
            if (storageContent != null) {
                sContent = storageContent;
            } else {
                // A null here records that storage held nothing, which getUdid turns into an empty
                // string.
                sContent = null;
            }
            sStorageLoaded.set(true);
        } finally {
            sLock.writeLock().unlock();
        }
    }
}
