/*
 * Keeps one OkHttpClient builder, passed through ServerOverride.apply when it is created, and
 * hands out clients through a lazily created singleton.
 */
package com.base.track.http;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import okhttp3.OkHttpClient;
import unnamed.ServerOverride;

public class HttpConfig {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile HttpConfig mInstance;
    public static OkHttpClient.Builder mHttpClientBuilder;
    public OkHttpClient mHttpClient;

    public HttpConfig() {
        // The builder field is static but assigned here, so each new HttpConfig replaces the
        // builder every instance reads.
        mHttpClientBuilder = ServerOverride.apply(new OkHttpClient.Builder());
    }

    public static HttpConfig getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 2977, new Class[]{}, HttpConfig.class);
        if (proxyResult.isSupported) {
            return (HttpConfig) proxyResult.result;
        }
        if (mInstance == null) {
            synchronized (HttpConfig.class) {
                if (mInstance == null) {
                    mInstance = new HttpConfig();
                }
            }
        }
        return mInstance;
    }

    public OkHttpClient getHttpClient() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2978, new Class[]{}, OkHttpClient.class);
        if (proxyResult.isSupported) {
            return (OkHttpClient) proxyResult.result;
        }
        // While mHttpClient is null each call builds a new OkHttpClient from the shared builder,
        // so two calls return two distinct clients.
        return mHttpClient != null ? mHttpClient : mHttpClientBuilder.build();
    }

}
