/*
 * Both requests follow one pattern: return at once if the view is detached, show loading, build a
 * parameter map with version 3, and hand it to the model with a Result whose deliver maps ok to
 * the view's success or failure call. modifyPwd encrypts and builds its map on a ThreadPoolManager
 * thread. Its Result's handle may restart modifyPwd with a new cipher or a new retry count, so one
 * user action can send more than one request.
 */
package com.calvalio.pwd_modify.mvp;

import android.app.Activity;
import android.text.TextUtils;

import com.calvalio.base.model.CipherBaseResModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.RsaUtils;
import com.calvalio.base.utils.ThreadPoolManager;
import com.calvalio.pwd_modify.mvp.model.ModifyPwdResModel;
import com.calvalio.pwd_modify.mvp.model.SmsResModel;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the verification code of a password change to the account's phone or email, and sets the
 * new password. The password is RSA-encrypted as for the account login: with the key of the
 * cipher service, or with the key and hash a -662 reply carries; a 60010 reply retries once.
 */
public class ModifyPwdPresenter extends BasePresenter<ModifyPwdView> {
    public PwdModifyPresenter model = new PwdModifyPresenter();

    /**
     * imgCode, or else challenge, validate and seccode, are the captcha's answer; channelCategory
     * is "tel" or "mail".
     */
    public void sendVerifyCode(String uid, String imgCode, String challenge, String validate, String seccode, String ctoken,
                               String otpType, String channelCategory) {
        if (isViewDetached()) {
            return;
        }
        getView().showLoading();
        // Only one captcha form is sent: a non-empty imgCode wins, and the three slider fields are
        // then left out even if they are set.
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(imgCode)) {
            params.put("img_code", imgCode);
        } else {
            params.put("challenge", challenge);
            params.put("validate", validate);
            params.put("seccode", seccode);
        }
        params.put("ctoken", ctoken);
        params.put("uid", uid);
        params.put("otp_type", otpType);
        params.put("otp_channel_category", channelCategory);
        params.put("version", "3");
        model.sendOtp(params, new Result<SmsResModel>(SmsResModel.class, null) {
            @Override
            public void deliver(SmsResModel sms, boolean ok) {
                if (ok) {
                    getView().onSmsSuccess(sms);
                } else {
                    getView().onSmsFailure(sms);
                }
            }
        });
    }

    /**
     * Encryption and the request run off the calling thread; results come back on the UI thread.
     * retries counts the 60010 retries so far.
     */
    public void modifyPwd(final String uid, final String verifyTktType, final String captchaKey, final String pwd, final String rePwd,
                          final String verifyCode, final ISecurityService securityService, final CipherBaseResModel cipher,
                          final int retries, final Activity activity) {
        if (isViewDetached()) {
            return;
        }
        getView().showLoading();
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String cipherText;
                // Without a cipher, the security service encrypts. A null map or an empty
                // rsa_cipher_str ends the change here: a null map gives the fixed network message
                // with code -11, and otherwise the service's own rsa_message and rsa_code are
                // used.
                if (cipher == null) {
                    HashMap<String, String> rsa = securityService.rsaLoginEncrypt(pwd);
                    cipherText = rsa == null ? null : rsa.get("rsa_cipher_str");
                    if (TextUtils.isEmpty(cipherText)) {
                        failOnUi(rsa == null ? "网络异常，请重试" : rsa.get("rsa_message"),
                                rsa == null ? String.valueOf(-11) : String.valueOf(rsa.get("rsa_code")), activity);
                        return;
                    }
                } else {
                    // With a cipher from a -662 reply, the hash goes in front of the password
                    // before encryption: hash h1 and password abc encrypt "h1abc". The PEM header
                    // and footer lines are stripped so only the key body reaches RsaUtils.
                    cipherText = RsaUtils.encryptWithPublicKey(cipher.hash + pwd, cipher.cipher_key
                            .replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", ""));
                }
                Map<String, Object> params = new HashMap<>();
                // encode declares UnsupportedEncodingException and throws on a null cipher text,
                // so either case is caught here and ends in failOnUi with code -11.
                try {
                    params.put("uid", uid);
                    params.put("verify_tkt_type", verifyTktType);
                    params.put("captcha_key", captchaKey);
                    // Both fields were checked equal on the screen, so one cipher text serves both.
                    params.put("pwd", URLEncoder.encode(cipherText, "UTF-8"));
                    params.put("confirm_pwd", URLEncoder.encode(cipherText, "UTF-8"));
                    params.put("verify_code", verifyCode);
                    params.put("version", "3");
                } catch (Throwable t) {
                    failOnUi("网络异常，请重试", String.valueOf(-11), activity);
                    return;
                }
                model.modifyPwd(params, new Result<ModifyPwdResModel>(ModifyPwdResModel.class, "modify_pwd") {
                    @Override
                    public boolean handle(ModifyPwdResModel res, String result) {
                        // A -662 reply carries a server key and hash; if both are present, the
                        // change restarts with them and the retry count goes back to 0. In both
                        // cases handle returns true.
                        if (TextUtils.equals(String.valueOf(-662), res.code)) {
                            CipherBaseResModel serverCipher = new Gson().fromJson(result, CipherBaseResModel.class);
                            if (!TextUtils.isEmpty(serverCipher.cipher_key) && !TextUtils.isEmpty(serverCipher.hash)) {
                                modifyPwd(uid, verifyTktType, captchaKey, pwd, rePwd, verifyCode, securityService, serverCipher, 0, activity);
                            }
                            return true;
                        }
                        // A 60010 reply restarts once with the security service's encryption. The
                        // first call has retries 0 and restarts with 1; a second 60010 finds 1 < 1
                        // false and returns false like any other reply.
                        if (TextUtils.equals(String.valueOf(60010), res.code) && retries < 1) {
                            modifyPwd(uid, verifyTktType, captchaKey, pwd, rePwd, verifyCode, securityService, null, retries + 1, activity);
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void deliver(ModifyPwdResModel res, boolean ok) {
                        if (ok) {
                            getView().onModifySuccess(res);
                        } else {
                            getView().onModifyFailure(res);
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds a failure model with the given message and code and posts it to the activity's UI
     * thread, because it is called from the pool thread; the attached check there covers a screen
     * that closed while the work ran.
     */
    public final void failOnUi(String message, String code, Activity activity) {
        final ModifyPwdResModel res = new ModifyPwdResModel();
        res.custom_message = message;
        res.code = code;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isViewAttached()) {
                    getView().onModifyFailure(res);
                    getView().hideLoading();
                }
            }
        });
    }
}
