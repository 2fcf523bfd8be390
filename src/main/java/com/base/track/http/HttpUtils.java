/*
 * Static helpers for the HTTP layer: a success test for status codes, posting work to the main
 * thread, building a form body and headers from maps, and checking a URL before a request is made.
 * Every helper except httpOk first asks PatchProxy and returns its answer when isSupported is set.
 */
package com.base.track.http;

import android.net.Uri;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public class HttpUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean httpOk(int code) {
        // Only 2xx codes pass, minus 204 and 205; so 200 and 201 return true while 204, 199 and
        // 300 return false.
        return code >= 200 && code < 300 && code != 204 && code != 205;
    }

    public static void runOnUiThread(Runnable runnable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 2979, new Class[]{Runnable.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // Relies on HttpClientUtils.init having run; before that getDelivery returns null and this
        // line throws NullPointerException.
        HttpClientUtils.getInstance().getDelivery().post(runnable);
    }

    public static RequestBody generateRequestBody(Map<String, Object> bodyParams, boolean encoded) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bodyParams, new Byte(encoded ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2980, new Class[]{Map.class, boolean.class}, RequestBody.class);
        if (proxyResult.isSupported) {
            return (RequestBody) proxyResult.result;
        }
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        // A null or empty map still yields an empty form body, never null.
        if (bodyParams != null && !bodyParams.isEmpty()) {
            for (String key : bodyParams.keySet()) {
                // With encoded true the values are taken as already percent-encoded; otherwise
                // Uri.encode escapes them first, so a b becomes a%20b. Keys go through addEncoded
                // in both branches and are never escaped, and a null value becomes the text null.
                if (encoded) {
                    formBodyBuilder.addEncoded(key, String.valueOf(bodyParams.get(key)));
                } else {
                    formBodyBuilder.addEncoded(key, Uri.encode(String.valueOf(bodyParams.get(key))));
                }
            }
        }
        return formBodyBuilder.build();
    }

    public static okhttp3.Request.Builder appendHeaders(okhttp3.Request.Builder requestBuilder, Map<String, String> headers) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestBuilder, headers}, null, changeQuickRedirect, true, 2981, new Class[]{okhttp3.Request.Builder.class, Map.class}, okhttp3.Request.Builder.class);
        if (proxyResult.isSupported) {
            return (okhttp3.Request.Builder) proxyResult.result;
        }
        // A null or empty map returns the builder untouched, keeping any headers it already had.
        if (headers == null || headers.isEmpty()) {
            return requestBuilder;
        }
        Headers.Builder headersBuilder = new Headers.Builder();
        for (String key : headers.keySet()) {
            String value = headers.get(key);
            // Headers with null or empty values are dropped.
            if (!TextUtils.isEmpty(value)) {
                headersBuilder.add(key, value);
            }
        }
        // headers() swaps out every header already on the builder for this set rather than adding
        // to it.
        requestBuilder.headers(headersBuilder.build());

        return requestBuilder;
    }

    public static Exception checkUrl(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 2982, new Class[]{String.class}, Exception.class);
        if (proxyResult.isSupported) {
            return (Exception) proxyResult.result;
        }
        // Problems are returned, not thrown; a null return means the URL parsed.
        if (url == null || TextUtils.isEmpty(url)) {
            return new NullPointerException("url == null");
        }

        if (url.regionMatches(true, 0, "ws:", 0, 3)) {
            url = "http:" + url.substring(3);
        } else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
            url = "https:" + url.substring(4);
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            // The message shows the rewritten text, so a bad ws: URL is reported with http:.
            return new IllegalArgumentException("unexpected url: " + url);
        }
        return null;

    }
}
