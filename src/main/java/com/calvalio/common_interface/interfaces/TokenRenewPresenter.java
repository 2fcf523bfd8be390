/*
 * Renews a token by sending params to the token renewal endpoint over the login hosts and hands
 * the raw reply to a ResultCallback. A reply that is not a JSON object demotes the host that sent
 * it and fails with code -10001, while a network error fails with the exception's own code. On
 * every path onSuccess or onFailure is followed by one onComplete.
 */
package com.calvalio.common_interface.interfaces;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.GSCBaseConfig;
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

public class TokenRenewPresenter extends RequestPresenter {

    public void requestTokenRenewal(Map<String, Object> params, final ResultCallback<String> callback) {
        request(params, "/api/external/token.renewal/v3", new HttpCallback<String>() {
            @Override
            public void onSuccess(Request request, String response) {
                if (!CommonTools.checkIsJSONObject(response)) { //不是json对象报错
                    GSCBaseConfig.getInstance().demoteHost(GSCBaseConfig.getInstance().getLoginHosts(),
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
                // Both the message and the numeric code come from the HttpException.
                callback.onFailure(ErrorMessages.networkErrorMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> failedUrls, SwitchState switchState) {
                // Called with the URLs that failed when the request switches lines; they are
                // copied into a LinkedList and used to reorder the same login host list.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<>(failedUrls));
            }
        });
    }

    @Override
    public List<String> getBaseUrls() {
        // The same list that demoteHost and reorderHosts act on above.
        return GSCBaseConfig.getInstance().getLoginHosts();
    }
}
