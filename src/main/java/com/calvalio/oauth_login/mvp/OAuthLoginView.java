package com.calvalio.oauth_login.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView2;

/**
 * The client-app login screen: the token exchange logged the user in, or failed.
 */
public interface OAuthLoginView extends BaseView2 {
    void onLoginSuccess(UserInfoModel user);

    void onLoginError(UserInfoModel user);
}
