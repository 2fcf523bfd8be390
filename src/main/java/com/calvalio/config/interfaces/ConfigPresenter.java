/*
 * Fetches SDK config from the config endpoint over all login hosts, with a timeout and switch
 * count taken from SdkConfig, and hands the raw reply to a ResultCallback. A reply that is not a
 * JSON object demotes the host that sent it and fails with code -10001; a network error fails with
 * the exception's own code. switchLines reorders the host list after failed URLs and getBaseUrls
 * returns that same list, so requests and host bookkeeping stay on one set of hosts. Every outcome
 * calls onComplete once, after onSuccess or onFailure.
 */
package com.calvalio.config.interfaces;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.mvp.RequestPresenter;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.utils.CommonTools;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import unnamed.HttpCallback;

public class ConfigPresenter extends RequestPresenter {

    public void requestConfig(Map<String, Object> params, final ResultCallback<String> callback) {
        // Unlike the token renewal request, this uses requestWithTimestamp and passes
        // getConfigInitTimeout and getConfigSwitchTimes explicitly.
        requestWithTimestamp(params, "/api/external/config/v3", SdkConfig.getInstance().getConfigInitTimeout(), SdkConfig.getInstance().getConfigSwitchTimes(), new HttpCallback<String>() {
            @Override
            public void onSuccess(Request request, String response) {

                if (!CommonTools.checkIsJSONObject(response)) { //不是json对象报错
                    // This presenter uses getAllLoginHosts, not getLoginHosts; demotion,
                    // reordering and getBaseUrls must all act on that same list.
                    GSCBaseConfig.getInstance().demoteHost(GSCBaseConfig.getInstance().getAllLoginHosts(),
                            request.url().scheme() + "://" + request.url().host());

                    int code = -10001;
                    callback.onFailure(ErrorMessages.resolveMessage("", "", String.valueOf(code)), code);
                } else {
                    callback.onSuccess(response);
                }

                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                callback.onFailure(ErrorMessages.networkErrorMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> failedUrls, SwitchState switchState) {
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getAllLoginHosts(), new LinkedList<String>(failedUrls));
            }
        });
    }

    @Override
    public List<String> getBaseUrls() {
        return GSCBaseConfig.getInstance().getAllLoginHosts();
    }
}
