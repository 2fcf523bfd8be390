/*
 * Gives typed access to a key-value CacheStorage. get picks the storage getter from the requested
 * class and wraps the value in CacheData, put picks the setter from the runtime type of the data,
 * and remove deletes a key. One lazily created shared instance owns its storage. Every method
 * first asks PatchProxy and returns that result when isSupported is set.
 */
package unnamed;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.cachelib.bean.CacheData;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.Serializable;
import java.util.Set;

public class CacheManager {
    public static CacheManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    public CacheStorage storage;

    public CacheManager() {
        this.storage = new CacheStorage();
    }

    public static CacheManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 704, new Class[0], CacheManager.class);
        if (proxy.isSupported) {
            return (CacheManager) proxy.result;
        }

        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * obj is the default returned when key is absent, and its type must match cls. For example,
     * get(k, 0, Integer.class) returns a CacheData holding the stored int, or 0.
     */
    public <T> CacheData<T> get(String key, Object obj, Class<T> cls)
    {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, obj, cls}, this, changeQuickRedirect, false, 705, new Class[]{String.class, Object.class, Class.class}, CacheData.class);
        if (proxy.isSupported) {
            return (CacheData) proxy.result;
        }
        CacheData<T> cacheData = new CacheData<>();
        try {
            // isAssignableFrom is also true when cls is Object, CharSequence or Serializable, so
            // those requests read a string.
            if (cls.isAssignableFrom(String.class)) {
                cacheData.setData((T) storage.getString(key, (String) obj));
                return cacheData;
            } else if (cls.isAssignableFrom(Integer.class)) {
                cacheData.setData((T) Integer.valueOf(storage.getInt(key, ((Integer) obj).intValue())));
                return cacheData;
            } else if (cls.isAssignableFrom(Float.class)) {
                cacheData.setData((T) Float.valueOf(storage.getFloat(key, ((Float) obj).floatValue())));
                return cacheData;
            } else if (cls.isAssignableFrom(Long.class)) {
                cacheData.setData((T) Long.valueOf(storage.getLong(key, ((Long) obj).longValue())));
                return cacheData;
            } else if (cls.isAssignableFrom(Boolean.class)) {
                cacheData.setData((T) Boolean.valueOf(storage.getBoolean(key, ((Boolean) obj).booleanValue())));
                return cacheData;
            } else if (cls.isAssignableFrom(Set.class)) {
                cacheData.setData((T) storage.getStringSet(key, (Set) obj));
                return cacheData;
            } else if (obj instanceof Serializable) {
                cacheData.setData(storage.getObject(key, cls));
            }
        } catch (Exception ignored) {
        }
        // Any exception above is swallowed and an empty CacheData is returned. That includes a
        // ClassCastException from a default of the wrong type, or a NullPointerException from
        // unboxing a null default.
        return cacheData;
    }

    public <T> boolean put(String key, CacheData<T> cacheData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, cacheData}, this, changeQuickRedirect, false, 706, new Class[]{String.class, CacheData.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean z = false;
        // A null wrapper, null data or an empty key stores nothing and returns false.
        if (cacheData != null && cacheData.getData() != null && !TextUtils.isEmpty(key)) {
            // The order matters: String, Integer, Boolean, Long and Float are all Serializable, so
            // they must be tested before the Serializable fallback or they would be stored as
            // objects.
            if (cacheData.getData() instanceof String) {
                z = true;
                storage.putString(key, (String) cacheData.getData());
            } else if (cacheData.getData() instanceof Integer) {
                z = true;
                storage.putInt(key, ((Integer) cacheData.getData()).intValue());
            } else if (cacheData.getData() instanceof Boolean) {
                z = true;
                storage.putBoolean(key, ((Boolean) cacheData.getData()).booleanValue());
            } else if (cacheData.getData() instanceof Long) {
                z = true;
                storage.putLong(key, (Long) cacheData.getData());
            } else if (cacheData.getData() instanceof Set) {
                z = true;
                storage.putStringSet(key, (Set<String>) cacheData.getData());
            } else if (cacheData.getData() instanceof Float) {
                z = true;
                storage.putFloat(key, ((Float) cacheData.getData()).floatValue());
            } else if (cacheData.getData() instanceof Serializable) {
                z = true;
                storage.putObject(key, (Serializable) cacheData.getData());
            }
        }
        // Also false for data that matches none of the types above.
        return z;
    }

    public boolean remove(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 708, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Returns true whether or not the key existed.
        storage.remove(key);
        return true;
    }
}
