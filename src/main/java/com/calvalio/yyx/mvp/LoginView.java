package com.calvalio.yyx.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView;

/**
 * The cloud-game login screen as LoginPresenter sees it.
 */
public interface LoginView extends BaseView {

    void onLoginSuccess(UserInfoModel userInfoModel);

    void onLoginFailure(UserInfoModel userInfoModel);
}
