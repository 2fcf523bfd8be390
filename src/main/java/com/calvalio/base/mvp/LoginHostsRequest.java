package com.calvalio.base.mvp;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.utils.CommonTools;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import unnamed.HttpCallback;

/**
 * A request on the login hosts. Exactly one of onSuccess or onFailure reaches the callback, then
 * onComplete.
 */
public class LoginHostsRequest extends RequestPresenter {

    @Override
    public List<String> getBaseUrls() {
        return GSCBaseConfig.getInstance().getLoginHosts();
    }

    public final void post(String path, Map<String, Object> pm, final RequestCallback<String> callback) {
        request(pm, path, new HttpCallback<String>() {
            @Override
            public void onSuccess(Request request, String str) {
                // A body that is not a JSON object counts against the host that sent it (-10001).
                if (!CommonTools.checkIsJSONObject(str)) {
                    GSCBaseConfig.getInstance().demoteHost(GSCBaseConfig.getInstance().getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessages.resolveMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(str);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                callback.onFailure(ErrorMessages.networkErrorMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> urls, SwitchState state) {
                // The host order chosen by the HTTP layer, as a LinkedList copy.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<String>(urls));
            }
        });
    }
}
