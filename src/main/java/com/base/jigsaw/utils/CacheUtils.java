/*
 * Records and checks a per-user marker in the disk cache. insertTag writes the user id under its
 * own key through CacheManager2. queryTag reports true only when a non-empty string is read back
 * for that key. Each call first goes through PatchProxy, and a supported proxy result replaces the
 * method body.
 */
package com.base.jigsaw.utils;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import unnamed.CacheManager2;

public class CacheUtils {
    public static final String ACTIVATE = "activate";
    public static CacheUtils INSTANCE;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static CacheUtils getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 2203, new Class[]{}, CacheUtils.class);
        if (proxyResult.isSupported) {
            return (CacheUtils) proxyResult.result;
        }
        // Creates the single shared instance on first use; the second null check inside the lock
        // stops two racing threads from each creating one.
        if (INSTANCE == null) {
            synchronized (CacheUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CacheUtils();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 首次激活
     */
    public void insertTag(String userId) {
        if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 2204, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // The id is both key and value, so queryTag's non-empty read succeeds for any stored id;
        // an empty or null id stores nothing.
        CacheManager2.getInstance().putDisk(userId, userId, -1L, null);
    }

    /**
     * 查复是否激活
     */
    public boolean queryTag(String userId) {
        // Stays false for a null or empty userId without reading the cache.
        boolean flag = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 2205, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            flag = (Boolean) proxyResult.result;
        } else if (!TextUtils.isEmpty(userId)) {
            String tag = (String) CacheManager2.getInstance().getDisk(userId, String.class);
            flag = !TextUtils.isEmpty(tag);
        }
        return flag;
    }

}
