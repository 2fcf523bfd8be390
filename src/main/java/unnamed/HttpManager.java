package unnamed;

import android.content.Context;

/**
 * The jigsaw module's name for {@link AppContextHolder}: it registers tagged clients and starts
 * requests on the same core.
 */
public final class HttpManager {

    public static final HttpManager INSTANCE = new HttpManager();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public HttpManager init(Context context) {
        AppContextHolder.getInstance().init(context);
        return this;
    }

    public HttpManager build() {
        return this;
    }

    public HttpManager config(HttpClientConfig.Builder builder) {
        AppContextHolder.getInstance().addClient(builder.build());
        return this;
    }

    public static HostRequest forHost(String host) {
        return AppContextHolder.request(host);
    }
}
