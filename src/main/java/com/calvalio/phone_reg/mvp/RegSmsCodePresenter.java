/*
 * Each method checks that the view is attached, then checks the input and toasts the first problem
 * found. It then shows loading and hands a parameter map to SmsSendModel or OtpLoginModel. Their
 * Result and LoginReply callbacks turn each reply into a send-code or register call on the view.
 */
package com.calvalio.phone_reg.mvp;

import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.db.AppleConfigStore;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.utils.RequestParams;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.login_failure.mvp.OtpLoginModel;
import com.calvalio.login_failure.mvp.SmsSendModel;
import com.calvalio.phone_reg.model.SmsResModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers a phone. The code is sent with otp type "login", and the account is made by the OTP
 * login with that code: the server opens an account for a phone it does not know yet.
 */
public class RegSmsCodePresenter extends BasePresenter<RegSmsCodeView> {
    public SmsSendModel smsModel = new SmsSendModel();
    public OtpLoginModel otpLoginModel = new OtpLoginModel();

    public void sendSmsCode(String type, String phone, String countryCode, boolean hasCheckTerms) {
        // Checked before the input checks, because getResString reads the context through
        // getView().
        if (isViewDetached()) {
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(getResString("gsc_string_tip_phone_input"));
            return;
        }
        // The phone is checked first, so an empty phone shows only the phone tip even when the
        // terms are also unchecked.
        if (!hasCheckTerms) {
            ToastUtils.showToast(getResString("gsc_string_tip_terms"));
            return;
        }
        getView().showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("otp_type", type);
        map.put("otp_channel_no", phone);
        map.put("country_code", countryCode);
        map.put("otp_channel_category", "tel");
        map.put("version", "3");
        // deliver receives the parsed SmsResModel, and its ok flag picks success or failure.
        smsModel.sendOtp(map, new Result<SmsResModel>(SmsResModel.class, "phone_reg") {
            @Override
            public void deliver(SmsResModel sms, boolean ok) {
                if (ok) {
                    getView().onSendCodeSuccess(sms);
                } else {
                    getView().onSendCodeFailure(sms);
                }
            }
        });
    }

    /**
     * onRegisterSuccess with the new account (login type "2", stored), or onRegisterFailure.
     */
    public void register(String mobile, String countryCode, String captchaKey, String code) {
        // Only the code is checked before sending. Mobile and captchaKey go into the map as given,
        // even when empty.
        if (isViewDetached()) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(getResString("gsc_string_tip_sms_input"));
            return;
        }
        getView().showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("country_code", countryCode);
        map.put("captcha_key", captchaKey);
        map.put("otp", code);
        map.put("version", "3");
        // putBdInfo adds its fields only when AppleConfigStore has an "activate" value, the same
        // rule loginBySmsCode uses.
        if (AppleConfigStore.getInstance().hasValue("activate")) {
            RequestParams.putBdInfo(map);
        }
        // Login type "2" is the one PhoneLoginPresenter uses for the OTP login, so a newly
        // registered user is stored like a phone-login user.
        otpLoginModel.requestOtpLogin(map, new LoginReply("2", "phone_reg") {
            @Override
            public void loggedIn(UserInfoModel user) {
                getView().onRegisterSuccess(user);
            }

            // ok is not read here, so every deliver reaches onRegisterFailure; a successful login
            // goes through loggedIn instead.
            @Override
            public void deliver(UserInfoModel user, boolean ok) {
                getView().onRegisterFailure(user);
            }
        });
    }

    /**
     * Looks up a string resource by its name through ResourceHelper. This needs an attached view,
     * which each caller checks first.
     */
    public final String getResString(String name) {
        return getView().getContext().getString(ResourceHelper.getStringResId(getView().getContext(), name));
    }
}
