/*
 * Drives the forgot-password flow against the server: each public method builds a parameter map,
 * passes it to one of four request objects with a ResponseCallback, and reports the outcome to the
 * attached view through onSuccess or onError. Every callback parses the JSON body with Gson and
 * treats code "0" as success. Any other code gets a display message from
 * ErrorMessages.resolveMessage and an analytics logEvent. Parse errors and transport failures
 * produce a locally built model instead. The password reset first encrypts the password on a
 * ThreadPoolManager worker and posts its early failures back through the Activity's UI thread.
 */
package com.calvalio.pwd_forgot.mvp;

import android.app.Activity;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.db.AppleConfigStore;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.ResponseCallback;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.RequestParams;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.utils.SdkUtils;
import com.calvalio.base.utils.ThreadPoolManager;
import com.calvalio.pwd_forgot.model.CheckSmsModel;
import com.calvalio.pwd_forgot.model.ModifyPwdResModel;
import com.calvalio.pwd_forgot.model.SmsResModel;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Presenter of the forgot-password flow: sending and checking codes, resetting the password and logging in.
 */
public class ForgotPwdPresenter extends BasePresenter<ForgotPwdResetView> {
    /**
     * The four request objects are created once in the constructor and reused for every call; each
     * public method uses exactly one of them, with sendSmsCode and sendEmailSmsCode sharing
     * smsModel.
     */
    private PasswordResetPresenter modifyPwdModel;
    private OtpLoginPresenter loginModel;
    private SendOtpModel smsModel;
    private CheckResetMsgModel checkSmsModel;

    public ForgotPwdPresenter() {
        this.modifyPwdModel = new PasswordResetPresenter();
        this.loginModel = new OtpLoginPresenter();
        this.smsModel = new SendOtpModel();
        this.checkSmsModel = new CheckResetMsgModel();
    }


    /**
     * 发送短信
     *
     * @param otpType      otp_type
     * @param otpChannelNo otp_channel_no
     * @param countryCode  国家码
     */
    public void sendSmsCode(String otpType, String otpChannelNo, String countryCode) {
        // A detached view ends the call silently; every later getView() call assumes the view is
        // still attached when the callback fires.
        if (isViewDetached()) return;
        getView().showLoading();
        // buildSmsParams fixes otp_channel_category to "tel", so this method only sends phone
        // codes, while the email variant passes its category through.
        Map<String, Object> params = buildSmsParams(otpType, otpChannelNo, countryCode);
        // onSuccess only casts the raw response to String and forwards it to handleResponse, where
        // parsing and the success/error decision happen.
        smsModel.sendOtp(params, new ResponseCallback() {
            public void handleResponse(String jsonResponse) {
                try {
                    SmsResModel resModel = new Gson().fromJson(jsonResponse, SmsResModel.class);
                    // TextUtils.equals treats a null code as a mismatch, so a body without a code
                    // takes the error branch; for example {"code":"0"} reaches onSuccess while
                    // {"code":"1001"} reaches onError. An empty body makes Gson return null, so
                    // the field access throws and lands in the catch.
                    if (TextUtils.equals("0", resModel.code)) {
                        getView().onSuccess(resModel);
                    } else {
                        // custom_message is the single field the view shows, so it is filled from
                        // the server's three fields before onError is called.
                        resModel.custom_message = ErrorMessages.resolveMessage(resModel.server_message, resModel.message, resModel.code);
                        getView().onError(resModel);
                        // logEvent receives action name, page tag, shown message, an empty uid,
                        // code and raw message; it runs only on failure paths.
                        logEvent("phoneSmsCode", "forgotPwd", resModel.custom_message, "", resModel.code, resModel.message);
                    }
                } catch (Exception e) {
                    // The catch also covers exceptions thrown by the view's own onSuccess or
                    // onError, since those calls sit inside the try.
                    SmsResModel resModel = new SmsResModel();
                    resModel.custom_message = "网络异常，请重试";
                    // The fixed local code -11 marks failures detected on the client; message
                    // stays unset, so the log gets its default value.
                    resModel.code = String.valueOf(-11);
                    getView().onError(resModel);
                    logEvent("phoneSmsCode", "forgotPwd", resModel.custom_message, "", resModel.code, resModel.message);
                }
            }

            @Override
            public void onFailure(String error, int code) {
                // Transport failures show the callback's error text unchanged and keep its numeric
                // code as a string.
                SmsResModel na = new SmsResModel();
                na.custom_message = error;
                na.code = String.valueOf(code);
                getView().onError(na);
                logEvent("phoneSmsCode", "forgotPwd", na.custom_message, "", na.code, na.message);
            }

            @Override
            public void onComplete() {
                // Loading is hidden here rather than in the success or failure handlers, so one
                // place closes the spinner for every outcome.
                getView().hideLoading();
            }

            @Override
            public void onSuccess(Object response) {
                handleResponse((String) response);
            }
        });
    }

