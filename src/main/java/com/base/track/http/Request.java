/*
 * Builds and sends an HTTP POST through OkHttp from parameters, headers, an optional explicit body
 * and a per-request timeout held on the instance. Chained setters fill mParams and mHeaders. At
 * send time generateRequestBody picks the body, generateRequest adds headers and URL, and
 * timedClient derives a client from the shared HttpConfig client. execute() blocks and returns the
 * body string, while execute(Callback) enqueues the call and reports through the callback; both
 * first validate the URL with HttpUtils.checkUrl. Most methods first ask PatchProxy and, when it
 * reports isSupported, return its result instead of running their own body.
 */
package com.base.track.http;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Request {
  /**
   * Static hook handed to every PatchProxy.proxy call in this class, shared by all instances.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public String url;
  /**
   * Values are the boxed types from the typed setters, or anything passed through setParams(Map);
   * they are encoded only when no explicit requestBody is set.
   */
  public Map<String, Object> mParams = new HashMap<>();
  /**
   * Written onto the outgoing request by HttpUtils.appendHeaders at build time; a later put with
   * the same key replaces the earlier value.
   */
  public Map<String, String> mHeaders = new HashMap<>();

  /**
   * Seconds, applied separately to connect, read and write, so each phase gets its own limit
   * rather than the call a total; transient keeps it out of Java serialization.
   */
  public transient long customTimeout = 5L;

  /**
   * The URL is not checked here; HttpUtils.checkUrl runs only when one of the execute methods is
   * called.
   */
  public Request(String url) {
    this.url = url;
  }

  /**
   * Returns this for chaining; a repeated key overwrites, e.g. setParams("a", "1").setParams("a",
   * 2) leaves a mapped to Integer 2.
   */
  public Request setParams(String key, String params) {
    PatchProxyResult phase = PatchProxy.proxy(new Object[]{key, params}, this, changeQuickRedirect, false, 2987,
        new Class[]{String.class, String.class}, Request.class);
    if (phase.isSupported) {
      return (Request) phase.result;
    }
    mParams.put(key, params);
    return this;
  }

  public Request setParams(String key, Integer params) {
    PatchProxyResult phase = PatchProxy.proxy(new Object[]{key, params}, this, changeQuickRedirect, false, 2988,
        new Class[]{String.class, Integer.class}, Request.class);
    if (phase.isSupported) {
      return (Request) phase.result;
    }
    mParams.put(key, params);
    return this;
  }

  public Request setParams(String key, Double params) {
    PatchProxyResult phase = PatchProxy.proxy(new Object[]{key, params}, this, changeQuickRedirect, false, 2989,
        new Class[]{String.class, Double.class}, Request.class);
    if (phase.isSupported) {
      return (Request) phase.result;
    }
    mParams.put(key, params);
    return this;
  }

  public Request setParams(String key, Float params) {
    PatchProxyResult phase = PatchProxy.proxy(new Object[]{key, params}, this, changeQuickRedirect, false, 2990,
        new Class[]{String.class, Float.class}, Request.class);
    if (phase.isSupported) {
      return (Request) phase.result;
    }
    mParams.put(key, params);
    return this;
  }

  public Request setParams(String key, Long params) {
    PatchProxyResult phase = PatchProxy.proxy(new Object[]{key, params}, this, changeQuickRedirect, false, 2991,
        new Class[]{String.class, Long.class}, Request.class);
    if (phase.isSupported) {
      return (Request) phase.result;
    }
    mParams.put(key, params);
    return this;
  }

  public Request setParams(String key, Boolean params) {
    PatchProxyResult phase = PatchProxy.proxy(new Object[]{key, params}, this, changeQuickRedirect, false, 2992,
        new Class[]{String.class, Boolean.class}, Request.class);
    if (phase.isSupported) {
      return (Request) phase.result;
    }
    mParams.put(key, params);
    return this;
  }

  /**
   * Merges into the existing parameters, with incoming keys replacing current ones; a null map
   * makes HashMap.putAll throw NullPointerException.
   */
  public Request setParams(Map<String, Object> params) {
    PatchProxyResult phase = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 2993,
        new Class[]{Map.class}, Request.class);
    if (phase.isSupported) {
      return (Request) phase.result;
    }
    mParams.putAll(params);
    return this;
  }

  /**
   * Removing a key that is absent leaves the map unchanged.
   */
  public Request removeParams(String key) {
    PatchProxyResult phase = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 2994,
        new Class[]{String.class}, Request.class);
    if (phase.isSupported) {
      return (Request) phase.result;
    }
    mParams.remove(key);
    return this;
  }

  public Request removeAllParams() {
    PatchProxyResult phase = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2995,
        new Class[0], Request.class);
    if (phase.isSupported) {
      return (Request) phase.result;
    }
    mParams.clear();
    return this;
  }

  public Request setHeaders(String key, String header) {
    PatchProxyResult phase = PatchProxy.proxy(new Object[]{key, header}, this, changeQuickRedirect, false, 2983,
        new Class[]{String.class, String.class}, Request.class);
    if (phase.isSupported) {
      return (Request) phase.result;
    }
    mHeaders.put(key, header);
    return this;
  }

  /**
   * Merges like setParams(Map): incoming keys replace current ones, and a null map throws
   * NullPointerException.
   */
  public Request setHeaders(Map<String, String> headers) {
    PatchProxyResult phase = PatchProxy.proxy(new Object[]{headers}, this, changeQuickRedirect, false, 2984,
        new Class[]{Map.class}, Request.class);
    if (phase.isSupported) {
      return (Request) phase.result;
    }
    mHeaders.putAll(headers);
    return this;
  }

  public Request removeHeader(String key) {
    PatchProxyResult phase = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 2985,
        new Class[]{String.class}, Request.class);
    if (phase.isSupported) {
      return (Request) phase.result;
    }
    mHeaders.remove(key);
    return this;
  }

  public Request removeAllHeaders() {
    PatchProxyResult phase = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2986,
        new Class[0], Request.class);
    if (phase.isSupported) {
      return (Request) phase.result;
    }
    mHeaders.clear();
    return this;
  }

  /**
   * Takes no PatchProxy hook. OkHttp reads 0 as no timeout and rejects a negative value, but only
   * when timedClient builds the client.
   */
  public Request setTimeout(long timeout) {
    this.customTimeout = timeout;
    return this;
  }

  /**
   * When non-null, this body is sent as is and mParams is ignored entirely.
   */
  public transient RequestBody requestBody;

  public Request setRequestBody(RequestBody requestBody) {
    this.requestBody = requestBody;
    return this;
  }

  private RequestBody generateRequestBody() {
    PatchProxyResult phase = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2997,
        new Class[0], RequestBody.class);
    if (phase.isSupported) {
      return (RequestBody) phase.result;
    }
    RequestBody body;
    // An explicit body takes precedence, so parameters set alongside it are never encoded.
    if (requestBody != null) {
      body = requestBody;
    } else {
      body = HttpUtils.generateRequestBody(mParams, true);
    }
    return body;
  }

  private okhttp3.Request generateRequest(RequestBody body) {
    PatchProxyResult phase = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 2998,
        new Class[]{RequestBody.class}, okhttp3.Request.class);
    if (phase.isSupported) {
      return (okhttp3.Request) phase.result;
    }
    final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
    // Every request is sent as POST; headers go on first, then the body and URL, and url() throws
    // IllegalArgumentException for a malformed string.
    return HttpUtils.appendHeaders(builder, mHeaders).post(body).url(url).build();
  }

  /** The shared client with this request's timeouts and the SDK's SSL settings. */
  public OkHttpClient timedClient() {
    // newBuilder gives a fresh client per call that shares the base client's connection pool and
    // dispatcher but carries this request's timeouts.
    OkHttpClient client = HttpConfig.getInstance().getHttpClient();
    return client.newBuilder()
        .connectTimeout(customTimeout, TimeUnit.SECONDS)
        .readTimeout(customTimeout, TimeUnit.SECONDS)
        .writeTimeout(customTimeout, TimeUnit.SECONDS)
        .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.getX509TrustManager())
        .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
        .build();
  }

  /**
   * Sends the request on the calling thread, built and timed as execute(Callback) does, and returns
   * the body of a 2xx answer; a rejected URL, no answer or another status throws IOException.
   */
  public String execute() throws IOException {
    // A non-null result is the rejection reason and becomes the IOException's cause.
    Exception urlCheckResult = HttpUtils.checkUrl(url);
    if (urlCheckResult != null) {
      throw new IOException(urlCheckResult);
    }
    // try-with-resources closes the response on every path, including the non-2xx throw.
    try (Response response = timedClient().newCall(generateRequest(generateRequestBody())).execute()) {
      if (!HttpUtils.httpOk(response.code())) {
        throw new IOException("http state error: " + response.code());
      }
      return response.body().string();
    }
  }

  /**
   * Sends asynchronously. A URL rejection, a failure or a non-2xx status reaches onError through
   * HttpUtils.runOnUiThread, but onSuccess is called directly on the thread that delivered the
   * response.
   */
  public void execute(final Callback callback) {
    if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 2996,
        new Class[]{Callback.class}, void.class).isSupported) {
      return;
    }
    final Exception urlCheckResult = HttpUtils.checkUrl(url);
    // A non-null check result means the URL was rejected; onError then receives that result.
    if (urlCheckResult != null) {
      HttpUtils.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          callback.onError(urlCheckResult);
        }
      });
      return;
    }
    // Body, request and client are built on the caller's thread, so an exception while building
    // them is thrown to the caller instead of reaching the callback.
    RequestBody body = generateRequestBody();
    okhttp3.Request request = generateRequest(body);
    OkHttpClient client = timedClient();
    client.newCall(request).enqueue(new okhttp3.Callback() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onFailure(Call call, final IOException e) {
        if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 2999,
            new Class[]{Call.class, IOException.class}, void.class).isSupported) {
          return;
        }
        // Only a message containing "canceled" in any case, such as "Canceled", passes the
        // original exception to onError; every other failure becomes a plain
        // Exception("IOException") without the cause.
        if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().toLowerCase().contains("canceled")) {
          HttpUtils.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
              if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3001,
                  new Class[0], void.class).isSupported) {
                return;
              }
              callback.onError(e);
            }
          });
        } else {
          HttpUtils.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
              if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3002,
                  new Class[0], void.class).isSupported) {
                return;
              }
              callback.onError(new Exception("IOException"));
            }
          });
        }

      }

      @Override
      public void onResponse(Call call, final Response response) {
        if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 3000,
            new Class[]{Call.class, Response.class}, void.class).isSupported) {
          return;
        }
        // Marks that onSuccess was entered, so an exception thrown from inside it does not also
        // produce onError.
        boolean successCalled = false;
        try {
          // Conversion runs before the status check, so the body is consumed for every status; a
          // null converted value makes toString throw, and the catch below handles it.
          final Object convertResponse = callback.convertResponse(response);
          final String result = convertResponse.toString();
          final int httpCode = response.code();
          if (HttpUtils.httpOk(httpCode)) {
            successCalled = true;
            callback.onSuccess(result);
          } else {
            HttpUtils.runOnUiThread(new Runnable() {
              public static ChangeQuickRedirect changeQuickRedirect;

              @Override
              public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3003,
                    new Class[0], void.class).isSupported) {
                  return;
                }
                // For example, a 404 answer reaches onError as "http state error: 404".
                callback.onError(new Exception("http state error: " + httpCode));
              }
            });
          }
        } catch (final Throwable e) {
          // Once onSuccess has started, a throwable from it is dropped and the callback hears
          // nothing more.
          if (successCalled) {
            return;
          }
          HttpUtils.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
              if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3004,
                  new Class[0], void.class).isSupported) {
                return;
              }
              // The caught throwable itself is not passed on; onError only receives this fixed
              // message.
              callback.onError(new Exception("unknown exception"));
            }
          });
        }
      }
    });
  }
}
