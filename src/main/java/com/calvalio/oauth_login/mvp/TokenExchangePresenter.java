/*
 * Sends the token exchange request to the configured login hosts and turns the HTTP callback into
 * RequestCallback calls. Each response or error leads to one onSuccess or onFailure, followed by
 * onComplete. Host order is updated when the client switches lines, and a host is demoted when it
 * returns a non-JSON body.
 */
package com.calvalio.oauth_login.mvp;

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

public class TokenExchangePresenter extends RequestPresenter {

    @Override
    public List<String> getBaseUrls() {
        return GSCBaseConfig.getInstance().getLoginHosts();
    }

    public void requestTokenExchange(Map<String, Object> params, final RequestCallback<String> callback) {
  
        request(params, "/api/external/token.exchange/v3", new HttpCallback<String>() {
            @Override
            public void switchLines(List<String> urls, SwitchState switchState) {
                // Reorders the stored login hosts using the URL order the HTTP client reports.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<String>(urls));
            }

            @Override
            public void onSuccess(Request request, String data) {

                if (!CommonTools.checkIsJSONObject(data)) {
                    // 非json字符串
                    GSCBaseConfig.getInstance().demoteHost(GSCBaseConfig.getInstance().getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessages.resolveMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(data);
                }
                // This runs after either branch, so callers can rely on onComplete following every
                // response.
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
              
                callback.onFailure(ErrorMessages.networkErrorMessage(e), e.getErrorCode());
                callback.onComplete();
            }
        });

    }
}
