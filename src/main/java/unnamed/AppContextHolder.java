package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Core of the SDK's HTTP layer: holds the application context and the configured clients (the
 * default one and tagged ones), and starts requests over a list of hosts. Requests run on a
 * background thread; callbacks come back on the main thread.
 */
public final class AppContextHolder {

    public static final AppContextHolder INSTANCE = new AppContextHolder();

    public Context context;
    public final Map<String, HttpRequest> clients = new ConcurrentHashMap<>();
    public final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "gsc-http");
            thread.setDaemon(true);
            return thread;
        }
    });
    public Handler mainHandler;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return INSTANCE.context;
    }

    public AppContextHolder init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return this;
    }

    /** The configuration side; setRequest sets the default client. */
    public AppContextHolder configure() {
        return this;
    }

    /** The client side; addClient registers a client under its tag, or as default without one. */
    public AppContextHolder getClientManager() {
        return this;
    }

    public AppContextHolder setRequest(HttpRequest request) {
        clients.put("", request);
        return this;
    }

    public AppContextHolder addClient(HttpRequest request) {
        clients.put(request.tag == null ? "" : request.tag, request);
        return this;
    }

    /** The client with this tag, else the default, else a plain default built now. */
    public HttpRequest getRequest(String tag) {
        HttpRequest request = tag == null ? null : clients.get(tag);
        if (request == null) {
            request = clients.get("");
        }
        if (request == null) {
            request = new HttpRequest.Builder(context).build();
            clients.put("", request);
        }
        return request;
    }

    public synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public void runOnMain(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    public static HostRequest post(String host) {
        return post(Collections.singletonList(host));
    }

    public static HostRequest post(List<String> hosts) {
        return new HostRequest("POST", hosts);
    }

    public static HostRequest get(String host) {
        return get(Collections.singletonList(host));
    }

    public static HostRequest get(List<String> hosts) {
        return new HostRequest("GET", hosts);
    }

    /** A form POST to one host. */
    public static HostRequest request(String host) {
        return post(host);
    }
}