    /**
     * 发送邮箱验证码
     *
     * @param imgCode            图形验证码串
     * @param challenge          极验参数值
     * @param validate           极验参数值
     * @param seccode            极验参数值
     * @param ctoken             极验参数值
     * @param otpType            短信接口使用的属性
     * @param otpChannelNo       短信接口使用的属性
     * @param otpChannelCategory 短信接口使用的属性
     */
    public void sendEmailSmsCode(String imgCode, String challenge, String validate, String seccode, String ctoken,
                                 String otpType, String otpChannelNo, String otpChannelCategory) {
        // buildEmailSmsParams sends either img_code or the challenge, validate and seccode trio,
        // chosen by whether imgCode is empty.
        Map<String, Object> params = buildEmailSmsParams(imgCode, challenge, validate, seccode, ctoken, otpType, otpChannelNo, otpChannelCategory);
        smsModel.sendOtp(params, new ResponseCallback() {
            public void handleResponse(String jsonResponse) {
                try {
                    SmsResModel resModel = new Gson().fromJson(jsonResponse, SmsResModel.class);
                    if (TextUtils.equals("0", resModel.code)) {// sms code send to email
                        getView().onSuccess(resModel);
                    } else {
                        resModel.custom_message = ErrorMessages.resolveMessage(resModel.server_message, resModel.message, resModel.code);
                        getView().onError(resModel);
                        // The event name "emailSmsCode" keeps these failures apart from the phone
                        // path's "phoneSmsCode" in the logs.
                        logEvent("emailSmsCode", "forgotPwd", resModel.custom_message, "", resModel.code, resModel.message);
                    }
                } catch (Exception e) {
                    SmsResModel resModel = new SmsResModel();
                    resModel.custom_message = "网络异常，请重试";
                    resModel.code = String.valueOf(-11);
                    getView().onError(resModel);
                    logEvent("emailSmsCode", "forgotPwd", resModel.custom_message, "", resModel.code, resModel.message);
                }
            }

            @Override
            public void onFailure(String error, int code) {
                SmsResModel na = new SmsResModel();
                na.custom_message = error;
                na.code = String.valueOf(code);
                getView().onError(na);
                logEvent("emailSmsCode", "forgotPwd", na.custom_message, "", na.code, na.message);
            }

            @Override
            public void onComplete() {
                getView().hideLoading();
            }

            @Override
            public void onSuccess(Object response) {
                handleResponse((String) response);
            }
        });
    }

    /**
     * 验证短信
     *
     * @param verifyTkt     验证ticket
     * @param verifyTktType 验证ticket类型
     * @param captchaKey    图形验证码
     * @param smsCode       verify_code
     */
    public void checkSms(String verifyTkt, String verifyTktType, String captchaKey, String smsCode) {
        if (isViewDetached()) return;
        getView().showLoading();
        // buildVerifyParams turns a null or empty captchaKey into "", so the key is always present
        // in the request.
        Map<String, Object> params = buildVerifyParams(verifyTkt, verifyTktType, captchaKey, smsCode);
        checkSmsModel.checkResetMsg(params, new ResponseCallback() {
            public void handleResponse(String jsonResponse) {
                try {
                    CheckSmsModel resModel = new Gson().fromJson(jsonResponse, CheckSmsModel.class);
                    if (TextUtils.equals("0", resModel.code)) {
                        getView().onSuccess(resModel);
                    } else {
                        resModel.custom_message = ErrorMessages.resolveMessage(resModel.server_message, resModel.message, resModel.code);
                        // In this method the event is logged before the view is told, the reverse
                        // of the other handlers.
                        logEvent("checkSms", "forgotPwd", resModel.custom_message, "", resModel.code, resModel.message);
                        getView().onError(resModel);
                    }
                } catch (Exception e) {
                    CheckSmsModel resModel = new CheckSmsModel();
                    resModel.custom_message = "网络异常，请重试";
                    resModel.code = String.valueOf(-11);
                    getView().onError(resModel);
                    logEvent("checkSms", "forgotPwd", resModel.custom_message, "", resModel.code, resModel.message);
                }
            }

            @Override
            public void onFailure(String error, int code) {
                CheckSmsModel na = new CheckSmsModel();
                na.custom_message = error;
                na.code = String.valueOf(code);
                getView().onError(na);
                logEvent("checkSms", "forgotPwd", na.custom_message, "", na.code, na.message);
            }

            @Override
            public void onComplete() {
                getView().hideLoading();
            }

            @Override
            public void onSuccess(Object response) {
                handleResponse((String) response);
            }
        });
    }

