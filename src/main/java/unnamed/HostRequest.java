/*
 * execute looks up the HttpRequest config for clientTag, posts onStart to the main thread and runs
 * send on the shared executor. send walks the hosts in order up to the try limit, building each
 * request with build and probing later hosts with probe. Every outcome goes through deliver, which
 * on the main thread calls onError or onSuccess, then switchLines when a later host answered, then
 * onFinish. The setters must be called before execute, because send reads these fields on the
 * executor thread.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A request over a list of hosts, built by AppContextHolder.post/get/request. The first host is
 * asked at once; when no answer comes, each next host is probed on the probe path (or the
 * client's verify path) and asked if the probe answers 2xx. An answer outside 2xx is an error and
 * does not switch. POST sends the params as a FormBody, GET as a query string.
 */
public class HostRequest {

    public final String method;
    public final List<String> hosts;
    /**
     * Empty by default, so build requests the host URL as it stands.
     */
    public String path = "";
    /**
     * When null, send falls back to the client's verifyPath. When both are null, later hosts are
     * asked without probing.
     */
    public String probePath;
    public Map<String, Object> params;
    public final Headers.Builder headers = new Headers.Builder();
    public long timeoutSeconds;
    public int maxSwitchTimes;
    /**
     * Passed to getRequest to choose the HttpRequest whose client, verify path and debug flag are
     * used.
     */
    public String clientTag;

    public HostRequest(String method, List<String> hosts) {
        this.method = method;
        // The caller's list is copied, so later changes to it do not affect the hosts tried. Null
        // gives an empty list, and send then reports "no host".
        this.hosts = hosts == null ? new ArrayList<String>() : new ArrayList<>(hosts);
    }

    public HostRequest setRequestPath(String path) {
        // Null becomes empty so that build never joins "null" onto the host.
        this.path = path == null ? "" : path;
        return this;
    }

    public HostRequest removeHeader(String name) {
        headers.removeAll(name);
        return this;
    }

    public HostRequest setHeaders(String name, String value) {
        // Headers.Builder.set replaces every earlier value for the name. The headers are sent on
        // both requests and probes.
        headers.set(name, value);
        return this;
    }

