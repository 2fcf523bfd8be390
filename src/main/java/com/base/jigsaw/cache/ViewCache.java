/*
 * Keeps parsed PageBean objects in memory, keyed by string, inside a synchronized singleton. Adds
 * and removes ignore an empty key or a null bean. Reads return null for an empty or unknown key.
 * destroy empties the cache without leaving the field null.
 */
package com.base.jigsaw.cache;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.jigsaw.parser.PageBean;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class ViewCache {
    public static ViewCache INSTANCE;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The map is concurrent so readers and writers on different threads can use it without extra
     * locking. ConcurrentHashMap rejects null keys and values, which the guards in each method
     * avoid.
     */
    public ConcurrentMap<String, PageBean> mViewArrayMap;

    public ViewCache() {
        this.mViewArrayMap = new ConcurrentHashMap();
    }

    /**
     * The whole method is synchronized, so only one instance is ever created, at the cost of a
     * lock on every call.
     */
    public static synchronized ViewCache getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2148, new Class[0], ViewCache.class);
        if (proxy.isSupported) {
            return (ViewCache) proxy.result;
        }
        if (INSTANCE == null) {
            INSTANCE = new ViewCache();
        }
        return INSTANCE;
    }

    /**
     * A second add with the same key replaces the earlier bean.
     */
    public void addParserView(String key, PageBean pageBean) {
        if (!PatchProxy.proxy(new Object[]{key, pageBean}, this, changeQuickRedirect, false, 2149, new Class[]{String.class, PageBean.class}, Void.TYPE).isSupported && pageBean != null && !TextUtils.isEmpty(key)) {
            this.mViewArrayMap.put(key, pageBean);
        }
    }

    /**
     * The bean argument is only null-checked. Whatever is stored under the key is removed, even if
     * it is a different bean.
     */
    public void removeView(String key, PageBean pageBean) {
        if (!PatchProxy.proxy(new Object[]{key, pageBean}, this, changeQuickRedirect, false, 2150, new Class[]{String.class, PageBean.class}, Void.TYPE).isSupported && pageBean != null && !TextUtils.isEmpty(key)) {
            this.mViewArrayMap.remove(key);
        }
    }

    public PageBean getViews(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 2151, new Class[]{String.class}, PageBean.class);
        // Returns null for an empty key as well as for a key with no entry, so callers cannot tell
        // the two cases apart.
        return proxy.isSupported ? (PageBean) proxy.result : TextUtils.isEmpty(key) ? null : this.mViewArrayMap.get(key);
    }

    public void destroy() {
        ConcurrentMap<String, PageBean> concurrentMap;
        // After destroy the field holds an empty map, so the cache stays usable.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2152, new Class[0], Void.TYPE).isSupported && (concurrentMap = this.mViewArrayMap) != null) {
            // The old map is cleared before being replaced, so any code still holding a reference
            // to it also sees it empty.
            concurrentMap.clear();
            this.mViewArrayMap = new ConcurrentHashMap();
        }
    }
}
