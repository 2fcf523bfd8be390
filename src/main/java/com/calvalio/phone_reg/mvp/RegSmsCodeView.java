package com.calvalio.phone_reg.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.phone_reg.model.SmsResModel;

/**
 * The register screens. The presenter reports a sent code as onSendCodeSuccess/Failure, which
 * RegSmsCodeActivity takes itself and RegPhoneActivity as onSmsCodeSuccess/Failure; a new account
 * comes as onRegisterSuccess/Failure.
 */
public interface RegSmsCodeView extends BaseView {
    default void onSendCodeSuccess(SmsResModel res) {
        onSmsCodeSuccess(res);
    }

    default void onSendCodeFailure(SmsResModel res) {
        onSmsCodeFailure(res);
    }

    default void onSmsCodeSuccess(SmsResModel res) {
    }

    default void onSmsCodeFailure(SmsResModel res) {
    }

    default void onRegisterSuccess(UserInfoModel res) {
    }

    default void onRegisterFailure(UserInfoModel res) {
    }

    default void onUserInfoSuccess(UserInfoModel res) {
    }

    default void onUserInfoFailure(UserInfoModel res) {
    }
}
