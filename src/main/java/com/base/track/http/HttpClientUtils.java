/*
 * Keeps one lazily created instance whose Handler, bound to the main Looper, is what
 * HttpUtils.runOnUiThread posts through, and builds a Request for an endpoint. init has to run
 * before getDelivery returns anything but null.
 */
package com.base.track.http;

import android.os.Handler;
import android.os.Looper;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class HttpClientUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static HttpClientUtils mInstance;
    public Handler mDelivery;

    public static Request doRequest(String endpoint){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{endpoint}, null, changeQuickRedirect, true, 2976, new Class[]{String.class}, Request.class);
        if (proxyResult.isSupported) {
            return (Request) proxyResult.result;
        }
        return new Request(endpoint);
    }




    public static HttpClientUtils getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 2974, new Class[]{}, HttpClientUtils.class);
        if (proxyResult.isSupported) {
            return (HttpClientUtils) proxyResult.result;
        }
        // Double-checked locking: the outer test skips the lock once the instance exists, the
        // inner one stops two threads that both saw null from creating two instances.
        if (mInstance == null) {
            synchronized (HttpClientUtils.class) {
                if (mInstance == null) {
                    mInstance = new HttpClientUtils();
                }
            }
        }
        return mInstance;
    }

    public void init() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2975, new Class[]{}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // Calling init again replaces the Handler with a new one on the same main Looper.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns null until init has run on this instance.
     */
    public Handler getDelivery() {
        return mDelivery;
    }
}
