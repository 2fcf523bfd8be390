package com.calvalio.apple.mvp;

import com.calvalio.base.mvp.LoginHostsRequest;
import com.calvalio.base.mvp.RequestCallback;

import java.util.Map;

/**
 * Apple login: the id token of the Apple sign-in goes to the third-party login endpoint on the
 * login hosts. Exactly one of onSuccess or onFailure reaches the callback, then onComplete.
 */
public class AppleLoginRequest extends LoginHostsRequest {

    public void requestLogin(Map<String, Object> pm, RequestCallback<String> callback) {
        post("/api/external/third/login/v3", pm, callback);
    }
}
