package com.calvalio.account_login.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView;

/**
 * The account login screen as LoginPresenter drives it: a logged-in user, or a failed one with its
 * code and custom_message.
 */
public interface LoginView extends BaseView {
    void onLoginSuccess(UserInfoModel userInfo);

    void onLoginResult(UserInfoModel userInfo);
}
