/*
 * Posts the config request to every login host GSCBaseConfig knows and reduces the raw HTTP events
 * to a RequestCallback result. requestConfig passes HttpRequests.postToHosts3 the params, path and
 * login hosts, with no timeout or switch count, and relays each event unchanged to the caller's
 * HttpCallback. execute supplies the callback. It rejects bodies that are not JSON objects with
 * code -10001, reports network errors with the exception's code, and calls onComplete after either
 * one. Line switches are received but ignored, so host order is never changed here.
 */
package com.jallevan.model;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.HttpRequests;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.utils.CommonTools;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

import unnamed.HttpCallback;

public class ConfigModel {

    public void execute(String path, Map<String, Object> params, final RequestCallback<String> callback) {

        requestConfig(params, path, new HttpCallback() {

            public void onSuccess(Request request, String response) {
                //请求成功，先判断返回结果能否解析成一个JSONObject，不能则算作失败
                if (!CommonTools.checkIsJSONObject(response)) {
                    // Failure code -10001 is fixed and is also turned into the message text
                    // through resolveMessage.
                    callback.onFailure(ErrorMessages.resolveMessage("", "",
                            String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(response);
                }

                // Follows both branches, so the caller gets exactly one result report and then
                // onComplete.
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, Object response) {
                // Casts and delegates to the String handler; a non-String response would throw
                // ClassCastException.
                onSuccess(request, (String) response);
            }

            @Override
            public void onError(Request request, HttpException e) {
                callback.onFailure(ErrorMessages.networkErrorMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            /**
             * 线路切换回调
             */
            @Override
            public void switchLines(List<String> logs, SwitchState state) {

            }
        });
    }

    public final void requestConfig(Map<String, Object> params, String path, final HttpCallback callback) {

        // The login hosts are read from GSCBaseConfig on each call, so a host change applied from
        // an earlier config is picked up here.
        HttpRequests.postToHosts3(params, GSCBaseConfig.getInstance().getAllLoginHosts(), path, new HttpCallback() {
            public void onSuccess(Request request, String response) {
                callback.onSuccess(request, response);
            }

            @Override
            public void onSuccess(Request request, Object response) {
                onSuccess(request, (String) response);
            }

            @Override
            public void onError(Request request, HttpException e) {
                callback.onError(request, e);
            }

            @Override
            public void switchLines(List<String> logs, SwitchState state) {
                callback.switchLines(logs, state);
            }
        });
    }

}
