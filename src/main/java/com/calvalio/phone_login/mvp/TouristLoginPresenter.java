/*
 * Sends a tourist login request through the inherited request machinery and reports the outcome to
 * a ResultCallback, calling onComplete after both success and error. A body that is not a JSON
 * object counts as a failure with code -10001, and the scheme plus host that served it is demoted
 * in the shared login host list. A line switch reorders that same list. getBaseUrls hands out this
 * list, so both changes shape later requests.
 */
package com.calvalio.phone_login.mvp;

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

public class TouristLoginPresenter extends RequestPresenter {

    public void loginAsTourist(Map<String, Object> params, final ResultCallback<String> callback) {
        request(params, "/api/external/tourist.login/v3", new HttpCallback<String>() {
            @Override
            public void onSuccess(Request request, String s) {
                if (!CommonTools.checkIsJSONObject(s)) {
                    // a non-JSON body counts as a failure of the host that answered
                    GSCBaseConfig.getInstance().demoteHost(GSCBaseConfig.getInstance().getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                    // The code -10001 is used twice: once as the key for the resolved message and
                    // once as the error code given to the callback.
                    callback.onFailure(ErrorMessages.resolveMessage("", "",
                            String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(s);
                }
                // Runs after either branch, so the callback sees exactly one of onSuccess or
                // onFailure before onComplete.
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> list, SwitchState switchState) {
                // The switch's list is copied into a new LinkedList before the reorder is applied
                // to the shared login hosts.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<String>(list));
            }

            @Override
            public void onError(Request request, HttpException e) {
                callback.onFailure(ErrorMessages.networkErrorMessage(e), e.getErrorCode());
                callback.onComplete();
            }
        });
    }

    @Override
    public List<String> getBaseUrls() {
        // Requests are tried against the same shared host list that demoteHost and reorderHosts
        // change.
        return GSCBaseConfig.getInstance().getLoginHosts();
    }
}
