package com.calvalio.pwd_modify.mvp;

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

public class PwdModifyPresenter extends RequestPresenter {
    @Override
    public List<String> getBaseUrls() {
        return GSCBaseConfig.getInstance().getLoginHosts();
    }

    /**
     * Sends the OTP request to the login hosts. Every outcome ends with onComplete after exactly
     * one of onSuccess or onFailure.
     */
    public void sendOtp(Map<String, Object> reqModel, final RequestCallback<String> callback) {
        request(reqModel, "/api/external/otp/send/v3", loginHostsCallback(callback));
    }

    /**
     * Sets a new password for the uid, with the code sent to its phone or email. Outcomes as for
     * sendOtp.
     */
    public void modifyPwd(Map<String, Object> params, final RequestCallback<String> callback) {
        request(params, "/api/external/modify/pwd/v3", loginHostsCallback(callback));
    }

    /**
     * The reply handling of both requests on the login hosts.
     */
    private HttpCallback<String> loginHostsCallback(final RequestCallback<String> callback) {
        return new HttpCallback<String>() {
            @Override
            public void switchLines(List<String> newHostList, SwitchState switchState) {
                // Applies the host order chosen by the HTTP layer to the shared login host list,
                // passing a LinkedList copy of newHostList.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<String>(newHostList));
            }

            @Override
            public void onError(Request request, HttpException error) {
                callback.onFailure(ErrorMessages.networkErrorMessage(error), error.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, String v) {
                if (!CommonTools.checkIsJSONObject(v)) {
                    String host = request.url().scheme() + "://" + request.url().host();
                    GSCBaseConfig.getInstance().promoteHost(GSCBaseConfig.getInstance().getLoginHosts(), host);
                    callback.onFailure(ErrorMessages.resolveMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(v);
                }
                callback.onComplete();
            }
        };
    }
}
