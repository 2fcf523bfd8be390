package com.calvalio.apple.mvp;

import com.calvalio.apple.model.AppleConfigResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView;

/**
 * The Apple sign-in screens. AppleLoginPresenter calls onConfigSuccess / onConfigFailure and
 * onLoginSuccess / onLoginFailure; the defaults hand them to the names the screens implement.
 */
public interface AppleLoginView extends BaseView {
    default void onLoginSuccess(UserInfoModel user) {
    }

    default void onLoginFailure(UserInfoModel user) {
        onLoginFailed(user);
    }

    default void onLoginFailed(UserInfoModel user) {
    }

    default void onConfigSuccess(AppleConfigResModel config) {
        onConfigLoaded(config);
    }

    default void onConfigLoaded(AppleConfigResModel config) {
    }

    default void onConfigFailure(AppleConfigResModel config) {
        onConfigFailed(config);
    }

    default void onConfigFailed(AppleConfigResModel config) {
    }

    default void onUserInfoLoaded(UserInfoModel user) {
    }

    default void onUserInfoFailed(UserInfoModel user) {
    }
}
