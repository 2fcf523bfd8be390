/*
 * Retries a request once after an HTTP 403. Unless the URL contains one of six config or
 * channel-verification paths, the config service is fetched through the router and asked to
 * refresh. The first response is then closed and the request is sent again through replaceHost.
 * Any exception in that path is swallowed.
 */
package com.calvalio.base.interceptors;

import android.net.Uri;
import android.text.TextUtils;

import com.base.router.launcher.Router;
import com.calvalio.base.service.IConfigService;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class Retry403Interceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        //判断状态码
        try {
            // The exclusions use contains on the full URL string, query included, so a matching
            // fragment anywhere in it skips the retry.
            if (response.code() == 403 && !request.url().toString().contains("/api/external/config/v3")
                    && !request.url().toString().contains("/app/time/conf")
                    && !request.url().toString().contains("/api/config")
                    && !request.url().toString().contains("/api/client/verify_channel")
                    && !request.url().toString().contains("/app/verify.channel")
                    && !request.url().toString().contains("/api/verify_channel")
            ) {
                //调用配置接口刷新
                IConfigService configService = (IConfigService) Router.getInstance().build("/jallevan_library/ConfigInterface").navigation();
                configService.doGetConfig();
                // The first response is closed before the second attempt; the retried response
                // replaces it even if that one is also a 403.
                response.close();
                response = chain.proceed(replaceHost(request.url().host(), request));
            }
        } catch (Throwable e) {
        }
        return response;
    }

    public final Request replaceHost(String host, Request request) {
        Request result;
        if (!TextUtils.isEmpty(host)) {
            //重设Host
            Uri hostUri = Uri.parse(host);
            if (hostUri != null && !TextUtils.isEmpty(hostUri.getScheme()) && !TextUtils.isEmpty(hostUri.getHost())) {
                HttpUrl newHost = request.url().newBuilder().scheme(hostUri.getScheme()).host(hostUri.getHost()).build();
                result = request.newBuilder().url(newHost).build();
            } else {
                result = request;
            }
        } else {
            result = request;
        }
        return result;
    }

}
