package com.calvalio.pwd_modify.mvp;

import com.calvalio.base.mvp.BaseView;
import com.calvalio.pwd_modify.mvp.model.ModifyPwdResModel;
import com.calvalio.pwd_modify.mvp.model.SmsResModel;

/**
 * The modify-password screens: a sent verification code (the phone and email screens) and the new
 * password (ModifyPwdActivity). A failed send reaches onSmsFail, the name the code screens use.
 */
public interface ModifyPwdView extends BaseView {
    default void onSmsSuccess(SmsResModel res) {
    }

    default void onSmsFailure(SmsResModel res) {
        onSmsFail(res);
    }

    default void onSmsFail(SmsResModel res) {
    }

    default void onModifySuccess(ModifyPwdResModel res) {
    }

    default void onModifyFailure(ModifyPwdResModel res) {
    }
}
