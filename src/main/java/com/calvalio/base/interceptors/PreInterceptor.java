/*
 * Checks every response for a redirect to a preparation page. The body is buffered without
 * consuming it and parsed as a PreModel when it looks like a JSON object. When needsPreWeb accepts
 * the model, the router opens a web screen with its dispatch_path. The response is always passed
 * back unchanged, and read or parse errors are ignored.
 */
package com.calvalio.base.interceptors;

import android.text.TextUtils;

import com.base.router.launcher.Router;
import com.calvalio.base.model.PreModel;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 处理预处理
 * 跳转预处理界面
 */
public class PreInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        //读取响应
        try {
            ResponseBody body = response.body();
            if (body != null) {
                String bodyStr = readBody(body);
                if (bodyStr.startsWith("{") && bodyStr.endsWith("}")) {
                    PreModel preModel = new Gson().fromJson(bodyStr, PreModel.class);
                    if (needsPreWeb(preModel)) {
                        //需要预处理web
                        //code为空
                        //存在域名
                        Router.getInstance().build("/gsc_pre_web_library/PreWebActivity")
                                .withString("url", preModel.dispatch_path)
                                .navigation();
                    }
                }
            }
        } catch (Throwable e) {
        }
        return response;
    }

    public final boolean needsPreWeb(PreModel preModel) {
        boolean result = false;
        // code must be exactly "", so a body with no code field, which leaves code null, does not
        // qualify. For example, {"code":"","dispatch_path":"/x"} opens the screen and
        // {"dispatch_path":"/x"} does not.
        if (TextUtils.equals("", preModel.code) && !TextUtils.isEmpty(preModel.dispatch_path)) {
            result = true;
        }
        return result;
    }

    //region 读取body内容
    public final String readBody(ResponseBody body) throws IOException {
        String responseBody;
        BufferedSource source = body.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        responseBody = buffer.clone().readString(Charset.forName("UTF-8"));
        return responseBody;
    }
    //endregion

}
