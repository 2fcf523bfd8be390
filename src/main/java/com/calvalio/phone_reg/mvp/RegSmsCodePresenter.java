package com.calvalio.phone_reg.mvp;

import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.db.AppleConfigStore;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.utils.RequestParams;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.utils.SdkUtils;
import com.calvalio.login_failure.mvp.OtpLoginModel;
import com.calvalio.login_failure.mvp.SmsSendModel;
import com.calvalio.phone_reg.model.SmsResModel;

import copy.google.json.JSON;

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
        if (isViewDetached()) {
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(getResString("gsc_string_tip_phone_input"));
            return;
        }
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
        smsModel.sendOtp(map, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                SmsResModel sms;
                try {
                    sms = new JSON().fromJson(result, SmsResModel.class);
                } catch (Throwable t) {
                    SdkUtils.logError("phone_reg", t);
                    onFailure("网络异常，请重试", -11);
                    return;
                }
                if (isViewDetached()) {
                    return;
                }
                if (TextUtils.equals("0", sms.code)) {
                    getView().onSendCodeSuccess(sms);
                } else {
                    sms.custom_message = ErrorMessages.resolveMessage(sms.server_message, sms.message, sms.code);
                    getView().onSendCodeFailure(sms);
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                SmsResModel sms = new SmsResModel();
                sms.custom_message = msg;
                sms.code = String.valueOf(errorCode);
                if (isViewAttached()) {
                    getView().onSendCodeFailure(sms);
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().hideLoading();
                }
            }
        });
    }

    /**
     * onRegisterSuccess with the new account (login type "2", stored), or onRegisterFailure.
     */
    public void register(String mobile, String countryCode, String captchaKey, String code) {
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
        if (AppleConfigStore.getInstance().hasValue("activate")) {
            RequestParams.putBdInfo(map);
        }
        otpLoginModel.requestOtpLogin(map, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UserInfoModel user;
                try {
                    user = new JSON().fromJson(result, UserInfoModel.class);
                    user.login_type = "2";
                    if (TextUtils.equals("0", user.code)) {
                        RequestParams.disableBdInfo = true;
                        if (isViewDetached() || SdkUtils.showPurchaseTipIfNeeded(user, getView().getContext())) {
                            return;
                        }
                        if (!TextUtils.isEmpty(user.uid) && !TextUtils.isEmpty(user.access_key)) {
                            UserDatabase.getInstance(getView().getContext()).saveUser(user.uid, "2", user.clone());
                        }
                        getView().onRegisterSuccess(user);
                        return;
                    }
                } catch (Throwable t) {
                    SdkUtils.logError("phone_reg", t);
                    onFailure("网络异常，请重试", -11);
                    return;
                }
                user.custom_message = ErrorMessages.resolveMessage(user.server_message, user.message, user.code);
                if (isViewAttached()) {
                    getView().onRegisterFailure(user);
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                UserInfoModel user = new UserInfoModel();
                user.custom_message = msg;
                user.code = String.valueOf(errorCode);
                if (isViewAttached()) {
                    getView().onRegisterFailure(user);
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().hideLoading();
                }
            }
        });
    }

    public final String getResString(String name) {
        return getView().getContext().getString(ResourceHelper.getStringResId(getView().getContext(), name));
    }
}
