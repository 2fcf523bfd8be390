/*
 * Runs HTTP requests synchronously through an OkHttp client that has a disk cache. The
 * constructors chain from a Context to a default cache directory, then to a size computed from
 * that directory, then to a client built from a builder passed through ServerOverride.apply.
 * execute2 hands each request to that client.
 */
package unnamed;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An {@link HttpExecutor} that uses okhttp to execute HTTP requests.
 */
public final class OkHttpClientWrapper implements HttpExecutor {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Typed as Call.Factory, so only newCall is used on the client after construction.
     */
    public final Call.Factory callFactory;

    public OkHttpClientWrapper(Context context) {
        this(BitmapUtils.createDefaultCacheDir(context));
    }

    public OkHttpClientWrapper(File cacheDirectory) {
        this(cacheDirectory, BitmapUtils.calculateDiskCacheSize(cacheDirectory));
    }

    public OkHttpClientWrapper(File cacheDirectory, long maxSize) {
        this(ServerOverride.apply(new OkHttpClient.Builder()).cache(new Cache(cacheDirectory, maxSize)).build());
    }

    public OkHttpClientWrapper(OkHttpClient client) {
        this.callFactory = client;

        client.cache();
    }


    @Override
    public Response execute2(Request request) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 2023, new Class[]{Request.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        // Blocks the calling thread until the response arrives. An IOException from the call
        // propagates, and the caller must close the returned Response.
        return callFactory.newCall(request).execute();
    }
}
