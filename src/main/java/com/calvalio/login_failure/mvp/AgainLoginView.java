package com.calvalio.login_failure.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView;

/**
 * The re-login screen. Its activity handles a success in login and a failure in loginSuccess; the
 * presenter's onLoginSuccess and onLoginFailed reach them.
 */
public interface AgainLoginView extends BaseView {
    void login(UserInfoModel user);

    void loginSuccess(UserInfoModel user);

    default void onLoginSuccess(UserInfoModel user) {
        login(user);
    }

    default void onLoginFailed(UserInfoModel user) {
        loginSuccess(user);
    }
}
