package unnamed;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one setting that points the SDK at another server: the Java system property gsc.server
 * (for example http://127.0.0.1:8090). When it is set, every request of every client built
 * through {@link #apply} goes to its scheme, host and port, path and query kept; when it is
 * unset, the code's own hosts stay. WebViews and other clients call {@link #rewrite(String)}.
 */
public final class ServerOverride implements Interceptor {

    public static final String PROPERTY = "gsc.server";

    /** The server that requests go to instead, or null when the setting is unset or invalid. */
    public static HttpUrl server() {
        String value = System.getProperty(PROPERTY);
        return value == null || value.isEmpty() ? null : HttpUrl.parse(value);
    }

    public static HttpUrl rewrite(HttpUrl url) {
        HttpUrl server = server();
        if (server == null || url == null) {
            return url;
        }
        return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    /** Returns the URL with scheme, host and port of the server; other strings come back as given. */
    public static String rewrite(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        return parsed == null || server() == null ? url : rewrite(parsed).toString();
    }

    /** Adds the rewrite as the last application interceptor, so the others see the code's hosts. */
    public static OkHttpClient.Builder apply(OkHttpClient.Builder builder) {
        for (Interceptor interceptor : builder.interceptors()) {
            if (interceptor instanceof ServerOverride) {
                return builder;
            }
        }
        return builder.addInterceptor(new ServerOverride());
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = rewrite(request.url());
        return chain.proceed(url == request.url() ? request : request.newBuilder().url(url).build());
    }
}
