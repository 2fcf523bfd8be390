package unnamed;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * One configured HTTP client of the SDK: its OkHttpClient, the path that probes a host before the
 * layer switches to it, and whether requests are logged. The client without a tag is the default;
 * others are picked by tag (setHttpClientTag). Every client goes through {@link ServerOverride}.
 */
public final class HttpRequest {

    /** Shared by every client, so they share one connection pool and dispatcher. */
    public static final OkHttpClient BASE = new OkHttpClient();

    public final String tag;
    public final String verifyPath;
    public final boolean debug;
    public final OkHttpClient client;

    public HttpRequest(String tag, String verifyPath, boolean debug, OkHttpClient client) {
        this.tag = tag;
        this.verifyPath = verifyPath;
        this.debug = debug;
        this.client = client;
    }

    /** The default client, as last configured through AppContextHolder. */
    public static HttpRequest getInstance() {
        return AppContextHolder.getInstance().getRequest(null);
    }

    public OkHttpClient getClient() {
        return client;
    }

    /** Timeouts are in seconds; 0 or less keeps OkHttp's default. */
    public static class Builder {
        public final Context context;
        public String tag;
        public String verifyPath;
        public long connectTimeout, readTimeout, writeTimeout, callTimeout;
        public boolean debug;
        public boolean retryOnFailure = true;
        public Dns dns;
        public Interceptor[] interceptors;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder verifyPath(String path) {
            this.verifyPath = path;
            return this;
        }

        public Builder connectTimeout(long seconds) {
            this.connectTimeout = seconds;
            return this;
        }

        public Builder readTimeout(long seconds) {
            this.readTimeout = seconds;
            return this;
        }

        public Builder writeTimeout(long seconds) {
            this.writeTimeout = seconds;
            return this;
        }

        public Builder callTimeout(long seconds) {
            this.callTimeout = seconds;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder enableLog(boolean enable) {
            return debug(enable);
        }

        public Builder retryOnFailure(boolean retry) {
            this.retryOnFailure = retry;
            return this;
        }

        public Builder enableRetry(boolean retry) {
            return retryOnFailure(retry);
        }

        /** A null Dns keeps the system's. */
        public Builder dns(Dns dns) {
            this.dns = dns;
            return this;
        }

        public Builder interceptors(Interceptor... interceptors) {
            this.interceptors = interceptors;
            return this;
        }

        public HttpRequest build() {
            return build(tag);
        }

        public HttpRequest build(String tag) {
            OkHttpClient.Builder builder = BASE.newBuilder().retryOnConnectionFailure(retryOnFailure);
            if (connectTimeout > 0) {
                builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
            }
            if (readTimeout > 0) {
                builder.readTimeout(readTimeout, TimeUnit.SECONDS);
            }
            if (writeTimeout > 0) {
                builder.writeTimeout(writeTimeout, TimeUnit.SECONDS);
            }
            if (callTimeout > 0) {
                builder.callTimeout(callTimeout, TimeUnit.SECONDS);
            }
            if (dns != null) {
                builder.dns(dns);
            }
            if (interceptors != null) {
                for (Interceptor interceptor : interceptors) {
                    if (interceptor != null) {
                        builder.addInterceptor(interceptor);
                    }
                }
            }
            return new HttpRequest(tag, verifyPath, debug, ServerOverride.apply(builder).build());
        }
    }
}
