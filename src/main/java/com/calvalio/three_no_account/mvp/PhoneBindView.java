package com.calvalio.three_no_account.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.three_no_account.model.SmsResModel;

/**
 * The safe-phone bind screens. PhoneBindPresenter calls onSendSmsSuccess / onSendSmsFailure and
 * onBindSuccess / onBindFailure (ThreeNoPhoneActivity's names); the Apple screens take the same
 * results under their own names, which the defaults forward to.
 */
public interface PhoneBindView extends BaseView {
    default void onSendSmsSuccess(SmsResModel res) {
        onSmsCodeSent(res);
        onSmsSuccess(res);
    }

    default void onSendSmsFailure(SmsResModel res) {
        onSmsCodeFailed(res);
        onSmsFailure(res);
    }

    default void onBindSuccess(UserInfoModel user) {
    }

    default void onBindFailure(UserInfoModel user) {
        onBindFailed(user);
    }

    default void onSmsCodeSent(SmsResModel res) {
    }

    default void onSmsCodeFailed(SmsResModel res) {
    }

    default void onSmsSuccess(SmsResModel res) {
    }

    default void onSmsFailure(SmsResModel res) {
    }

    default void onBindFailed(UserInfoModel user) {
    }
}
