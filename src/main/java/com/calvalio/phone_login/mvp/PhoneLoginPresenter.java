package com.calvalio.phone_login.mvp;

import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.db.AppleConfigStore;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.utils.RequestParams;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.login_failure.mvp.OtpLoginModel;
import com.calvalio.login_failure.mvp.SmsSendModel;
import com.calvalio.phone_login.model.SmsResModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Drives phone login: the first SMS code (PhoneLoginActivity), a resent code and the login with
 * the code (SmsCodeActivity), and the visitor login. Results reach the view only while it is
 * attached; each request shows loading until its onComplete.
 */
public class PhoneLoginPresenter extends BasePresenter<PhoneLoginView> {
    public SmsSendModel smsModel = new SmsSendModel();
    public OtpLoginModel otpLoginModel = new OtpLoginModel();
    public TouristLoginPresenter touristModel = new TouristLoginPresenter();

    /**
     * First code, from the phone screen: onSmsCodeSent or onSmsCodeFailed.
     */
    public void sendSmsCode(String type, String phone, String countryCode, boolean hasCheckTerms) {
        sendOtp(type, phone, countryCode, hasCheckTerms, false);
    }

    /**
     * Code sent again from the code screen: onSmsSendSucceeded or onSmsSendFailed.
     */
    public void requestSmsCode(String type, String phone, String countryCode, boolean hasCheckTerms) {
        sendOtp(type, phone, countryCode, hasCheckTerms, true);
    }

    public final void sendOtp(String type, String phone, String countryCode, boolean hasCheckTerms, final boolean resend) {
        if (isViewDetached() || !checkPhoneAndTerms(phone, hasCheckTerms)) {
            return;
        }
        getView().showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("otp_type", type);
        map.put("otp_channel_no", phone);
        map.put("country_code", countryCode);
        map.put("otp_channel_category", "tel");
        map.put("version", "3");
        smsModel.sendOtp(map, new Result<SmsResModel>(SmsResModel.class, "phone_login") {
            @Override
            public void deliver(SmsResModel sms, boolean sent) {
                if (resend) {
                    if (sent) {
                        getView().onSmsSendSucceeded(sms);
                    } else {
                        getView().onSmsSendFailed(sms);
                    }
                } else if (sent) {
                    getView().onSmsCodeSent(sms);
                } else {
                    getView().onSmsCodeFailed(sms);
                }
            }
        });
    }

    /**
     * OTP login with the code: onLoginSucceeded or onLoginFailed. A logged-in user (login type
     * "2") is stored unless the purchase tip stops the login.
     */
    public void loginBySmsCode(String mobile, String countryCode, String captchaKey, String code) {
        if (isViewDetached() || !validateLoginInput(mobile, code, captchaKey)) {
            return;
        }
        getView().showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("country_code", countryCode);
        map.put("captcha_key", captchaKey);
        map.put("otp", code);
        map.put("version", "3");
        if (AppleConfigStore.getInstance().hasValue("activate")) {
            RequestParams.putBdInfo(map);
        }
        otpLoginModel.requestOtpLogin(map, new LoginResult("2", false));
    }

    /**
     * Visitor login: onVisitorLoginSuccess or onAccountLoginResult. The visitor is stored with
     * login type "5", the type getSpecialUser reads back.
     */
    public void visitorLogin() {
        if (isViewDetached()) {
            return;
        }
        getView().showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("version", "3");
        touristModel.loginAsTourist(map, new LoginResult("5", true));
    }

    /**
     * Turns a login reply into the view's success or failure call.
     */
    public final class LoginResult extends LoginReply {
        public final boolean visitor;

        public LoginResult(String loginType, boolean visitor) {
            super(loginType, "phone_login");
            this.visitor = visitor;
        }

        @Override
        public void loggedIn(UserInfoModel user) {
            if (visitor) {
                getView().onVisitorLoginSuccess(user);
            } else {
                getView().onLoginSucceeded(user);
            }
        }

        @Override
        public void deliver(UserInfoModel user, boolean ok) {
            if (visitor) {
                getView().onAccountLoginResult(user);
            } else {
                getView().onLoginFailed(user);
            }
        }
    }

    /**
     * One toast for the first failed check: the phone number, then the terms.
     */
    public final boolean checkPhoneAndTerms(String phone, boolean hasCheckTerms) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(getResString("gsc_string_tip_phone_input"));
            return false;
        }
        if (!hasCheckTerms) {
            ToastUtils.showToast(getResString("gsc_string_tip_terms"));
            return false;
        }
        return true;
    }

    public final boolean validateLoginInput(String phone, String code, String captchaKey) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(getResString("gsc_string_tip_phone_input"));
            return false;
        }
        if (TextUtils.isEmpty(captchaKey)) {
            ToastUtils.showToast(getResString("gsc_string_get_safe_code"));
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(getResString("gsc_string_tip_sms_input"));
            return false;
        }
        return true;
    }

    public final String getResString(String name) {
        return getView().getContext().getString(ResourceHelper.getStringResId(getView().getContext(), name));
    }
}
