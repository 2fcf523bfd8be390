/*
 * Posts login parameters to the v3 login endpoint against the login host list and turns the
 * HttpCallback events into RequestCallback calls. Success and error both end with onComplete after
 * onSuccess or onFailure, so the caller can rely on it to finish. Host demotion and reordering
 * change the same list that getBaseUrls returns.
 */
package com.calvalio.account_login.mvp;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.mvp.RequestPresenter;
import com.calvalio.base.utils.CommonTools;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import unnamed.HttpCallback;

public class LoginModel extends RequestPresenter {
    public void requestLogin(Map<String, Object> params, RequestCallback<String> callback) {
        request(params, "/api/external/login/v3", new HttpCallback<String>() {
            @Override
            public void onSuccess(Request request, String response) {
                // Only a body that is a JSON object counts as success. Anything else is reported
                // as code -10001, and the scheme and host of the request are passed to demoteHost
                // with the login host list.
                if (CommonTools.checkIsJSONObject(response)) {

                    callback.onSuccess(response);
                } else {
                    GSCBaseConfig.getInstance().demoteHost(GSCBaseConfig.getInstance().getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                    //处理-10001错误
                    callback.onFailure(ErrorMessages.resolveMessage("", "", String.valueOf(-10001)), -10001);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException exception) {
                // The HttpException's own error code is passed through, and its message is built
                // by ErrorMessages.networkErrorMessage.
                callback.onFailure(ErrorMessages.networkErrorMessage(exception), exception.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> optimizationHostList, SwitchState reason) {
                // The suggested hosts are copied into a new LinkedList before reordering, and the
                // SwitchState reason is not used.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<>(optimizationHostList));
            }
        });
    }

    @Override
    public List<String> getBaseUrls() {
        // The request base URLs are the login hosts, the same list demoteHost and reorderHosts
        // adjust.
        return GSCBaseConfig.getInstance().getLoginHosts();
    }
}
