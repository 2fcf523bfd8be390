package com.calvalio.tourist.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.tourist.model.SmsResModel;

/**
 * The visitor upgrade screens. TouristLoginPresenter reports a sent code with onOtpSent or
 * onOtpSendFailed, which reach the upgrade screen's goToBind / showSmsError and the bind screen's
 * onSmsCodeSent / onSmsCodeFailed; the bind itself ends in onBindSuccess or onBindFailed.
 */
public interface TouristAccountBindView extends BaseView {
    default void onOtpSent(SmsResModel res) {
        goToBind(res);
        onSmsCodeSent(res);
    }

    default void onOtpSendFailed(SmsResModel res) {
        showSmsError(res);
        onSmsCodeFailed(res);
    }

    default void goToBind(SmsResModel res) {
    }

    default void showSmsError(SmsResModel res) {
    }

    default void onSmsCodeSent(SmsResModel res) {
    }

    default void onSmsCodeFailed(SmsResModel res) {
    }

    default void onBindSuccess(UserInfoModel user) {
    }

    default void onBindFailed(UserInfoModel user) {
    }

    default void onUserInfoLoaded(UserInfoModel user) {
    }

    default void onUserInfoUnavailable(UserInfoModel user) {
    }
}
