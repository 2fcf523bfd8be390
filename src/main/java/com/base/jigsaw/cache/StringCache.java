/*
 * Stores page JSON strings in CacheManager2's disk cache, keyed by page tag, through a lazily
 * created singleton. Empty tags or empty JSON are ignored on writes and deletes, and an empty tag
 * yields an empty string on reads.
 */
package com.base.jigsaw.cache;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import unnamed.CacheManager2;

public class StringCache {
    public static StringCache INSTANCE;
    public static ChangeQuickRedirect changeQuickRedirect;

    public StringCache() {
    }

    /**
     * Double-checked creation: the second null test inside the lock stops two threads that both
     * saw null from each creating an instance.
     */
    public static StringCache getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2144, new Class[0], StringCache.class);
        if (proxy.isSupported) {
            return (StringCache) proxy.result;
        }
        if (INSTANCE == null) {
            synchronized (StringCache.class) {
                if (INSTANCE == null) {
                    INSTANCE = new StringCache();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * An empty or null tag or JSON does nothing, so an empty string can never overwrite a stored
     * page. Non-empty values replace whatever CacheManager2 holds under that tag.
     */
    public void insertPage(String pageTag, String pageJson) {
        if (!PatchProxy.proxy(new Object[]{pageTag, pageJson}, this, changeQuickRedirect, false, 2145, new Class[]{String.class, String.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(pageTag) && !TextUtils.isEmpty(pageJson)) {
            CacheManager2.getInstance().putDisk(pageTag, pageJson, -1L, null);
        }
    }

    public String queryPage(String pageTag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pageTag}, this, changeQuickRedirect, false, 2146, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // An empty tag returns "" rather than null. Any other tag returns whatever getDisk yields,
        // which is not guaranteed to be non-null.
        if (TextUtils.isEmpty(pageTag)) {
            return "";
        }
        return CacheManager2.getInstance().getDisk(pageTag, String.class);
    }

    public void deleteKey(String pageTag) {
        // Empty or null tags are ignored. Otherwise the entry is removed from disk through
        // CacheManager2.
        if (!PatchProxy.proxy(new Object[]{pageTag}, this, changeQuickRedirect, false, 2147, new Class[]{String.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(pageTag)) {
            CacheManager2.getInstance().removeDisk(pageTag);
        }
    }
}