    public HostRequest setParams(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    public HostRequest setProbePath(String probePath) {
        this.probePath = probePath;
        return this;
    }

    /** Seconds for the whole call on each host; 0 or less keeps the client's timeouts. */
    public HostRequest setTimeout(long seconds) {
        this.timeoutSeconds = seconds;
        return this;
    }

    /** How many times the request may move to a next host; 0 or less allows every host. */
    public HostRequest setMaxSwitchTimes(int times) {
        this.maxSwitchTimes = times;
        return this;
    }

    public HostRequest setHttpClientTag(String tag) {
        this.clientTag = tag;
        return this;
    }

    public <T> void execute(final RequestCallback<T> callback) {
        final AppContextHolder core = AppContextHolder.getInstance();
        final HttpRequest config = core.getRequest(clientTag);
        // onStart is posted before send is queued on the executor.
        core.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        core.executor.execute(new Runnable() {
            @Override
            public void run() {
                send(config, callback);
            }
        });
    }

    public Request build(String host) {
        String base = host.endsWith("/") && path.startsWith("/") ? host.substring(0, host.length() - 1) : host;
        HttpUrl url = HttpUrl.get(base + path);
        Request.Builder builder = new Request.Builder().headers(headers.build());
        if ("GET".equals(method)) {
            HttpUrl.Builder query = url.newBuilder();
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        // Values go out as String.valueOf. Entries with a null key or value are
                        // skipped, here and in the form below.
                        query.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
            return builder.url(query.build()).get().build();
        }
        // Any method other than "GET" is sent as a form POST.
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return builder.url(url).post(form.build()).build();
    }

    public void send(HttpRequest config, final RequestCallback callback) {
        // callTimeout bounds the whole call on each host. newBuilder derives a client that shares
        // the original's connection pool and dispatcher.
        OkHttpClient client = timeoutSeconds > 0
                ? config.client.newBuilder().callTimeout(timeoutSeconds, TimeUnit.SECONDS).build() : config.client;
        String probe = probePath != null ? probePath : config.verifyPath;
        // Example: 4 hosts with maxSwitchTimes 2 give min(4, 3) = 3 tries. With maxSwitchTimes 0,
        // all 4 hosts are tried.
        int tries = maxSwitchTimes > 0 ? Math.min(hosts.size(), maxSwitchTimes + 1) : hosts.size();
        Request request = null;
        // Delivered as is when no host is tried, as with an empty list. request is then null.
        HttpException error = new HttpException(null, "no host");
        for (int i = 0; i < tries; i++) {
            String host = hosts.get(i);
            try {
                // The first host is asked without a probe. A later host whose probe fails is
                // skipped without touching error, so if all later hosts are skipped, the first
                // host's error is delivered.
                if (i > 0 && probe != null && !probe(client, host, probe)) {
                    continue;
                }
                request = build(host);
                try (Response response = client.newCall(request).execute()) {
                    log(config, request, response.code());
                    if (!response.isSuccessful()) {
                        // A non-2xx answer ends send at once with its code. Only exceptions move
                        // on to the next host.
                        deliver(callback, request, null, new HttpException(null, "HTTP " + response.code(), response.code()), null);
                        return;
                    }
                    // The callback's class decides the body form: a BitmapCallback gets a decoded
                    // Bitmap, and every other callback gets the body text.
                    Object data = callback instanceof BitmapCallback
                            ? BitmapFactory.decodeStream(response.body().byteStream()) : response.body().string();
                    // reorder is passed only when a host after the first answered, so line
                    // switching is reported only on an actual switch.
                    deliver(callback, request, data, null, i > 0 ? reorder(host) : null);
                    return;
                }
            } catch (Exception e) {
                // request may still hold the previous host's request, or be null, if this host
                // failed before build finished.
                log(config, request, -1);
                error = HttpException.handleException(e);
                // An error whose message is "Canceled" stops the loop instead of trying further
                // hosts.
                if ("Canceled".equals(error.getMessage())) {
                    break;
                }
            }
        }
        // Reached when every try failed or the loop broke. It delivers the last error recorded.
        deliver(callback, request, null, error, null);
    }

    public boolean probe(OkHttpClient client, String host, String probe) {
        String base = host.endsWith("/") && probe.startsWith("/") ? host.substring(0, host.length() - 1) : host;
        // The probe is a GET with the same headers and no params. Any exception counts as a failed
        // probe.
        try (Response response = client.newCall(new Request.Builder().url(base + probe).headers(headers.build()).build()).execute()) {
            return response.isSuccessful();
        } catch (Exception e) {
            return false;
        }
    }

    /** The answering host first, the others after it in their order. */
    public List<String> reorder(String host) {
        // Example: hosts [a, b, c] with b answering give [b, a, c].
        List<String> order = new ArrayList<>();
        order.add(host);
        for (String other : hosts) {
            if (!other.equals(host)) {
                order.add(other);
            }
        }
        return order;
    }

    public void log(HttpRequest config, Request request, int code) {
        // Nothing is logged when request is null, which happens when no request has been built
        // yet.
        if (config.debug && request != null) {
            Log.d("HttpRequest", request.method() + " " + request.url() + " -> " + code);
        }
    }

    public void deliver(final RequestCallback callback, final Request request, final Object data,
                        final HttpException error, final List<String> order) {
        AppContextHolder.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onError(request, error);
                } else {
                    callback.onSuccess(request, data);
                }
                // switchLines runs after onSuccess and before onFinish, because order is non-null
                // only on success.
                if (order != null && callback instanceof LineSwitchCallback) {
                    ((LineSwitchCallback) callback).switchLines(order, SwitchState.SWITCHED);
                }
                callback.onFinish();
            }
        });
    }
}
