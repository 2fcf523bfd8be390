/*
 * Adds a pair of mark parameters to outgoing GET and form-POST requests when GSCBaseConfig has
 * watermarking enabled. For each request, intercept first fetches a key from the request's own
 * origin with a separate synchronous POST to /api/client/get.key. It then derives a second value
 * with EncodedStringHelper.decodeWithSuffix and passes both to addMarkParams. fetchKey builds its
 * form body with toFormBody and parses the reply through readBody. When watermarking is disabled
 * the key is empty, so the request goes on rebuilt but without mark fields.
 */
package com.calvalio.base.interceptors;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.WaterModel;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.EncodedStringHelper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public class WaterInterceptors implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    // Adds the mark parameters to GET queries or form POST bodies when both values are present
    public final synchronized Request addMarkParams(Request request, String str, String str2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request, str, str2}, this, changeQuickRedirect, false, 3685, new Class[]{Request.class, String.class, String.class}, Request.class);
        if (proxy.isSupported) {
            return (Request) proxy.result;
        }
        // Methods other than GET, and POST with a body that is not a FormBody, skip both branches
        // and are rebuilt unchanged.
        Request.Builder newBuilder = request.newBuilder();
        HttpUrl.Builder newBuilder2 = request.url().newBuilder();
        if ("GET".equals(request.method())) {
            if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
                // Neither added value uses str or str2; those only decide whether the pair is
                // added. mark_key is the current time in milliseconds and mark_value is the
                // request host.
                newBuilder2.addEncodedQueryParameter("mark_key", String.valueOf(System.currentTimeMillis()));
                newBuilder2.addEncodedQueryParameter("mark_value", request.url().host());
            }
            // The URL is set even when nothing was added, so a GET with an empty key keeps its
            // original query.
            newBuilder.url(newBuilder2.build());
        } else if ("POST".equals(request.method()) && (request.body() instanceof FormBody)) {
            FormBody.Builder builder = new FormBody.Builder();
            FormBody formBody = (FormBody) request.body();
            // A FormBody cannot be edited, so its fields are copied in order into a new builder.
            // The encoded forms are used so nothing is encoded twice, and duplicate names survive.
            for (int i = 0; i < formBody.size(); i++) {
                builder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
            }
            if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
                builder.addEncoded("mark_key", String.valueOf(System.currentTimeMillis()));
                builder.addEncoded("mark_value", request.url().host());
            }
            // post() replaces the body with the rebuilt form and keeps the method as POST.
            newBuilder.post(builder.build());
        }
        return newBuilder.build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 3684, new Class[]{Chain.class}, Response.class);
        if (proxy.isSupported) {
            return (Response) proxy.result;
        }
        Request request = chain.request();
        String fetchKey = GSCBaseConfig.getInstance().isWaterMarkEnabled() ? fetchKey(request.url().scheme() + "://" + request.url().host()) : "";
        // When enabled, every request waits for a full key round trip first. Because fetchKey and
        // addMarkParams are synchronized on this instance, concurrent requests queue behind each
        // other.
        return chain.proceed(addMarkParams(request, fetchKey, EncodedStringHelper.decodeWithSuffix(fetchKey)));
    }

    // Requests the key from the given server; returns an empty string on any failure
    public final synchronized String fetchKey(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 3686, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            Request build = new Request.Builder().url(str + "/api/client/get.key").post(toFormBody(CommonTools.params2BodyMap(new UpDataModel()))).build();
            // A fresh OkHttpClient has no interceptors, so this key request does not pass back
            // through this class.
            Response execute = new OkHttpClient().newCall(build).execute();
            try {
                if (execute.isSuccessful() && execute.body() != null) {
                    // An empty body makes Gson return null, and the resulting NullPointerException
                    // is caught below, giving "".
                    return new Gson().fromJson(readBody(execute.body()), WaterModel.class).key;
                }
                return "";
            } finally {
                // The response is closed on both the success and failure paths, after the key has
                // been read.
                execute.close();
            }
        } catch (Throwable unused) {
            return "";
        }
    }

    public final synchronized RequestBody toFormBody(Map<String, String> map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 3687, new Class[]{Map.class}, RequestBody.class);
        if (proxy.isSupported) {
            return (RequestBody) proxy.result;
        }
        FormBody.Builder builder = new FormBody.Builder();
        if (map != null && !map.isEmpty()) {
            for (String str : map.keySet()) {
                // String.valueOf turns a null map value into the text "null". Fields appear in the
                // map's keySet order, and names and values are added as already encoded.
                builder.addEncoded(str, String.valueOf(map.get(str)));
            }
        }
        return builder.build();
    }

    // Reads the body from a copy of the buffer so the original response stays readable
    public final String readBody(ResponseBody response) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3688, new Class[]{ResponseBody.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        BufferedSource source = response.source();
        // Same approach as the other readBody: buffer the whole body, then read a clone as UTF-8
        // so the response can still be read.
        source.request(Long.MAX_VALUE);
        return source.buffer().clone().readString(Charset.forName("UTF-8"));
    }
}
