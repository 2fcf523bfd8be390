/*
 * Fetches the share config with a GET on the fixed ShareConstant.SHARE path, trying the host list
 * from ShareCDNConfig. requestConfig passes HttpRequests.getFromHosts that host list, the timeout
 * and the switch count, plus a relay that forwards every event unchanged to the given
 * HttpCallback. execute builds that callback. It treats a body that is not a JSON object as
 * failure code -10001, reports network errors with the exception's own code, and calls onComplete
 * after either outcome. A line switch makes GSCBaseConfig reorder its HTTP hosts from the switch
 * log.
 */
package com.dorrelix.model;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.HttpRequests;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.utils.CommonTools;
import com.dorrelix.net.ShareCDNConfig;
import com.dorrelix.net.ShareConstant;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.LinkedList;
import java.util.List;

import okhttp3.Request;

import unnamed.HttpCallback;

public class ShareConfigModel {

    public void execute(final RequestCallback<String> callback) {
        // No params are sent; the path alone selects the resource, so execute takes only the
        // result callback.
        requestConfig(ShareConstant.SHARE, new HttpCallback() {
            public void onSuccess(Request request, String response) {
                //请求成功，先判断返回结果能否解析成一个JSONObject，不能则算作失败
                if(!CommonTools.checkIsJSONObject(response)) {
                    // A non-JSON body is reported as -10001, the same code the config models use,
                    // so callers can't tell the two requests apart by code.
                    callback.onFailure(ErrorMessages.resolveMessage("", "",
                            String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(response);
                }

                // Reached on both branches, so onComplete always follows the single success or
                // failure report.
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, Object response) {
                // The cast assumes the HTTP layer hands back a String; any other type throws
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
                // The switch log is copied into a fresh LinkedList before GSCBaseConfig reorders
                // its own host list with it.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getHttpHosts(), new LinkedList<String>(logs));
            }
        });
    }

    public final void requestConfig(String path, final HttpCallback callback){

        // The host list, timeout and switch count are read from ShareCDNConfig each time, not
        // cached in this model.
        HttpRequests.getFromHosts(ShareCDNConfig.shareConfig().currentCommonNetList(), path,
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
