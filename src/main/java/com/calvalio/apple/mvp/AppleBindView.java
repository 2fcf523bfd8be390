package com.calvalio.apple.mvp;

import com.calvalio.apple.model.SmsResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView;

/**
 * The Apple bind screens: AppleBindActivity takes the first SMS code (onSmsSent / onSmsFailed),
 * AppleSMSCodeActivity a resent code (onSendSmsSuccess / onSendSmsFailed) and the bind
 * (onBindSuccess / onBindFailed).
 */
public interface AppleBindView extends BaseView {
    default void onSmsSent(SmsResModel res) {
    }

    default void onSmsFailed(SmsResModel res) {
    }

    default void onSendSmsSuccess(SmsResModel res) {
    }

    default void onSendSmsFailed(SmsResModel res) {
    }

    default void onBindSuccess(UserInfoModel user) {
    }

    default void onBindFailed(UserInfoModel user) {
    }

    default void onUserInfoLoaded(UserInfoModel user) {
    }

    default void onUserInfoFailed(UserInfoModel user) {
    }
}
