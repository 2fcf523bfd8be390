/*
 * Signs each outgoing request. A parameter map is started from RequestParams for the path and
 * stamped with the current time and the host. It is merged with the request's own query or form
 * fields and passed to signParams, whose result is attached as "sign". GET requests get the added
 * parameters in the query string; POST form requests get a rebuilt body, and the OTP login path
 * also gets an RSA-encrypted copy of the sign. Any other request is rebuilt unchanged.
 */
package com.calvalio.base.interceptors;

import android.text.TextUtils;

import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.utils.CipherUtils;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.RequestParams;
import com.calvalio.base.utils.RsaUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 设置请求参数签名
 * <p>
 * 会修改请求参数值
 */
public class ParamsSignInterceptors implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request distRequest = setParams(request);
        return chain.proceed(distRequest);
    }

    private Request setParams(Request request) throws UnsupportedEncodingException {
        Request newRequest;
        Request.Builder rBuilder = request.newBuilder();
        HttpUrl httpUrl = request.url();
        String domain = httpUrl.host();
        String path = httpUrl.url().getPath();
        Map<String, String> map = RequestParams.buildParams(path);
        // timestamp and domain take part in the sign; a query or form field with the same name
        // later overwrites them.
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("domain", domain);
        String sign;
        if ("GET".equals(request.method())) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            Set<String> originNames = httpUrl.queryParameterNames();
            for (String name : originNames) {
                // Original query values overwrite map entries of the same name; when a name
                // repeats, only its first value is kept for signing.
                map.put(name, httpUrl.queryParameter(name));
            }
            for (String s : map.keySet()) {
                // Only names missing from the original query are appended, URL-encoded. Empty
                // values stay out of the URL but remain in the map that is signed.
                if (!originNames.contains(s)) {
                    String value = map.get(s);
                    if (!TextUtils.isEmpty(value)) {
                        urlBuilder.addEncodedQueryParameter(s, URLEncoder.encode(value, "UTF-8"));
                    }
                }
            }
            sign = RequestParams.signParams(map);
            urlBuilder.addQueryParameter("sign", sign);
            rBuilder.url(urlBuilder.build());
        } else if ("POST".equals(request.method())) {
            if (request.body() instanceof FormBody) {
                //设置签名
                FormBody.Builder newBody = new FormBody.Builder();
                FormBody oldFormBody = (FormBody) request.body();
                try {
                    // A failure while building the fingerprint is ignored, and the request goes
                    // out without it.
                    if (GSCBaseConfig.getInstance().isDeviceFingerprintScoped(path)) {
                        map.put("fingerprint", CipherUtils.encrypt(CommonTools.getFingerprint(), ""));
                    }
                } catch (Exception e) {
                }
                for (int i = 0; i < oldFormBody.size(); i++) {
                    // Decoded form values are merged, so every field is encoded exactly once when
                    // the body is rebuilt below.
                    map.put(oldFormBody.name(i), oldFormBody.value(i));
                }
                for (String key : map.keySet()) {
                    String value = map.get(key);
                    //中文编码
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        newBody.addEncoded(key, URLEncoder.encode(value, "UTF-8"));
                    }
                }
                sign = RequestParams.signParams(map);
                newBody.addEncoded("sign", URLEncoder.encode(sign, "UTF-8"));
                // Only this exact path gets feign_sign, the sign passed through RsaUtils and
                // params2Str, then URL-encoded.
                if (TextUtils.equals(path, "/api/external/login/otp/v3")) {
                    newBody.addEncoded("feign_sign", URLEncoder.encode(CommonTools.params2Str(RsaUtils.encryptWithPublicKey(sign, "")), "UTF-8"));
                }
                rBuilder.post(newBody.build());
            }
        }
        newRequest = rBuilder.build();

        return newRequest;
    }
}
