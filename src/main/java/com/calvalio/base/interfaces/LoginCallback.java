package com.calvalio.base.interfaces;

import com.calvalio.base.model.UserInfoModel;

/**
 * The outcome of an automatic login: the user logged in again, or the stored user with its error
 * code and whether the network failed; onComplete follows either.
 */
public interface LoginCallback {
    void onLoginSuccess(UserInfoModel userInfo);

    void onLoginFailure(UserInfoModel userInfo, boolean isNetworkError);

    void onComplete();
}
