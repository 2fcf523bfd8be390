/*
 * Sends requests through HttpRequests to the hosts a subclass returns from getBaseUrls, wrapping
 * the caller's HttpCallback. Every network error is first reported through SdkUtils.logNetError
 * and then passed on unchanged; anything that logging throws is swallowed. The three retry methods
 * also inspect each successful reply. On the first attempt, a code of 600000 makes the reply be
 * applied as configuration and the same request be sent again with retryCount 1, so a second
 * 600000 reaches the caller. requestRaw and loadImage skip that check and use postToHosts2.
 */
package com.calvalio.base.mvp;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.HttpRequests;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.model.ConfigResModel;
import com.calvalio.base.utils.SdkUtils;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

import unnamed.BitmapCallback;
import unnamed.HttpCallback;

public abstract class RequestPresenter {

    /**
     * This is called on every send, the config retry included, and its result goes to HttpRequests
     * unchanged.
     */
    public abstract List<String> getBaseUrls();

    public void request(Map<String, Object> param, String method, HttpCallback callback) {
        // Starting at 0 leaves the single config retry available.
        requestWithRetry(param, method, callback, 0);
    }

    public void requestWithTag(Map<String, Object> body, String method, String tag, HttpCallback callback) {
        requestWithRetryTag(body, method, callback, 0, tag);
    }

    /**
     * There is no 600000 check here, so every reply string goes straight to the caller.
     */
    public void requestRaw(Map<String, Object> body, String method, final HttpCallback callback) {
        HttpRequests.postToHosts2(body, getBaseUrls(), method, new HttpCallback() {

            @Override
            public void onSuccess(Request request, String response) {
                callback.onSuccess(request, response);
            }

            @Override
            public void switchLines(List urls, SwitchState state) {
                callback.switchLines(urls, state);
            }

            @Override
            public void onError(Request request, HttpException error) {
                try {
                    // Concatenating with "" turns the code into a string and a null message into
                    // "null". The catch lets callback.onError run even when logging fails.
                    SdkUtils.logNetError(error.getErrorCode() + "", error.getMessage() + "");
                } catch (Throwable e) {
                }

                callback.onError(request, error);
            }
        });
    }

    /**
     * The method is empty and switchLines is not overridden, so line switches are not forwarded to
     * this callback.
     */
    public void loadImage(Map<String, Object> body, final BitmapCallback callback) {
        HttpRequests.postToHosts2(body, getBaseUrls(), "", new BitmapCallback() {

            @Override
            public void onSuccess(Request request, Bitmap bitmap) {
                callback.onSuccess(request, bitmap);
            }

            @Override
            public void onError(Request request, HttpException error) {
                try {
                    SdkUtils.logNetError(error.getErrorCode() + "", error.getMessage() + "");
                } catch (Throwable e) {
                }

                callback.onError(request, error);
            }
        });
    }

    public void requestWithTimestamp(Map<String, Object> param, String method,
        long current_time,int bisection,HttpCallback callback) {
        // current_time and bisection go to postToHosts and are kept for any retry.
        requestWithRetryTimed(param, method,current_time, bisection,callback, 0);
    }

    /**
     * retryCount counts config retries. For example, a first call has 0, and a reply with code
     * "600000" passes 0 < 1, so the config is applied and the request is resent with 1. If that
     * reply is 600000 again, 1 < 1 fails and the reply goes to the caller.
     */
    public final void requestWithRetry(final Map<String, Object> param,
        final String method,
        final HttpCallback callback, final int retryCount) {
        HttpRequests.postToHosts(param, getBaseUrls(), method,
            new HttpCallback() {

                @Override
                public void onSuccess(Request request, String jsonStr) {
                    try {
                        // Code 600000 carries a new config: apply it and retry once
                        BaseResModel tempBaseModel = new Gson().fromJson(jsonStr, BaseResModel.class);
                        // The code is compared as text. A null model, as Gson returns for an empty
                        // body, or a parse exception falls through to the caller.
                        if (tempBaseModel != null && TextUtils.equals(String.valueOf(600000), tempBaseModel.code)
                            && retryCount < 1) {
                            // The same JSON is parsed again as ConfigResModel to get the
                            // configuration fields.
                            ConfigResModel configModel = new Gson().fromJson(jsonStr, ConfigResModel.class);
                            GSCBaseConfig.getInstance().applyConfig(configModel);
                            invokeRequest(RequestPresenter.this, param, method, callback, retryCount + 1);
                            // Returning here keeps the 600000 reply from the caller, which sees
                            // only the reply to the resent request.
                            return;
                        }
                    } catch (Throwable e) {
                    }
                    // This is reached for any other code, on the retried attempt, or when parsing
                    // or applying the config throws. In each case the raw string is passed on.
                    callback.onSuccess(request, jsonStr);
                }

                @Override
                public void onError(Request request, HttpException error) {
                    try {
                        SdkUtils.logNetError(error.getErrorCode() + "", error.getMessage() + "");
                    } catch (Throwable e) {
                    }

                    callback.onError(request, error);
                }

                @Override
                public void switchLines(List urls, SwitchState state) {
                    callback.switchLines(urls, state);
                }
            });
    }

