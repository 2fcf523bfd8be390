/*
 * Turns the presenter's overloaded onSuccess and onError into per-screen callbacks: Java picks the
 * overload by the model's static type, and its default body calls every alias for that result in
 * turn. All the aliases default to doing nothing, so a screen reacts only to the names it
 * overrides, and a screen that overrides two aliases of the same result gets that result twice.
 */
package com.calvalio.pwd_forgot.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.pwd_forgot.model.CheckSmsModel;
import com.calvalio.pwd_forgot.model.ModifyPwdResModel;
import com.calvalio.pwd_forgot.model.SmsResModel;

/**
 * The forgot-password screens. ForgotPwdPresenter reports every result as onSuccess or onError
 * of its model; each screen takes them under its own names, so these calls hand a result on to
 * all of them and each screen implements the ones it uses.
 */
public interface ForgotPwdResetView extends BaseView {
    /**
     * A sent code reaches onSendSmsSuccess first, then onSmsSuccess, with the same model.
     */
    default void onSuccess(SmsResModel res) {
        onSendSmsSuccess(res);
        onSmsSuccess(res);
    }

    /**
     * Three aliases for one failed send; each runs, in this order, with the same model.
     */
    default void onError(SmsResModel res) {
        onSendSmsFailed(res);
        onSendSmsFailure(res);
        onSmsFailure(res);
    }

    default void onSuccess(CheckSmsModel res) {
        onCheckSmsSuccess(res);
    }

    default void onError(CheckSmsModel res) {
        onCheckSmsFailed(res);
        onCheckSmsFailure(res);
    }

    default void onSuccess(ModifyPwdResModel res) {
        onModifyPwdSuccess(res);
        onModifySuccess(res);
    }

    default void onError(ModifyPwdResModel res) {
        onModifyPwdFailed(res);
        onModifyPwdFailure(res);
        onModifyFailure(res);
    }

    /**
     * A user-info result goes to three names, since both the login screen and the loading screen
     * take it; the failure goes to only two, and onUserInfoLoaded has no failure counterpart.
     */
    default void onSuccess(UserInfoModel res) {
        onUserInfoSuccess(res);
        onLoginSuccess(res);
        onUserInfoLoaded(res);
    }

    default void onError(UserInfoModel res) {
        onUserInfoFailed(res);
        onLoginFailure(res);
    }

    default void onSendSmsSuccess(SmsResModel res) {
    }

    default void onSmsSuccess(SmsResModel res) {
    }

    default void onSendSmsFailed(SmsResModel res) {
    }

    default void onSendSmsFailure(SmsResModel res) {
    }

    default void onSmsFailure(SmsResModel res) {
    }

    default void onCheckSmsSuccess(CheckSmsModel res) {
    }

    default void onCheckSmsFailed(CheckSmsModel res) {
    }

    default void onCheckSmsFailure(CheckSmsModel res) {
    }

    default void onModifyPwdSuccess(ModifyPwdResModel res) {
    }

    default void onModifySuccess(ModifyPwdResModel res) {
    }

    default void onModifyPwdFailed(ModifyPwdResModel res) {
    }

    default void onModifyPwdFailure(ModifyPwdResModel res) {
    }

    default void onModifyFailure(ModifyPwdResModel res) {
    }

    default void onUserInfoSuccess(UserInfoModel res) {
    }

    default void onLoginSuccess(UserInfoModel res) {
    }

    default void onUserInfoLoaded(UserInfoModel res) {
    }

    default void onUserInfoFailed(UserInfoModel res) {
    }

    default void onLoginFailure(UserInfoModel res) {
    }
}
