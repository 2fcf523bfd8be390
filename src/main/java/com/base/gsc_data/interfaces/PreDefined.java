/*
 * Abstract configuration source: a concrete subclass supplies the service class, host lists,
 * identifiers, intervals, environment and version, and this class supplies fallback values for
 * channel, timeouts and thread-pool sizes. The two channel getters ask PatchProxy first and return
 * its result when it is supported. Otherwise they fall back to the static defaults. The remaining
 * defaults are read at each call from IntervalDefaults or from the static fields.
 */
package com.base.gsc_data.interfaces;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Map;

import unnamed.IntervalDefaults;

public abstract class PreDefined {
    /**
     * Passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These defaults are public, static and not final, so reassigning one changes what the
     * matching getter returns from then on.
     */
    public static int DEFAULT_CORE_THREAD_POOL_SIZE = 5;
    public static int DEFAULT_MAX_THREAD_POOL_SIZE = 20;
    public static int DEFAULT_CHANNEL_ID = 1;
    public static String DEFAULT_CHANNEL_FILE_NAME = "distributor.txt";

    public abstract Class<?> getServiceClass();

    public abstract String getCDNUrl();

    public abstract String getCurBuvid();

    public abstract String getOldBuvid();

    public abstract long getIntervalTime();

    public abstract long getMinimumIntervalTime();

    public abstract String[] getDefaultFreeHttpList();

    public abstract String[] getDefaultFreeHttpsList();

    public abstract String[] getDefaultHttpList();

    public abstract String[] getDefaultHttpsList();

    public abstract Map<String, Object> getStaticData();

    public abstract int getEnv();

    public abstract String getSdkVersion();

    public String getDefaultChannelId(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1783, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // With the default of 1 this returns the string "1".
        return String.valueOf(DEFAULT_CHANNEL_ID);
    };

    private String getDefaultChannelFileName(){
        return DEFAULT_CHANNEL_FILE_NAME;
    };

    public String getChannelFileName(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1782, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getDefaultChannelFileName();
    };

    public long getDefaultCommoConnTimeout(){
        return IntervalDefaults.commoConnTimeout;
    };

    public long getDefaultCommoReadTimeout(){
        return IntervalDefaults.commoReadTimeout;
    };

    public long getDefaultSniffConnTimeout(){
        return IntervalDefaults.sniffConnTimeout;
    };

    public long getDefaultSniffReadTimeout(){
        return IntervalDefaults.sniffReadTimeout;
    };

    public long getKeepAliveTime(){
        return IntervalDefaults.keepAliveTime;
    };

    /**
     * The base versions return 5 and 20 unless the static fields were reassigned. Subclasses can
     * override them to give other sizes.
     */
    public int getCoreThreadPoolSize(){
        return DEFAULT_CORE_THREAD_POOL_SIZE;
    };

    public int getMaxThreadPoolSize(){
        return DEFAULT_MAX_THREAD_POOL_SIZE;
    };


}
