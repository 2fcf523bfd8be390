/*
 * Posts a config request to the share CDN host list and turns the raw HTTP events into a
 * RequestCallback result. requestConfig hands HttpRequests.postToHosts2 the params, the path, and
 * the host list, timeout and switch count read from ShareCDNConfig, plus a relay that passes each
 * event unchanged to the caller's HttpCallback. execute supplies the callback that checks the body
 * is a JSON object and reports success or failure, calling onComplete after either one. On a line
 * switch it hands the switch log to GSCBaseConfig so the HTTP hosts get reordered.
 */
package com.dorrelix.model;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.HttpRequests;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.utils.CommonTools;
import com.dorrelix.net.ShareCDNConfig;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import unnamed.HttpCallback;

/**
 * Same flow as the config model in jallevan, but it uses the share CDN host list and reorders
 * hosts on a line switch.
 */
public class ConfigModel {

    public void execute(String path, Map<String,Object> params, final RequestCallback<String> callback) {

        requestConfig(params, path, new HttpCallback() {
            public void onSuccess(Request request, String response) {
                //请求成功，先判断返回结果能否解析成一个JSONObject，不能则算作失败
                if(!CommonTools.checkIsJSONObject(response)) {
                    // The same fixed code -10001 goes in as the numeric code and, as text, into
                    // resolveMessage, so the message and the code agree.
                    callback.onFailure(ErrorMessages.resolveMessage("", "",
                            String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(response);
                }

                // Runs after both onSuccess and onFailure, so onComplete marks the end of this
                // request on every path that reports a result.
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, Object response) {
                // The Object variant casts to String and reuses the String handler, so a
                // non-String response throws ClassCastException here.
                onSuccess(request, (String) response);
            }

            @Override
            public void onError(Request request, HttpException e) {
                // Unlike the parse failure, the code here comes from the HttpException itself.
                callback.onFailure(ErrorMessages.networkErrorMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            /**
             * 线路切换回调
             */
            @Override
            public void switchLines(List<String> logs, SwitchState state) {
                // The log is copied into a new LinkedList, so reorderHosts gets its own list and
                // not the one the HTTP layer passed in.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getHttpHosts(), new LinkedList<String>(logs));
            }
        });
    }

    public final void requestConfig(Map<String,Object> params, String path, final HttpCallback callback){

        // ShareCDNConfig is read on each call, so a change there takes effect on the next request.
        HttpRequests.postToHosts2(params, ShareCDNConfig.shareConfig().currentCommonNetList(), path,
                ShareCDNConfig.shareConfig().getConfigInitTimeout(), ShareCDNConfig.shareConfig().getConfigInitSwitchTimes(),new HttpCallback() {
                    public void onSuccess(Request request, String response) {
                        callback.onSuccess(request, response);
                    }

                    @Override
                    public void onSuccess(Request request, Object response) {
                        onSuccess(request, (String) response);
                    }

                    @Override
                    public void onError(Request request, HttpException e) {
                        callback.onError(request,e);
                    }

                    @Override
                    public void switchLines(List<String> logs, SwitchState state) {
                        callback.switchLines(logs,state);
                    }
                });
    }

}
