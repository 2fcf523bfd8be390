/*
 * Sends two requests, each in the same order: return if the view is detached, then check the one
 * required input, showing a toast and sending nothing if it is empty. It then shows loading and
 * sends a version 3 map with a Result tagged phone_bind, whose ok flag picks the success or
 * failure callback. The code goes through a SendOtpPresenter, and the bind goes through
 * LoginHostsRequest to the tel bind endpoint.
 */
package com.calvalio.three_no_account.mvp;

import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.LoginHostsRequest;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.three_no_account.model.SmsResModel;
import com.calvalio.tourist.mvp.SendOtpPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds a safe phone to an account that has none (login code 500031): the SMS code for the phone,
 * then the bind with the account's access_key and uid. Results reach the view only while it is
 * attached; each request shows loading until its onComplete.
 */
public class PhoneBindPresenter extends BasePresenter<PhoneBindView> {
    public SendOtpPresenter otpPresenter = new SendOtpPresenter();
    public LoginHostsRequest bindRequest = new LoginHostsRequest();

    public void sendSmsCode(String type, String phone, String countryCode) {
        if (isViewDetached()) {
            return;
        }
        // Only an empty phone is rejected here; no format or country code check is made in this
        // method.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(getResString("gsc_string_tip_phone_input"));
            return;
        }
        getView().showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("otp_type", type);
        map.put("otp_channel_no", phone);
        map.put("country_code", countryCode);
        // The channel is always tel here, whatever type is passed; type only sets otp_type.
        map.put("otp_channel_category", "tel");
        map.put("version", "3");
        otpPresenter.sendOtp(map, new Result<SmsResModel>(SmsResModel.class, "phone_bind") {
            @Override
            public void deliver(SmsResModel sms, boolean ok) {
                if (ok) {
                    getView().onSendSmsSuccess(sms);
                } else {
                    getView().onSendSmsFailure(sms);
                }
            }
        });
    }

    /**
     * requestSmsCode and sendCode are other names for sendSmsCode, with the same arguments and
     * checks.
     */
    public void requestSmsCode(String type, String phone, String countryCode) {
        sendSmsCode(type, phone, countryCode);
    }

    public void sendCode(String type, String phone, String countryCode) {
        sendSmsCode(type, phone, countryCode);
    }

    /**
     * Binds the phone to the account of accessKey and uid: onBindSuccess or onBindFailure.
     */
    public void bindPhone(String accessKey, String uid, String phone, String countryCode, String captchaKey, String code) {
        if (isViewDetached()) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(getResString("gsc_string_tip_sms_input"));
            return;
        }
        getView().showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("access_key", accessKey);
        map.put("uid", uid);
        map.put("tel", phone);
        map.put("country_code", countryCode);
        map.put("captcha_key", captchaKey);
        // The phone goes out as tel and the code as otp, the keys the bind endpoint reads.
        map.put("otp", code);
        map.put("version", "3");
        bindRequest.post("/api/external/bind/tel/v3", map, new Result<UserInfoModel>(UserInfoModel.class, "phone_bind") {
            @Override
            public void deliver(UserInfoModel user, boolean ok) {
                if (ok) {
                    getView().onBindSuccess(user);
                } else {
                    getView().onBindFailure(user);
                }
            }
        });
    }

    /**
     * Needs an attached view for its context; both callers reach it only after their
     * isViewDetached check.
     */
    public final String getResString(String name) {
        return getView().getContext().getString(ResourceHelper.getStringResId(getView().getContext(), name));
    }
}
