/*
 * Checks each response body and, when it is a JSON object whose code is "-500" and that names a
 * backup server, sends the original request again to that server's scheme and host and returns
 * that second response. intercept runs the flow: it proceeds once, reads the body with readBody
 * without using it up, asks shouldSwitchServer whether to retry, and builds the retry with
 * redirectRequest. Any exception during the check falls back to the first response.
 */
package com.calvalio.base.interceptors;

import android.net.Uri;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.CodeModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public class RetryInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    // Points the request at the scheme and host of the given backup server, if it is a valid URL
    public final synchronized Request redirectRequest(String backup_server, Request request) {
        // When the proxy reports isSupported, its result replaces the whole method body; every
        // method in this class starts with the same guard.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{backup_server, request}, this, changeQuickRedirect, false, 3681, new Class[]{String.class, Request.class}, Request.class);
        if (proxy.isSupported) {
            return (Request) proxy.result;
        }
        if (!TextUtils.isEmpty(backup_server)) {
            Uri parse = Uri.parse(backup_server);
            if (parse != null && !TextUtils.isEmpty(parse.getScheme()) && !TextUtils.isEmpty(parse.getHost())) {
                // Only scheme and host change. Path, query and request body carry over, so the
                // same endpoint is called on the backup server. A backup value that has no scheme
                // or host leaves the request as it was.
                request = request.newBuilder().url(request.url().newBuilder().scheme(parse.getScheme()).host(parse.getHost()).build()).build();
            }
        }
        return request;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 3680, new Class[]{Chain.class}, Response.class);
        if (proxy.isSupported) {
            return (Response) proxy.result;
        }
        Request request = chain.request();
        // This first response is kept so it can be returned unchanged on every path except a
        // successful switch.
        Response proceed2 = chain.proceed(request);
        try {
            ResponseBody body = proceed2.body();
            if (body != null) {
                String readBody = readBody(body);
                // The brace check skips Gson for bodies that are not a JSON object. Arrays, HTML
                // or plain text return the first response.
                if (readBody.startsWith("{") && readBody.endsWith("}")) {
                    CodeModel codeModel = new Gson().fromJson(readBody, CodeModel.class);
                    if (shouldSwitchServer(codeModel)) {
                        // The retry is a second proceed on the same chain, and its response is
                        // returned without being checked, so at most one switch happens per call.
                        return chain.proceed(redirectRequest(codeModel.backup_server, request));
                    }
                }
            }
            return proceed2;
        } catch (Throwable unused) {
            return proceed2;
        }
    }

    // A "-500" code together with a backup server means the request should be retried there
    public final boolean shouldSwitchServer(CodeModel codeModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{codeModel}, this, changeQuickRedirect, false, 3682, new Class[]{CodeModel.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // TextUtils.equals accepts null, so a missing code field gives false rather than an
        // exception.
        if (TextUtils.equals("-500", codeModel.code)) {
            return !TextUtils.isEmpty(codeModel.backup_server);
        }
        return false;
    }

    // Reads the body from a copy of the buffer so the original response stays readable
    public final String readBody(ResponseBody response) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3683, new Class[]{ResponseBody.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        BufferedSource source = response.source();
        // request(Long.MAX_VALUE) pulls the whole body into memory before cloning. The text is
        // always decoded as UTF-8, whatever the response declares.
        source.request(Long.MAX_VALUE);
        return source.buffer().clone().readString(Charset.forName("UTF-8"));
    }
}
