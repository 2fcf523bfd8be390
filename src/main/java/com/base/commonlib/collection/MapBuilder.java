/*
 * A Map that wraps a caller-supplied map and forwards every Map operation to it. It adds chainable
 * _put, _remove and _putAll methods, which return the builder itself. Writes go straight into the
 * wrapped map, and build hands back that same map object, so the builder and its result share
 * state. Each method except the constructor and build first calls PatchProxy.proxy; when the
 * result is marked supported, it returns that result, or simply returns for void methods, without
 * touching the map. The chaining methods reach the map through this class's own put, remove and
 * putAll, so each chained write passes the proxy check twice.
 */
package com.base.commonlib.collection;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Map的构建类
 *
 */
public class MapBuilder<K, V> implements Map<K, V> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This is the only store for all reads and writes. It is kept as given, not copied, so a null
     * here makes every delegating method throw NullPointerException.
     */
    public final Map<K, V> map;

    public MapBuilder(Map<K, V> map) {
        this.map = map;
    }

    /**
     * Static factory that does the same as the constructor, except that a supported proxy result
     * can supply the builder instead.
     */
    public static <K, V> MapBuilder<K, V> newBuilder(Map<K, V> map) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 857, new Class[]{Map.class}, MapBuilder.class);
        if (proxyResult.isSupported) {
            return (MapBuilder<K, V>) proxyResult.result;
        }

        return new MapBuilder<K, V>(map);
    }

    /**
     * The previous value that put returns is dropped so calls can chain; for example,
     * newBuilder(new HashMap<>())._put("a", 1)._put("a", 2).build() yields a map holding a=2.
     */
    public MapBuilder<K, V> _put(K key, V value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 858, new Class[]{Object.class, Object.class}, MapBuilder.class);
        if (proxyResult.isSupported) {
            return (MapBuilder<K, V>) proxyResult.result;
        }

        this.put(key, value);
        return this;
    }

    /**
     * Removing a key that is absent changes nothing and still returns this builder.
     */
    public MapBuilder<K, V> _remove(Object key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 859, new Class[]{Object.class}, MapBuilder.class);
        if (proxyResult.isSupported) {
            return (MapBuilder<K, V>) proxyResult.result;
        }

        this.remove(key);
        return this;
    }

    public MapBuilder<K, V> _putAll(Map<? extends K, ? extends V> m) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{m}, this, changeQuickRedirect, false, 860, new Class[]{Map.class}, MapBuilder.class);
        if (proxyResult.isSupported) {
            return (MapBuilder<K, V>) proxyResult.result;
        }

        this.putAll(m);
        return this;
    }

    /**
     * Returns the wrapped map itself, not a copy, so later builder calls keep changing a map that
     * was already handed out.
     */
    public Map<K, V> build() {
        return this.map;
    }

    // --------------- 重载Map中的方法 ---------------

    @Override
    public int size() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 861, new Class[]{}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return this.map.size();
    }

    @Override
    public boolean isEmpty() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 862, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return this.map.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 863, new Class[]{Object.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return this.map.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 864, new Class[]{Object.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return this.map.containsValue(value);
    }

    @Override
    public V get(Object key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 865, new Class[]{Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return (V) proxyResult.result;
        }
        return this.map.get(key);
    }

    @Override
    public V put(K key, V value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 866, new Class[]{Object.class, Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return (V) proxyResult.result;
        }
        // Returns the wrapped map's previous value for the key, or null when there was none, as
        // the Map contract defines.
        return this.map.put(key, value);
    }

    @Override
    public V remove(Object key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 867, new Class[]{Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return (V) proxyResult.result;
        }
        return this.map.remove(key);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> m) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{m}, this, changeQuickRedirect, false, 868, new Class[]{Map.class}, void.class);
        // For void methods, a supported proxy result ends the call and leaves the map unchanged.
        if (proxyResult.isSupported) {
            return;
        }
        this.map.putAll(m);
    }

    @Override
    public void clear() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 869, new Class[]{}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        this.map.clear();
    }

    @Override
    public Set<K> keySet() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 870, new Class[]{}, Set.class);
        if (proxyResult.isSupported) {
            return (Set<K>) proxyResult.result;
        }
        // This is the wrapped map's own key view, so removals through it behave however the
        // wrapped map defines.
        return this.map.keySet();
    }

    @Override
    public Collection<V> values() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 871, new Class[]{}, Collection.class);
        if (proxyResult.isSupported) {
            return (Collection<V>) proxyResult.result;
        }
        return this.map.values();
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 872, new Class[]{}, Set.class);
        if (proxyResult.isSupported) {
            return (Set<Entry<K, V>>) proxyResult.result;
        }
        return this.map.entrySet();
    }
}
