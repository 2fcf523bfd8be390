/*
 * Drives an account login. It validates the input, then on a pool thread encrypts the password and
 * builds the request for LoginModel. It turns the reply into LoginView calls. Encryption uses
 * securityService, or a server-supplied public key after a -662 reply. login calls itself again
 * for the -662 case and for one 60010 retry. Failures before the request go to onLoginResult on
 * the UI thread with code -11 or the security service's own code.
 */
package com.calvalio.account_login.mvp;

import android.app.Activity;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.db.AppleConfigStore;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.CipherBaseResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.RequestParams;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.utils.RsaUtils;
import com.calvalio.base.utils.SdkUtils;
import com.calvalio.base.utils.ThreadPoolManager;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * One model per presenter, reused by the recursive retry calls.
     */
    public LoginModel loginModel = new LoginModel();

    /**
     * cipherModel is null for a normal attempt and non-null only when retrying with a key from a
     * -662 reply. retryCount counts the 60010 retries already made.
     */
    public void login(String account, String password, ISecurityService securityService, final CipherBaseResModel cipherModel, final int retryCount, final Activity activity) {
        // If the view is detached or either field is empty, no loading is shown and nothing is
        // sent; validateInput has already shown the toast.
        if (!isViewDetached() && validateInput(account, password)) {
            getView().showLoading();
            // Encryption and request setup run off the main thread. Early failures are posted back
            // through activity.runOnUiThread.
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String encPassword;
                    if (cipherModel == null) {
                        HashMap<String, String> rsaResult = securityService.rsaLoginEncrypt(password);
                        //报错 rsaResult 为空
                        if (null == rsaResult) {
                            final UserInfoModel errorModel = new UserInfoModel();
                            errorModel.custom_message = "网络异常，请重试";
                            errorModel.code = String.valueOf(-11);
                            logEvent("rsa", "account_login", "0", "", errorModel.code, errorModel.custom_message);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isViewAttached()) {
                                        getView().onLoginResult(errorModel);
                                        getView().dismissLoading();
                                    }
                                }
                            });
                            return;
                        }
                        encPassword = rsaResult.get("rsa_cipher_str");
                        // An empty cipher string surfaces the service's rsa_message and rsa_code.
                        // If rsa_code is absent, String.valueOf turns it into the text "null".
                        if (TextUtils.isEmpty(encPassword)) {
                            final UserInfoModel errorModel = new UserInfoModel();
                            errorModel.custom_message = rsaResult.get("rsa_message");
                            errorModel.code = String.valueOf(rsaResult.get("rsa_code"));
                            logEvent("rsa", "account_login", "0", "", errorModel.code, errorModel.custom_message);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isViewAttached()) {
                                        getView().onLoginResult(errorModel);
                                        getView().dismissLoading();
                                    }
                                }
                            });
                            return;
                        }
                    } else {
                        String publicKeyStr = cipherModel.cipher_key;
                        // Strips the PEM header and footer so only the key body reaches RsaUtils.
                        // The server's hash is prepended to the password before encryption.
                        publicKeyStr = publicKeyStr.replace("-----BEGIN PUBLIC KEY-----", "");
                        publicKeyStr = publicKeyStr.replace("-----END PUBLIC KEY-----", "");
                        encPassword = RsaUtils.encryptWithPublicKey(cipherModel.hash + password, publicKeyStr);
                    }
                    Map<String, Object> params;
                    try {
                        params = createLoginParams(account, encPassword);
                    } catch (Throwable t) {
                        final UserInfoModel errorModel = new UserInfoModel();
                        errorModel.custom_message = "网络异常，请重试";
                        errorModel.code = String.valueOf(-11);
                        logEvent("rsa", "account_login", "0", "", errorModel.code, errorModel.custom_message);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isViewAttached()) {
                                    getView().onLoginResult(errorModel);
                                    getView().dismissLoading();
                                }
                            }
                        });
                        return;
                    }
                    loginModel.requestLogin(params, new RequestCallback<String>() {
                        @Override
                        public void onSuccess(String loginResult) {
                            try {
                                UserInfoModel userInfo = new Gson().fromJson(loginResult, UserInfoModel.class);
                                // Marks the user as logged in by account, type "1".
                                userInfo.login_type = "1";
                                // Code "0" is success, and later requests stop attaching bd info.
                                // If showPurchaseTipIfNeeded returns true, neither onLoginSuccess
                                // nor onLoginResult is called.
                                if (TextUtils.equals("0", userInfo.code)) {
                                    RequestParams.disableBdInfo = true;
                                    if (!SdkUtils.showPurchaseTipIfNeeded(userInfo, getView().getContext())) {

                                        // The user is saved to the local database only when both
                                        // uid and access_key are present, and the saved copy is a
                                        // clone.
                                        if (isUserValid(userInfo)) {
                                            UserDatabase.getInstance(getView().getContext()).replaceUser(userInfo.uid, "1", account, userInfo.clone());
                                        }
                                        getView().onLoginSuccess(userInfo);
                                    }
                                } else {
                                    // A -662 reply that carries both cipher_key and hash restarts
                                    // login with that key and retryCount reset to 0. If either is
                                    // missing, it falls through to the generic error path.
                                    if (TextUtils.equals(String.valueOf(-662), userInfo.code)) {
                                        CipherBaseResModel cipherModel = new Gson().fromJson(loginResult, CipherBaseResModel.class);
                                        if (cipherModel != null && !TextUtils.isEmpty(cipherModel.cipher_key) && !TextUtils.isEmpty(cipherModel.hash)) {
                                            login(account, password, securityService, cipherModel, 0, activity);
                                            return;
                                        }
                                    }
                                    //以上处理-662错误
                                    if (TextUtils.equals(String.valueOf(60010), userInfo.code) && retryCount < 1) {
                                        login(account, password, securityService, null, retryCount + 1, activity);
                                    } else {
                                        // Builds the shown message from server_message, message
                                        // and code.
                                        userInfo.custom_message = ErrorMessages.resolveMessage(userInfo.server_message, userInfo.message, userInfo.code);
                                        getView().onLoginResult(userInfo);
                                    }
                                }
                            } catch (Throwable t) {
                                SdkUtils.logError("account_login", t);
                                //处理网络异常-11错误
                                UserInfoModel userInfo = new UserInfoModel();
                                userInfo.custom_message = "网络异常，请重试";
                                userInfo.code = String.valueOf(-11);
                                if (isViewAttached()) {
                                    getView().onLoginResult(userInfo);
                                }
                            }
                        }

                        @Override
                        public void onFailure(String msg, int errorCode) {
                            UserInfoModel userInfo = new UserInfoModel();
                            userInfo.custom_message = msg;
                            userInfo.code = String.valueOf(errorCode);
                            if (isViewAttached()) {
                                getView().onLoginResult(userInfo);
                            }
                        }

                        @Override
                        public void onComplete() {
                            // LoginModel calls this after both success and failure.
                            if (isViewAttached()) {
                                getView().dismissLoading();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Account is checked first, so when both fields are empty only the account toast is shown.
     */
    public final boolean validateInput(String account, String password) {
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(getResString("gsc_string_tip_account_input"));
            return false;
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(getResString("gsc_string_pwd_input"));
            return false;
        }
        return true;
    }

    public final boolean isUserValid(UserInfoModel userInfo) {
        if (userInfo == null || TextUtils.isEmpty(userInfo.uid) || TextUtils.isEmpty(userInfo.access_key)) {
            return false;
        }
        return true;
    }

    /**
     * Resolves the string by name through the view's context, so it needs an attached view.
     */
    public final String getResString(String name) {
        return getView().getContext().getString(ResourceHelper.getStringResId(getView().getContext(), name));
    }

    /**
     * user_id takes whatever account text was entered. pwd is the encrypted string, URL-encoded as
     * UTF-8, and version is fixed at 3. Extra bd info is added only when AppleConfigStore holds an
     * "activate" value.
     */
    public final Map<String, Object> createLoginParams(String mobile, String password) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", mobile);
        params.put("pwd", URLEncoder.encode(password, "UTF-8"));
        params.put("version", 3);
        // 如果存在激活标记，附加额外请求参数
        if (AppleConfigStore.getInstance().hasValue("activate")) {
            RequestParams.putBdInfo(params);
        }
        return params;
    }
}
