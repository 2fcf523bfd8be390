/*
 * Loads http and https images by turning an image request and a network-policy bitmask into an
 * OkHttp request, running it through the shared HttpExecutor, and wrapping the response body's
 * source in a LoadedResult marked as coming from the network or the disk cache. buildRequest
 * derives the cache-control header and load uses it. Failed responses become ResponseException or
 * ContentLengthException. Each method that calls PatchProxy first asks it whether a patch replaces
 * it, and if so returns the patched result instead. The retry methods allow two retries, but only
 * while connectivity is unknown or connected.
 */
package com.base.imageloader;

import android.net.NetworkInfo;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.HttpExecutor;
import unnamed.ImageLoadResult;
import unnamed.ImageRequest;
import unnamed.RequestStats;

public class NetworkRequestHandler extends ImageLoadResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Runs every request built by load; its IOExceptions propagate unchanged to the caller.
     */
    public final HttpExecutor client;
    /**
     * Receives the content length of network responses only, and only when that length is
     * positive.
     */
    public final RequestStats stats;

    public NetworkRequestHandler(HttpExecutor client, RequestStats stats) {
        this.client = client;
        this.stats = stats;
    }

    public static Request buildRequest(ImageRequest request, int networkPolicy) {
        // When a patch is installed for this method, its result is returned and none of the policy
        // logic below runs.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request, new Integer(networkPolicy)}, null, changeQuickRedirect, true, 2022, new Class[]{ImageRequest.class, int.class}, Request.class);
        if (proxy.isSupported) {
            return (Request) proxy.result;
        }
        CacheControl cacheControl = null;
        // A policy of 0 sets no cache-control header, so OkHttp's default cache rules apply.
        if (networkPolicy != 0) {
            if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                cacheControl = CacheControl.FORCE_CACHE;
            } else {
                // Each disk-cache permission the policy withholds adds one directive. For example,
                // a policy that forbids disk reads but allows writes yields only no-cache.
                CacheControl.Builder builder = new CacheControl.Builder();
                if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                    builder.noCache();
                }
                if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                    builder.noStore();
                }
                cacheControl = builder.build();
            }
        }
        // The full URI string is used as the URL. canHandleRequest restricts requests to the http
        // and https schemes that OkHttp's URL builder accepts.
        Request.Builder url = new Request.Builder().url(request.uri.toString());
        if (cacheControl != null) {
            url.cacheControl(cacheControl);
        }
        return url.build();
    }

    @Override // unnamed.ImageLoadResult
    public boolean canHandleRequest(ImageRequest data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2019, new Class[]{ImageRequest.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The comparison is case-sensitive, so a scheme such as "HTTP" is rejected, and a URI
        // without a scheme (null) returns false.
        String scheme = data.uri.getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }

    @Override // unnamed.ImageLoadResult
    public ImageLoadResult.LoadedResult load(ImageRequest data, int networkPolicy) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, new Integer(networkPolicy)}, this, changeQuickRedirect, false, 2020, new Class[]{ImageRequest.class, int.class}, ImageLoadResult.LoadedResult.class);
        if (proxy.isSupported) {
            return (ImageLoadResult.LoadedResult) proxy.result;
        }
        Request build = buildRequest(data, networkPolicy);
        Response execute = this.client.execute(build);
        ResponseBody body = execute.body();
        // The body is closed before throwing so the connection is released. The exception carries
        // the status code and the request's own networkPolicy field.
        if (!execute.isSuccessful()) {
            body.close();
            throw new ResponseException(execute.code(), data.networkPolicy);
        }
        // A non-null cacheResponse means OkHttp used its cache for at least part of the answer, so
        // the result is labelled DISK.
        ImageLoader.LoadedFrom loadedFrom = execute.cacheResponse() == null ? ImageLoader.LoadedFrom.NETWORK : ImageLoader.LoadedFrom.DISK;
        // Only an explicit zero length fails. An unknown length, which OkHttp reports as -1,
        // passes.
        if (loadedFrom == ImageLoader.LoadedFrom.DISK && body.contentLength() == 0) {
            body.close();
            throw new ContentLengthException("Received response with 0 content-length header.");
        }
        // A length of -1 (unknown) is skipped, so stats only see known, non-empty network bodies.
        if (loadedFrom == ImageLoader.LoadedFrom.NETWORK && body.contentLength() > 0) {
            this.stats.recordContentLength(body.contentLength());
        }
        // The body is left open here; whoever consumes the returned source is responsible for
        // closing it.
        return new ImageLoadResult.LoadedResult(body.source(), loadedFrom);
    }

    @Override // unnamed.ImageLoadResult
    public boolean shouldRetry(boolean airplaneMode, NetworkInfo info) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(airplaneMode ? (byte) 1 : 0), info}, this, changeQuickRedirect, false, 2021, new Class[]{Boolean.TYPE, NetworkInfo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null NetworkInfo counts as retryable. The airplaneMode flag is not consulted.
        return info == null || info.isConnected();
    }

    @Override // unnamed.ImageLoadResult
    public int getRetryCount() {
        return 2;
    }

    @Override // unnamed.ImageLoadResult
    public boolean supportsReplay() {
        return true;
    }

    /**
     * Its message reads "HTTP " plus the status, for example "HTTP 404" for code 404.
     */
    public static final class ResponseException extends IOException {
        public final int networkPolicy;
        public final int responseCode;

        public ResponseException(int code, int networkPolicy) {
            super("HTTP " + code);
            this.responseCode = code;
            this.networkPolicy = networkPolicy;
        }
    }

    /**
     * Thrown by load when a cached response declares a zero content length.
     */
    public static class ContentLengthException extends IOException {
        public ContentLengthException(String message) {
            super(message);
        }
    }
}
