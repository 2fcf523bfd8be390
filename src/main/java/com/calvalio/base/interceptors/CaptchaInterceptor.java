/*
 * Turns server replies that ask for a captcha into an interactive round trip. Each response body
 * is buffered and read. When its JSON code is one of the captcha codes, the interceptor opens a
 * captcha screen through the router, registers a "cb_captcha" callback and blocks the network
 * thread on a latch. The callback runs on the thread pool and either rebuilds the request with the
 * captcha answer added or cancels the call. The loop then resends and repeats until a reply needs
 * no captcha. lastResponse is written on every pass and is shared by all calls through this
 * instance.
 */
package com.calvalio.base.interceptors;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.base.model.CodeModel;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.ThreadPoolManager;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.CountDownLatch;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class CaptchaInterceptor implements Interceptor {

    //region 拦截处理
    public Response lastResponse = null;           // 响应信息

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = proceedWithCaptcha(chain);
        // Repeats the assignment made inside the loop, so lastResponse ends as the response that
        // is actually returned to the caller.
        lastResponse = response;
        return response;
    }

    /**
     * Returns the first response that does not ask for a captcha; a missing or empty body also
     * ends the loop with that response. Cancelling the call in the captcha paths makes the next
     * chain.proceed throw an IOException, which is how a failed or abandoned captcha leaves this
     * loop.
     */
    public final Response proceedWithCaptcha(Chain chain) throws IOException {
        //循环请求：需要验证码时等待验证结果，再携带验证参数重新请求
        // The request and the latch belong to this call: one interceptor serves every call of the client.
        final Request[] request = {chain.request()};
        while (true) {
            // Sends request[0]. That is the incoming request on the first pass and the copy with
            // captcha fields on each pass after an answered captcha.
            Response response = chain.proceed(request[0]);
            lastResponse = response;
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                return response;
            }
            // readBody reads a clone of the buffered body, so the response returned below can
            // still be consumed by the caller.
            String bodyStr = readBody(responseBody);
            if (TextUtils.isEmpty(bodyStr)) {
                return response;
            }
            // A body such as {"code":"0"}, or any body that is not a JSON object, returns here at
            // once.
            if (!needsCaptcha(bodyStr)) {
                return response;
            }
            //初始化验证码
            String url = request[0].url().url().toString();
            {
                // Made before the captcha screen opens, so its answer always finds it.
                final CountDownLatch latch = new CountDownLatch(1);
                // Navigation returns without waiting for a result, so this thread goes on to
                // register the callback and then parks on latch.await().
                Router.getInstance().build("/gsc_captcha_library/CaptchaActivity")
                        .withString("captcha_code", parseCode(bodyStr))
                        .withString("captcha_url", url)
                        .navigation();
                //由当前方法注册一次
                CallbackManager.getInstance().registerCallback("cb_captcha", new CallbackManager.DataCallback() {
                    @Override
                    public void callback(final Bundle bundle) {
                        // The result is handled on the pool rather than on the callback's own
                        // thread; the network thread stays blocked until one of the countDown
                        // calls below runs.
                        ThreadPoolManager.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The callback Bundle carries the captcha result as a
                                    // Parcelable under the same "cb_captcha" key.
                                    CaptchaH5Model h5Model = bundle.getParcelable("cb_captcha");
                                    // A missing result is handled like a failure: the call is
                                    // cancelled and the waiting thread is released, while
                                    // request[0] keeps its old value.
                                    if (h5Model == null) {
                                        //中断取消本次请求
                                        chain.call().cancel();
                                        if (latch != null) {
                                            latch.countDown();
                                        }
                                        return;
                                    }
                                    // Any exception while building the new request takes the
                                    // cancel path below instead of leaving the thread blocked.
                                    request[0] = applyCaptchaParams(chain, h5Model);
                                } catch (Throwable e) {
                                    //中断取消本次请求
                                    chain.call().cancel();
                                    if (latch != null) {
                                        latch.countDown();
                                    }
                                    return;
                                }
                                //重新拉起请求
                                if (latch != null) {
                                    // Each of the three exits counts down once. await() has no
                                    // timeout, so the network thread stays blocked until the
                                    // callback has run.
                                    latch.countDown();
                                }
                            }
                        });
                    }
                });
                try {
                    // If the wait is interrupted, the call is cancelled and the loop comes round
                    // again; the cancelled call then fails on its next proceed.
                    latch.await();
                } catch (Throwable e) {
                    //中断取消本次请求
                    chain.call().cancel();
                }
            }


        }
    }
    //endregion

    //region 判断网络请求返回体
    public final boolean needsCaptcha(String bodyJson) {
        boolean result = false;
        try {
            // Only bodies that look like a JSON object are parsed. A parse failure, a null model
            // or a missing code all leave the result false.
            if (bodyJson.startsWith("{") && bodyJson.endsWith("}")) {
                CodeModel codeModel = new Gson().fromJson(bodyJson, CodeModel.class);
                String code = codeModel.code;
                // code is compared as a string; only the five listed values return true, and any
                // other value, including null, returns false.
                if (TextUtils.equals(String.valueOf(200006), code)) {
                    result = true;
                }
                else if (TextUtils.equals(String.valueOf(200005), code)) {
                    result = true;
                }
                else if (TextUtils.equals(String.valueOf(200007), code)) {
                    result = true;
                }
                else if (TextUtils.equals(String.valueOf(200000), code)) {
                    result = true;
                }
                else if (TextUtils.equals(String.valueOf(200001), code)) {
                    result = true;
                }
            }
        } catch (Throwable e) {
        }
        return result;
    }

    public final String parseCode(String bodyJson) {
        String code = "";
        try {
            // Returns "" when parsing throws, and null when the JSON parses but has no code field;
            // the result is passed to the captcha screen as captcha_code.
            CodeModel codeModel = new Gson().fromJson(bodyJson, CodeModel.class);
            code = codeModel.code;
        } catch (Throwable e) {
        }
        return code;
    }
    //endregion

    //region 重置网络请求参数
    //注入验证码参数
    //区分GET跟POST请求
    public final Request applyCaptchaParams(Chain chain, CaptchaH5Model captchaH5Model) {
        // Builds from chain.request(), the request as it first reached this interceptor, not from
        // request[0]. Each captcha round therefore replaces the previous captcha fields instead of
        // adding to them.
        Request lastRequest = chain.request();
        Request.Builder rBuilder = lastRequest.newBuilder();
        HttpUrl.Builder urlBuilder = lastRequest.url().newBuilder();
        if ("GET".equals(lastRequest.method())) {
            //无论注入参数值多少,都添加这些参数
            urlBuilder.addEncodedQueryParameter("captcha_type", CommonTools.params2Str(captchaH5Model.captcha_type));
            urlBuilder.addEncodedQueryParameter("ctoken", CommonTools.params2Str(captchaH5Model.ctoken));
            urlBuilder.addEncodedQueryParameter("challenge", CommonTools.params2Str(captchaH5Model.challenge));
            urlBuilder.addEncodedQueryParameter("validate", CommonTools.params2Str(captchaH5Model.validate));
            urlBuilder.addEncodedQueryParameter("seccode", CommonTools.params2Str(captchaH5Model.seccode));
            // img_code takes the captcha value when captcha_type is "2" and the code value
            // otherwise; for example, type "1" sends code.
            urlBuilder.addEncodedQueryParameter("img_code", CommonTools.params2Str(TextUtils.equals(captchaH5Model.captcha_type, "2") ? CommonTools.params2Str(captchaH5Model.captcha) : captchaH5Model.code));
            urlBuilder.addEncodedQueryParameter("gt_user_id", CommonTools.params2Str(captchaH5Model.userid));
            urlBuilder.addEncodedQueryParameter("captcha_code", CommonTools.params2Str(captchaH5Model.captcha));
            urlBuilder.addEncodedQueryParameter("image_token", CommonTools.params2Str(captchaH5Model.token));
            rBuilder.url(urlBuilder.build());
        } else if ("POST".equals(lastRequest.method())) {
            // POST bodies that are not a FormBody, and methods other than GET and POST, come back
            // unchanged, so the retry resends exactly what failed.
            if (lastRequest.body() instanceof FormBody) {
                FormBody.Builder newBody = new FormBody.Builder();
                FormBody oldFormBody = (FormBody) lastRequest.body();
                for (int i = 0; i < oldFormBody.size(); i++) {
                    // Existing fields are copied in their encoded form first, and the nine captcha
                    // fields are appended after them.
                    newBody.addEncoded(oldFormBody.encodedName(i), oldFormBody.encodedValue(i));
                }
                newBody.addEncoded("captcha_type", CommonTools.params2Str(captchaH5Model.captcha_type));
                newBody.addEncoded("ctoken", CommonTools.params2Str(captchaH5Model.ctoken));
                newBody.addEncoded("challenge", CommonTools.params2Str(captchaH5Model.challenge));
                newBody.addEncoded("validate", CommonTools.params2Str(captchaH5Model.validate));
                newBody.addEncoded("seccode", CommonTools.params2Str(captchaH5Model.seccode));
                newBody.addEncoded("img_code", CommonTools.params2Str(TextUtils.equals(captchaH5Model.captcha_type, "2") ? CommonTools.params2Str(captchaH5Model.captcha) : captchaH5Model.code));
                newBody.addEncoded("gt_user_id", CommonTools.params2Str(captchaH5Model.userid));
                newBody.addEncoded("captcha_code", CommonTools.params2Str(captchaH5Model.captcha));
                newBody.addEncoded("image_token", CommonTools.params2Str(captchaH5Model.token));
                rBuilder.post(newBody.build());
            }
        }
        return rBuilder.build();
    }
    //endregion

    //region 读取body内容
    public final String readBody(ResponseBody body) throws IOException {
        String responseBody;
        BufferedSource source = body.source();
        // Requesting Long.MAX_VALUE bytes pulls the whole body into the source's buffer. Reading
        // from a clone leaves that buffer intact for whoever reads the response later. The text is
        // decoded as UTF-8 whatever the response's content type says.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        responseBody = buffer.clone().readString(Charset.forName("UTF-8"));
        return responseBody;
    }
    //endregion

}
