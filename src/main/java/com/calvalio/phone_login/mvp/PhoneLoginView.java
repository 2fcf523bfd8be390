package com.calvalio.phone_login.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.phone_login.model.SmsResModel;

/**
 * The phone login screens. PhoneLoginActivity takes the first code and the visitor login,
 * SmsCodeActivity a resent code and the login with the code; each screen implements its own part.
 */
public interface PhoneLoginView extends BaseView {
    default void onSmsCodeSent(SmsResModel res) {
    }

    default void onSmsCodeFailed(SmsResModel res) {
    }

    default void onVisitorLoginSuccess(UserInfoModel res) {
    }

    default void onAccountLoginResult(UserInfoModel res) {
    }

    default void onLoginSuccess(UserInfoModel res) {
    }

    default void onLoginFailed(UserInfoModel res) {
    }

    default void onSmsSendSucceeded(SmsResModel res) {
    }

    default void onSmsSendFailed(SmsResModel res) {
    }

    default void onLoginSucceeded(UserInfoModel res) {
    }

    default void onUserInfoLoaded(UserInfoModel res) {
    }

    default void onUserInfoFailed(UserInfoModel res) {
    }
}
