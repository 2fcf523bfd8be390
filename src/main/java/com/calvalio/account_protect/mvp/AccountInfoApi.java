/*
 * Sends the account info request to the login hosts and adapts the reply to a RequestCallback. A
 * body that is a JSON object is passed on as a string; any other body demotes the host that
 * answered and is reported as failure -10001. Each success and error path ends with onComplete,
 * which the presenter uses to hide its loading state, and host order in the shared login list
 * changes through demotion and line switching.
 */
package com.calvalio.account_protect.mvp;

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

public class AccountInfoApi extends RequestPresenter {

    public void requestAccountInfo(Map<String, Object> params, final RequestCallback<String> callback) {
        request(params, "/api/external/user/acct/info/v3", new HttpCallback<String>() {
            @Override
            public void onSuccess(Request request, String string) {
                if (!CommonTools.checkIsJSONObject(string)) {
                    // The demoted host is rebuilt from the request URL as scheme plus "://" plus
                    // host, so any port and path are dropped.
                    GSCBaseConfig.getInstance().demoteHost(GSCBaseConfig.getInstance().getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessages.resolveMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(string);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                // Transport errors pass on a network message together with the exception's own
                // error code.
                callback.onFailure(ErrorMessages.networkErrorMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> urls, SwitchState state) {
                // The given urls are copied into a LinkedList before the shared login host list is
                // reordered.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<String>(urls));
            }
        });
    }

    @Override
    public List<String> getBaseUrls() {
        // Returns the same shared list that the callbacks above demote and reorder.
        return GSCBaseConfig.getInstance().getLoginHosts();
    }

}
