/*
 * Joins a memory store (CacheManager) and a disk store (DiskCache) behind one lazily created
 * shared instance. The constructor runs ConfigLoader.init after fetching the memory store and
 * before fetching the disk store, so the init call has finished by the time DiskCache.getInstance
 * is called here. Writes wrap values in CacheData: disk records also carry the write time and a
 * keep duration, while memory records hold only the data. Reads unwrap the CacheData and return
 * its data. Every method except removeDisk first passes its arguments to PatchProxy.proxy and
 * returns that result when isSupported is set.
 */
package unnamed;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.cachelib.bean.CacheData;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.TimeUnit;

public class CacheManager2 {

    public static CacheManager2 instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public CacheManager memoryCache;
    public DiskCache donCache;

    public CacheManager2() {
        memoryCache = CacheManager.getInstance();
        ConfigLoader.init();
        donCache = DiskCache.getInstance();
    }

    public static CacheManager2 getInstance() {
        PatchProxyResult patchProxyResult = com.calvalio.cobbler.patch.PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 580, new Class[0], CacheManager2.class);
        if (patchProxyResult.isSupported) {
            return (CacheManager2) patchProxyResult.result;
        }
        // The instance is built on the first call only, and later calls return the same object.
        if (instance == null) {
            instance = new CacheManager2();
        }
        return instance;
    }

    public boolean removeMemory(String key) {
        PatchProxyResult patchProxyResult = com.calvalio.cobbler.patch.PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 587, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return memoryCache.remove(key);
    }

    public boolean removeDisk(String key) {
        // Unlike the other methods, this one goes straight to the disk store without consulting
        // PatchProxy.
        return donCache.remove(key);
    }

    public boolean containsDisk(String key) {
        PatchProxyResult patchProxyResult = com.calvalio.cobbler.patch.PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 585, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return donCache.contains(key);
    }

    public <T> boolean putDisk(String key, T data, long saveTime, TimeUnit timeUnit) {
        PatchProxyResult patchProxyResult = com.calvalio.cobbler.patch.PatchProxy.proxy(new Object[]{key, data, Long.valueOf(saveTime), timeUnit}, this, changeQuickRedirect, false, 588, new Class[]{String.class, Object.class, Long.TYPE, TimeUnit.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // The record stores the current time together with saveTime and its unit, for example 10
        // and MINUTES, so the stored entry holds both its write moment and how long it is meant to
        // be kept.
        CacheData<T> cacheData = new CacheData<>(System.currentTimeMillis(), saveTime, timeUnit, data);
        return donCache.put(key, cacheData);
    }

    public <T> boolean putMemory(String key, T data) {
        PatchProxyResult patchProxyResult = com.calvalio.cobbler.patch.PatchProxy.proxy(new Object[]{key, data}, this, changeQuickRedirect, false, 590, new Class[]{String.class, Object.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // The memory record gets neither a timestamp nor a duration, and the method returns true
        // whatever the memory store does with it.
        CacheData<T> cacheData = new CacheData<>();
        cacheData.setData(data);
        memoryCache.put(key, cacheData);
        return true;
    }

    public <T> T getDisk(String key, Class<T> classOfData) {
        PatchProxyResult patchProxyResult = com.calvalio.cobbler.patch.PatchProxy.proxy(new Object[]{key, classOfData}, this, changeQuickRedirect, false, 591, new Class[]{String.class, Class.class}, Object.class);
        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        }
        // No default is passed, so a missing record and a record whose data is null both end in
        // null.
        CacheData<T> data = donCache.get(key, null, classOfData);
        if (data != null && data.getData() != null) {
            return data.getData();
        }
        return null;
    }

    public <T> T getMemory(String key, Object defaultData, Class<T> classOfData) {
        PatchProxyResult patchProxyResult = com.calvalio.cobbler.patch.PatchProxy.proxy(new Object[]{key, defaultData, classOfData}, this, changeQuickRedirect, false, 593, new Class[]{String.class, Object.class, Class.class}, Object.class);
        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        }
        // defaultData is passed on to the memory store, and the data of the record it returns is
        // handed back without further checks.
        CacheData<T> data = memoryCache.get(key, defaultData, classOfData);
        return data.getData();
    }

}
