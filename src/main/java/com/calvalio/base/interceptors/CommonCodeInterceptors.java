/*
 * Watches responses for a paid-download demand on login. After the call returns, the body is
 * buffered without consuming it and parsed into a user model. When the request path is one of six
 * login endpoints and the model's paid-download fields call for a purchase tip, the paid screen is
 * opened, the stored current user is cleared and the call is cancelled. The response is returned
 * in every case, and any failure while reading or parsing is swallowed.
 */
package com.calvalio.base.interceptors;

import android.content.Context;
import android.text.TextUtils;

import com.base.router.launcher.Router;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.CommonTools;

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
 * 登录接口返回需付费下载时拦截处理
 */
public class CommonCodeInterceptors implements Interceptor {

    public Context appContext;

    public CommonCodeInterceptors(Context context) {
        // Keeps the application context instead of the context passed in, so the interceptor does
        // not hold on to an activity.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        //读取响应
        try {
            ResponseBody body = response.body();
            if (body != null) {
                String bodyStr = readBody(body);
                checkPaidDownload(bodyStr, chain);
            }
        } catch (Throwable e) {
        }
        // Returned even when checkPaidDownload cancelled the call, because the cancel comes after
        // this response has already arrived.
        return response;
    }

    public final void checkPaidDownload(String bodyJson, final Chain chain) {
        try {
            // Bodies that are not a JSON object are skipped. parseH5PaidDownloadSameSign runs on
            // every parsed model before the path check, whatever the path.
            if (bodyJson.startsWith("{") && bodyJson.endsWith("}")) {
                UserInfoModel userInfoModel = new Gson().fromJson(bodyJson, UserInfoModel.class);
                if (userInfoModel != null) {
                    CommonTools.parseH5PaidDownloadSameSign(userInfoModel);
                    if (isLoginPath(chain) && CommonTools.needShowPurchaseTip(userInfoModel.h5_paid_download, userInfoModel.h5_paid_download_sameSign)) {
                        //需要付费
                        //跳转付费界面
                        Router.getInstance().build("/gsc_paid_library/PaidActivity").navigation();
                        //清理用户信息
                        UserDatabase.getInstance(appContext).clearCurrentUser();
                        //中断取消本次请求
                        chain.call().cancel();
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    public final boolean isLoginPath(Chain chain) {
        boolean result = false;
        try {
            Request request = chain.request();
            String reqPath = request.url().url().getPath();
            // Paths must match exactly, so a trailing slash or a different version suffix does not
            // count as a login path.
            if (TextUtils.equals(reqPath, "/api/external/login/v3")
                    || TextUtils.equals(reqPath, "/api/external/token.exchange/v3")
                    || TextUtils.equals(reqPath, "/api/external/tourist.login/v3")
                    || TextUtils.equals(reqPath, "/api/external/user.token.oauth.login/v3")
                    || TextUtils.equals(reqPath, "/api/external/third/login/v3")
                    || TextUtils.equals(reqPath, "/api/external/third/login/mobile/bind/v3")) {
                result = true;
            }
        } catch (Throwable e) {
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
