package com.calvalio.apple.mvp;

import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.apple.model.SmsResModel;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.utils.RequestParams;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.utils.SdkUtils;
import com.calvalio.tourist.mvp.SendOtpPresenter;

import copy.google.json.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds an Apple sign-in that has no account yet (login code 500065) to a phone: the SMS code,
 * then the bind with the Apple openId, which logs the user in. The bound user is stored with login
 * type "3". Results reach the view only while it is attached.
 */
public class AppleBindPresenter extends BasePresenter<AppleBindView> {
    public SendOtpPresenter otpPresenter = new SendOtpPresenter();
    public AppleBindRepository bindRepository = new AppleBindRepository();

    /**
     * First code, from AppleBindActivity: onSmsSent or onSmsFailed.
     */
    public void getSmsCode(String type, String phone, String countryCode, boolean hasCheckTerms) {
        sendOtp(type, phone, countryCode, hasCheckTerms, false);
    }

    /**
     * Code sent again, from AppleSMSCodeActivity: onSendSmsSuccess or onSendSmsFailed.
     */
    public void sendSmsCode(String type, String phone, String countryCode, boolean hasCheckTerms) {
        sendOtp(type, phone, countryCode, hasCheckTerms, true);
    }

    public final void sendOtp(String type, String phone, String countryCode, boolean hasCheckTerms, final boolean resend) {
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
        otpPresenter.sendOtp(map, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                SmsResModel sms;
                try {
                    sms = new JSON().fromJson(result, SmsResModel.class);
                    if (!TextUtils.equals("0", sms.code)) {
                        sms.custom_message = ErrorMessages.resolveMessage(sms.server_message, sms.message, sms.code);
                    }
                } catch (Throwable t) {
                    SdkUtils.logError("apple_bind", t);
                    sms = new SmsResModel();
                    sms.custom_message = "网络异常，请重试";
                    sms.code = String.valueOf(-11);
                }
                deliver(sms);
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                SmsResModel sms = new SmsResModel();
                sms.custom_message = msg;
                sms.code = String.valueOf(errorCode);
                deliver(sms);
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().dismissLoading();
                }
            }

            public void deliver(SmsResModel sms) {
                if (isViewDetached()) {
                    return;
                }
                boolean sent = TextUtils.equals("0", sms.code);
                if (resend) {
                    if (sent) {
                        getView().onSendSmsSuccess(sms);
                    } else {
                        getView().onSendSmsFailed(sms);
                    }
                } else if (sent) {
                    getView().onSmsSent(sms);
                } else {
                    getView().onSmsFailed(sms);
                }
            }
        });
    }

    /**
     * Binds the phone to the Apple sign-in of openId: onBindSuccess or onBindFailed. Unless the
     * purchase tip stops the login, the user is stored with login type "3".
     */
    public void bindPhone(String mobile, String countryCode, String captchaKey, String code, String openId) {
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
        map.put("open_id", openId);
        map.put("version", "3");
        bindRepository.bindMobile(map, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UserInfoModel user;
                try {
                    user = new JSON().fromJson(result, UserInfoModel.class);
                    user.login_type = "3";
                    if (TextUtils.equals("0", user.code)) {
                        RequestParams.disableBdInfo = true;
                        if (isViewDetached() || SdkUtils.showPurchaseTipIfNeeded(user, getView().getContext())) {
                            return;
                        }
                        if (!TextUtils.isEmpty(user.uid) && !TextUtils.isEmpty(user.access_key)) {
                            UserDatabase.getInstance(getView().getContext()).saveUser(user.uid, "3", user.clone());
                        }
                        getView().onBindSuccess(user);
                        return;
                    }
                    user.custom_message = ErrorMessages.resolveMessage(user.server_message, user.message, user.code);
                } catch (Throwable t) {
                    SdkUtils.logError("apple_bind", t);
                    user = new UserInfoModel();
                    user.custom_message = "网络异常，请重试";
                    user.code = String.valueOf(-11);
                }
                onFailed(user);
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                UserInfoModel user = new UserInfoModel();
                user.custom_message = msg;
                user.code = String.valueOf(errorCode);
                onFailed(user);
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().dismissLoading();
                }
            }

            public void onFailed(UserInfoModel user) {
                if (isViewAttached()) {
                    getView().onBindFailed(user);
                }
            }
        });
    }

    public final String getResString(String name) {
        return getView().getContext().getString(ResourceHelper.getStringResId(getView().getContext(), name));
    }
}
