package com.calvalio.oauth_login.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView;

/**
 * The client-app login screen: the token exchange logged the user in, or failed.
 */
public interface OAuthLoginView extends BaseView {
    void onLoginSuccess(UserInfoModel user);

    void onLoginError(UserInfoModel user);
}
