package com.calvalio.pwd_modify.mvp;

import com.calvalio.base.mvp.LoginHostsRequest;
import com.calvalio.base.mvp.RequestCallback;

import java.util.Map;

public class PwdModifyPresenter extends LoginHostsRequest {

    /**
     * Sends the OTP request to the login hosts. Every outcome ends with onComplete after exactly
     * one of onSuccess or onFailure.
     */
    public void sendOtp(Map<String, Object> reqModel, final RequestCallback<String> callback) {
        post("/api/external/otp/send/v3", reqModel, callback);
    }

    /**
     * Sets a new password for the uid, with the code sent to its phone or email. Outcomes as for
     * sendOtp.
     */
    public void modifyPwd(Map<String, Object> params, final RequestCallback<String> callback) {
        post("/api/external/modify/pwd/v3", params, callback);
    }
}
