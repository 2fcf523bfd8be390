package com.calvalio.apple.mvp;

import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.apple.model.SmsResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.tourist.mvp.SendOtpPresenter;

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
        otpPresenter.sendOtp(map, new Result<SmsResModel>(SmsResModel.class, "apple_bind") {
            @Override
            public void deliver(SmsResModel sms, boolean sent) {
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
        bindRepository.bindMobile(map, new LoginReply("3", "apple_bind") {
            @Override
            public void loggedIn(UserInfoModel user) {
                getView().onBindSuccess(user);
            }

            @Override
            public void deliver(UserInfoModel user, boolean ok) {
                getView().onBindFailed(user);
            }
        });
    }

    public final String getResString(String name) {
        return getView().getContext().getString(ResourceHelper.getStringResId(getView().getContext(), name));
    }
}