    public final void requestWithRetryTag(final Map<String, Object> body,
        final String method,
        final HttpCallback callback,
        final int retryCount,
        final String tag) {
        // This works like requestWithRetry, except the tag is also handed to postToHosts on the
        // first attempt.
        HttpRequests.postToHosts(body, getBaseUrls(), method, tag, new HttpCallback() {

            @Override
            public void onSuccess(Request request, String jsonStr) {
                try {
                    BaseResModel tempBaseModel = new Gson().fromJson(jsonStr, BaseResModel.class);
                    if (tempBaseModel != null && TextUtils.equals(String.valueOf(600000), tempBaseModel.code)
                        && retryCount < 1) {
                        ConfigResModel configModel = new Gson().fromJson(jsonStr, ConfigResModel.class);
                        GSCBaseConfig.getInstance().applyConfig(configModel);
                        invokeRequest(RequestPresenter.this, body, method, callback, retryCount + 1);
                        return;
                    }
                } catch (Throwable e) {
                }
                callback.onSuccess(request, jsonStr);
            }

            @Override
            public void switchLines(List urls, SwitchState state) {
                callback.switchLines(urls, state);
            }

            @Override
            public void onError(Request request, HttpException error) {
                try {
                    SdkUtils.logNetError(error.getErrorCode() + "", error.getMessage() + "");
                } catch (Throwable e) {
                }

                callback.onError(request, error);
            }
        });
    }

    public final void requestWithRetryTimed(final Map<String, Object> param,
        final String method,
        final long current_time,
        final int bisection,
        final HttpCallback callback, final int retryCount) {
        // The timed variant gets the same 600000 handling as requestWithRetry.
        HttpRequests.postToHosts(param, getBaseUrls(), method, current_time,bisection,
                new HttpCallback() {

                    @Override
                    public void onSuccess(Request request, String jsonStr) {
                        try {
                            BaseResModel tempBaseModel = new Gson().fromJson(jsonStr, BaseResModel.class);
                            if (tempBaseModel != null && TextUtils.equals(String.valueOf(600000), tempBaseModel.code)
                                    && retryCount < 1) {
                                ConfigResModel configModel = new Gson().fromJson(jsonStr, ConfigResModel.class);
                                GSCBaseConfig.getInstance().applyConfig(configModel);
                                // The resend reuses the original current_time and bisection, not
                                // fresh values.
                                invokeRequestTimed(RequestPresenter.this, param, method, current_time,bisection,callback, retryCount + 1);
                                return;
                            }
                        } catch (Throwable e) {
                        }
                        callback.onSuccess(request, jsonStr);
                    }

                    @Override
                    public void onError(Request request, HttpException error) {
                        try {
                            SdkUtils.logNetError(error.getErrorCode() + "", error.getMessage() + "");
                        } catch (Throwable e) {
                        }

                        callback.onError(request, error);
                    }

                    @Override
                    public void switchLines(List urls, SwitchState state) {
                        callback.switchLines(urls, state);
                    }
                });
    }

    /**
     * These static helpers let the anonymous callbacks start the resend on the enclosing
     * presenter, with the incremented retryCount.
     */
    public static void invokeRequest(RequestPresenter requestPresenter, Map<String, Object> param, String method, HttpCallback callback, int retryCount) {
        requestPresenter.requestWithRetry(param, method, callback, retryCount);
    }
    public static void invokeRequestTimed(RequestPresenter requestPresenter, Map<String, Object> param, String method,
                                           long current_time,int bisection,HttpCallback callback, int retryCount) {
        requestPresenter.requestWithRetryTimed(param, method,current_time,bisection, callback, retryCount);
    }
}