    /**
     * 修改密码
     *
     * @param verifyTkt     验证ticket
     * @param verifyTktType 验证ticket类型
     * @param captchaKey    captcha_key
     * @param pwd           密码，加密后同时作为 pwd 与 confirm_pwd 提交
     * @param confirmPwd    确认密码（未使用）
     * @param verifyCode    verify_code - > otp值
     */
    public void modifyPassword(final String verifyTkt, final String verifyTktType, final String captchaKey, final String pwd, final String confirmPwd, final String verifyCode, final ISecurityService securityService, final Activity activity) {
        // The check and showLoading run on the caller's thread before any work is handed to the
        // pool.
        if (isViewDetached()) return;
        getView().showLoading();
        // Encryption runs on a pooled background thread; every view update made directly from this
        // thread is wrapped in activity.runOnUiThread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The returned map carries rsa_cipher_str on success, or rsa_message and rsa_code
                // describing why encryption produced nothing.
                final HashMap<String, String> rsaMap = securityService.rsaForgotPwdEncrypt(pwd);
                // Three outcomes follow: a null map gives the generic -11 error, an empty cipher
                // gives the service's own message and code, and only a non-empty cipher goes on to
                // the request.
                if (rsaMap != null) {
                    final String rsaPwd = rsaMap.get("rsa_cipher_str");
                    if (TextUtils.isEmpty(rsaPwd)) {
                        final ModifyPwdResModel resModel = new ModifyPwdResModel();
                        resModel.custom_message = rsaMap.get("rsa_message");
                        // String.valueOf on a missing rsa_code yields the four-letter string
                        // "null" rather than a null code.
                        resModel.code = String.valueOf(rsaMap.get("rsa_code"));
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getView().onError(resModel);
                                // hideLoading is called explicitly because no ResponseCallback
                                // exists on this path to run onComplete.
                                getView().hideLoading();
                            }
                        });
                    } else {
                        Map params = null;
                        try {
                            // The encrypted string is submitted as both pwd and confirm_pwd, and
                            // buildModifyPwdParams URL-encodes each with UTF-8 before it goes into
                            // the map.
                            params = buildModifyPwdParams(verifyTkt, verifyTktType, captchaKey, rsaPwd, rsaPwd, verifyCode);
                        } catch (Throwable e) {
                            final ModifyPwdResModel resModel = new ModifyPwdResModel();
                            resModel.custom_message = "网络异常，请重试";
                            resModel.code = String.valueOf(-11);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getView().onError(resModel);
                                    getView().hideLoading();
                                }
                            });
                            return;
                        }
                        // resetPassword is called from the worker thread, and this callback
                        // updates the view without runOnUiThread, so its thread depends on how
                        // resetPassword dispatches callbacks.
                        modifyPwdModel.resetPassword(params, new ResponseCallback() {
                            public void handleResponse(String jsonResponse) {
                                try {
                                    ModifyPwdResModel resModel = new Gson().fromJson(jsonResponse, ModifyPwdResModel.class);
                                    if (TextUtils.equals("0", resModel.code)) {
                                        getView().onSuccess(resModel);
                                    } else {
                                        resModel.custom_message = ErrorMessages.resolveMessage(resModel.server_message, resModel.message, resModel.code);
                                        getView().onError(resModel);
                                        logEvent("modifyPwd", "forgotPwd", resModel.custom_message, "", resModel.code, resModel.message);
                                    }
                                } catch (Exception e) {
                                    ModifyPwdResModel resModel = new ModifyPwdResModel();
                                    resModel.custom_message = "网络异常，请重试";
                                    resModel.code = String.valueOf(-11);
                                    getView().onError(resModel);
                                    logEvent("modifyPwd", "forgotPwd", resModel.custom_message, "", resModel.code, resModel.message);
                                }
                            }

                            @Override
                            public void onFailure(String error, int code) {
                                ModifyPwdResModel na = new ModifyPwdResModel();
                                na.custom_message = error;
                                na.code = String.valueOf(code);
                                getView().onError(na);
                                logEvent("modifyPwd", "forgotPwd", na.custom_message, "", na.code, na.message);
                            }

                            @Override
                            public void onComplete() {
                                getView().hideLoading();
                            }

                            @Override
                            public void onSuccess(Object response) {
                                handleResponse((String) response);
                            }
                        });
                    }
                } else {
                    // A null map from the security service is reported with the same generic -11
                    // error used for parse failures.
                    final ModifyPwdResModel resModel = new ModifyPwdResModel();
                    resModel.custom_message = "网络异常，请重试";
                    resModel.code = String.valueOf(-11);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getView().onError(resModel);
                            getView().hideLoading();
                        }
                    });
                }
            }
        });
    }

    /**
     * 登录
     *
     * @param mobile      手机号
     * @param countryCode 国家码
     * @param captchaKey  图形验证码串
     * @param smsCode     短信验证码 (otp)
     */
    public void submitLogin(final String mobile, final String countryCode, final String captchaKey, final String smsCode) {
        if (isViewDetached()) return;
        // An empty OTP shows a toast and returns before showLoading, so no spinner needs closing.
        if (!isSmsCodeValid(smsCode)) return;
        getView().showLoading();
        // buildLoginParams adds the extra info from RequestParams.putBdInfo only when
        // AppleConfigStore holds an "activate" value.
        Map<String, Object> params = buildLoginParams(mobile, countryCode, captchaKey, smsCode);
        loginModel.loginWithOtp(params, new ResponseCallback() {
            public void handleResponse(String jsonResponse) {
                try {
                    UserInfoModel userInfo = new Gson().fromJson(jsonResponse, UserInfoModel.class);
                    // login_type is set before the code check, so both success and error models
                    // carry "2", and the same value is passed to saveUser.
                    userInfo.login_type = "2";
                    if (TextUtils.equals("0", userInfo.code)) {
                        // The shared static flag on RequestParams is set as soon as the login
                        // succeeds, even when the purchase tip then stops the flow.
                        RequestParams.disableBdInfo = true;
                        // When showPurchaseTipIfNeeded returns true, the user is neither saved nor
                        // reported through onSuccess or onError; only onComplete hides the
                        // loading.
                        if (!SdkUtils.showPurchaseTipIfNeeded(userInfo, getView().getContext())) {
                            // The user is stored only when both uid and access_key are present,
                            // and a clone is saved; onSuccess is still called when they are
                            // missing.
                            if (isUserInfoValid(userInfo)) {
                                UserDatabase.getInstance(getView().getContext()).saveUser(userInfo.uid, "2", userInfo.clone());
                            }
                            getView().onSuccess(userInfo);
                        }
                    } else {
                        userInfo.custom_message = ErrorMessages.resolveMessage(userInfo.server_message, userInfo.message, userInfo.code);
                        getView().onError(userInfo);
                        // The uid is logged when the failed response contains one, otherwise an
                        // empty string.
                        logEvent("phoneLogin", "forgotPwd", userInfo.custom_message, TextUtils.isEmpty(userInfo.uid) ? "" : userInfo.uid, userInfo.code, userInfo.message);
                    }
                } catch (Exception e) {
                    UserInfoModel na = new UserInfoModel();
                    na.custom_message = "网络异常，请重试";
                    na.code = String.valueOf(-11);
                    getView().onError(na);
                    // A freshly built model has no uid, so this log line always sends an empty
                    // uid.
                    logEvent("phoneLogin", "forgotPwd", na.custom_message, TextUtils.isEmpty(na.uid) ? "" : na.uid, na.code, na.message);
                }
            }

            @Override
            public void onFailure(String error, int code) {
                UserInfoModel na = new UserInfoModel();
                na.custom_message = error;
                na.code = String.valueOf(code);
                getView().onError(na);
                logEvent("phoneLogin", "forgotPwd", na.custom_message, TextUtils.isEmpty(na.uid) ? "" : na.uid, na.code, na.message);
            }

            @Override
            public void onComplete() {
                getView().hideLoading();
            }

            @Override
            public void onSuccess(Object response) {
                handleResponse((String) response);
            }
        });
    }

    /**
     * Only emptiness is checked here; length and format are left to the server.
     */
    private boolean isSmsCodeValid(String smsCode) {
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showToast(getResString("gsc_string_tip_sms_input"));
            return false;
        }
        return true;
    }

    /**
     * Returns false for a null model or for an empty uid or access_key; these two fields decide
     * whether a login is persisted.
     */
    private boolean isUserInfoValid(UserInfoModel userInfoModel) {
        if (userInfoModel == null || TextUtils.isEmpty(userInfoModel.uid) || TextUtils.isEmpty(userInfoModel.access_key))
            return false;
        return true;
    }

    /**
     * The string resource is looked up by name through ResourceHelper, so this needs an attached
     * view for its Context.
     */
    private String getResString(String key) {
        return getView().getContext().getString(ResourceHelper.getStringResId(getView().getContext(), key));
    }

    /**
     * Both password fields arrive already encrypted; this method only URL-encodes them and
     * attaches the ticket, captcha and OTP.
     */
    private Map<String, Object> buildModifyPwdParams(String verifyTkt, String verifyTktType, String captchaKey, String pwd, String confirmPwd, String verifyCode) throws UnsupportedEncodingException {
        Map<String, Object> params = new HashMap<>();
        params.put("verify_tkt", verifyTkt);
        params.put("verify_tkt_type", verifyTktType);
        params.put("pwd", URLEncoder.encode(pwd, "UTF-8"));
        params.put("confirm_pwd", URLEncoder.encode(confirmPwd, "UTF-8"));
        params.put("captcha_key", captchaKey);
        params.put("verify_code", verifyCode);
        params.put("version", "3");
        return params;
    }

    /**
     * Unlike buildLoginParams, a missing captcha key is sent as an empty string, not null.
     */
    private Map<String, Object> buildVerifyParams(String verifyTkt, String verifyTktType, String captchaKey, String smsCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("verify_tkt", verifyTkt);
        params.put("verify_tkt_type", verifyTktType);
        if (!TextUtils.isEmpty(captchaKey)) {
            params.put("captcha_key", captchaKey);
        } else {
            params.put("captcha_key", "");
        }
        params.put("verify_code", smsCode);
        params.put("version", "3");
        return params;
    }

    /**
     * captchaKey is put as given and may be null here; the OTP goes under the key otp rather than
     * verify_code.
     */
    private Map<String, Object> buildLoginParams(String mobile, String countryCode, String captchaKey, String smsCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("country_code", countryCode);
        params.put("captcha_key", captchaKey);
        params.put("otp", smsCode);
        params.put("version", "3");
        // The extra info is added only when the "activate" value exists, so its presence depends
        // on earlier config stored in AppleConfigStore.
        if (AppleConfigStore.getInstance().hasValue("activate")) {
            RequestParams.putBdInfo(params);
        }
        return params;
    }

    /**
     * Every field except the three arguments is fixed: the channel category is "tel" and version
     * is "3".
     */
    private Map<String, Object> buildSmsParams(String otpType, String otpChannelNo, String countryCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("otp_type", otpType);
        params.put("otp_channel_no", otpChannelNo);
        params.put("country_code", countryCode);
        params.put("otp_channel_category", "tel");
        params.put("version", "3");
        return params;
    }

    /**
     * A non-empty imgCode sends only img_code; for example imgCode "" sends challenge, validate
     * and seccode instead. The yzresult argument fills the validate key, and ctoken is sent in
     * both cases.
     */
    private Map<String, Object> buildEmailSmsParams(String imgCode, String challenge, String yzresult, String seccode, String ctoken, String otpType, String otpChannelNo, String otpChannelCategory) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(imgCode)) {
            params.put("img_code", imgCode);
        } else {
            params.put("challenge", challenge);
            params.put("validate", yzresult);
            params.put("seccode", seccode);
        }
        params.put("ctoken", ctoken);
        params.put("otp_type", otpType);
        params.put("otp_channel_no", otpChannelNo);
        params.put("otp_channel_category", otpChannelCategory);
        params.put("version", "3");
        return params;
    }
}
