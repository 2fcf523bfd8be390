package com.calvalio.login_failure.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.login_failure.model.SmsResModel;

/**
 * The re-login SMS screen. The presenter reports a sent code as onSendSmsSuccess/Failure, which
 * reach the activity's onSmsSuccess/Failure.
 */
public interface LoginSmsCodeView extends BaseView {
    void onSmsSuccess(SmsResModel resp);

    void onSmsFailure(SmsResModel resp);

    void onLoginSuccess(UserInfoModel model);

    void onLoginFailure(UserInfoModel model);

    default void onSendSmsSuccess(SmsResModel resp) {
        onSmsSuccess(resp);
    }

    default void onSendSmsFailure(SmsResModel resp) {
        onSmsFailure(resp);
    }
}
