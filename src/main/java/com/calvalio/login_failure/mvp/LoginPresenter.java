/*
 * Drives a password login for an AgainLoginView. It validates the input, shows loading, encrypts
 * the password on a pool thread, sends the request through LoginModel and reports the outcome to
 * the view. When no CipherBaseResModel is given, ISecurityService encrypts the password; when one
 * is given, its server key and hash are used instead. Failures found before the request are posted
 * with runOnUiThread, while later results arrive through ResultCallback, where onComplete hides
 * loading. Code -662 restarts login with a fresh key and hash, and code 60010 restarts it once
 * with local encryption, limited by the counter i.
 */
package com.calvalio.login_failure.mvp;

import android.app.Activity;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.CipherBaseResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.utils.RsaUtils;
import com.calvalio.base.utils.SdkUtils;
import com.calvalio.base.utils.ThreadPoolManager;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter<AgainLoginView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One LoginModel serves every attempt made by this presenter, including the attempts restarted
     * from handleLoginResponse.
     */
    public LoginModel loginModel = new LoginModel();

    /**
     * i counts retries for code 60010: a caller passing 0 allows one local-encryption retry, and a
     * value of 1 or more allows none. activity is used only to post early failures to its UI
     * thread.
     */
    public void login(final String userId, final String password, final ISecurityService iSecurityService, final CipherBaseResModel cipherBaseResModel, final int i, final Activity activity) {
        // Nothing starts if the view is detached or checkInput rejects the input. checkInput shows
        // its own toast in that case, and no loading is shown.
        if (!PatchProxy.proxy(new Object[]{userId, password, iSecurityService, cipherBaseResModel, new Integer(i), activity}, this, changeQuickRedirect, false, 4638, new Class[]{String.class, String.class, ISecurityService.class, CipherBaseResModel.class, Integer.TYPE, Activity.class}, Void.TYPE).isSupported && !isViewDetached() && checkInput(userId, password)) {
            getView().showLoading();
            // Encryption and parameter building run off the calling thread, so the view calls made
            // from this Runnable are wrapped in runOnUiThread.
            ThreadPoolManager.getInstance().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    String cipherText;
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4645, new Class[0], Void.TYPE).isSupported) {
                        Map<String, Object> params = null;
                        // Without a server key, the security service encrypts the password itself
                        // and returns a map holding either the cipher or an error.
                        if (cipherBaseResModel == null) {
                            HashMap<String, String> rsaLoginEncrypt = iSecurityService.rsaLoginEncrypt(password);
                            // A null map yields code -11 with a fixed network-error message. It is
                            // logged as an again_rsa event before the view is told.
                            if (rsaLoginEncrypt == null) {
                                final UserInfoModel userInfoModel = new UserInfoModel();
                                userInfoModel.custom_message = "网络异常，请重试";
                                userInfoModel.code = String.valueOf(-11);
                                LoginPresenter.this.logEvent("again_rsa", "account_login", "0", "", userInfoModel.code, userInfoModel.custom_message);
                                activity.runOnUiThread(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    public void run() {
                                        // The view may have gone away while the pool thread
                                        // worked, so it is checked again before onLoginFailed and
                                        // hideLoading.
                                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4647, new Class[0], Void.TYPE).isSupported && LoginPresenter.this.isViewAttached()) {
                                            LoginPresenter.this.getView().onLoginFailed(userInfoModel);
                                            LoginPresenter.this.getView().hideLoading();
                                        }
                                    }
                                });
                                return;
                            }
                            String rsaCipher = rsaLoginEncrypt.get("rsa_cipher_str");
                            // An empty cipher means the service failed, and its rsa_message and
                            // rsa_code become the failure shown to the view. If rsa_code is
                            // absent, String.valueOf turns the null into the text "null".
                            if (TextUtils.isEmpty(rsaCipher)) {
                                final UserInfoModel rsaErrorModel = new UserInfoModel();
                                rsaErrorModel.custom_message = rsaLoginEncrypt.get("rsa_message");
                                rsaErrorModel.code = String.valueOf(rsaLoginEncrypt.get("rsa_code"));
                                LoginPresenter loginPresenter = LoginPresenter.this;
                                loginPresenter.logEvent("again_rsa", "account_login", "0", "", rsaErrorModel.code, rsaErrorModel.custom_message);
                                activity.runOnUiThread(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    public void run() {
                                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4646, new Class[0], Void.TYPE).isSupported && LoginPresenter.this.isViewAttached()) {
                                            LoginPresenter.this.getView().onLoginFailed(rsaErrorModel);
                                            LoginPresenter.this.getView().hideLoading();
                                        }
                                    }
                                });
                                return;
                            }
                            cipherText = rsaCipher;
                        } else {
                            // With a server key, the hash is put in front of the password before
                            // encryption, so hash "h1" and password "pw" encrypt "h1pw". The PEM
                            // header and footer are stripped so that only the key body reaches
                            // RsaUtils.
                            String plainText = cipherBaseResModel.hash + password;
                            cipherText = RsaUtils.encryptWithPublicKey(plainText, cipherBaseResModel.cipher_key.replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", ""));
                        }
                        // Any throwable from buildParams ends the attempt with the same -11
                        // failure as a null service map. This includes the checked encoding
                        // exception and a null cipherText, which URLEncoder rejects.
                        try {
                            params = LoginPresenter.this.buildParams(userId, cipherText);
                        } catch (Throwable unused) {
                            final UserInfoModel paramsErrorModel = new UserInfoModel();
                            paramsErrorModel.custom_message = "网络异常，请重试";
                            paramsErrorModel.code = String.valueOf(-11);
                            LoginPresenter.this.logEvent("again_rsa", "account_login", "0", "", paramsErrorModel.code, paramsErrorModel.custom_message);
                            activity.runOnUiThread(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4648, new Class[0], Void.TYPE).isSupported && LoginPresenter.this.isViewAttached()) {
                                        LoginPresenter.this.getView().onLoginFailed(paramsErrorModel);
                                        LoginPresenter.this.getView().hideLoading();
                                    }
                                }
                            });
                            return;
                        }
                        // LoginModel calls onComplete after onSuccess and after onFailure, so this
                        // callback hides loading only in onComplete.
                        LoginPresenter.this.getLoginModel().login(params, new ResultCallback<String>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void onSuccess(String response) {
                                if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4652, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    handleLoginResponse(response);
                                }
                            }

                            // Request-level failures, a non-JSON body or a network error, arrive
                            // here with the message and code LoginModel chose; hideLoading follows
                            // in onComplete.
                            public void onFailure(String customMessage, int errorCode) {
                                if (!PatchProxy.proxy(new Object[]{customMessage, new Integer(errorCode)}, this, changeQuickRedirect, false, 4650, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    UserInfoModel userInfoModel = new UserInfoModel();
                                    userInfoModel.custom_message = customMessage;
                                    userInfoModel.code = String.valueOf(errorCode);
                                    if (LoginPresenter.this.isViewAttached()) {
                                        LoginPresenter.this.getView().onLoginFailed(userInfoModel);
                                    }
                                }
                            }

                            public void onComplete() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4651, new Class[0], Void.TYPE).isSupported && LoginPresenter.this.isViewAttached()) {
                                    LoginPresenter.this.getView().hideLoading();
                                }
                            }

                            // Parses the JSON into UserInfoModel and branches on its code. "0" is
                            // success, -662 and 60010 restart login, and any other code is shown
                            // as a failure. Any throwable, such as a Gson parse error, falls into
                            // the catch and is reported as -11.
                            public void handleLoginResponse(String response) {
                                if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4649, new Class[]{String.class}, Void.TYPE).isSupported) {
                                    try {
                                        UserInfoModel userInfoModel = (UserInfoModel) new Gson().fromJson(response, UserInfoModel.class);
                                        userInfoModel.login_type = "1";
                                        if (TextUtils.equals("0", userInfoModel.code)) {
                                            // When SdkUtils shows a purchase tip, the method
                                            // returns at once: the user is neither stored nor
                                            // reported as logged in.
                                            if (!SdkUtils.showPurchaseTipIfNeeded(userInfoModel, LoginPresenter.this.getView().getContext())) {
                                                // Only a model with both uid and access_key is
                                                // stored, and it is stored as a clone under type "1"
                                                // with the typed userId. onLoginSuccess still fires
                                                // for a model that fails this check.
                                                if (LoginPresenter.this.isValidUser(userInfoModel)) {
                                                    UserDatabase.getInstance(LoginPresenter.this.getView().getContext()).replaceUser(userInfoModel.uid, "1", userId, userInfoModel.clone());
                                                }
                                                if (LoginPresenter.this.isViewAttached()) {
                                                    LoginPresenter.this.getView().onLoginSuccess(userInfoModel);
                                                }
                                            } else {
                                                return;
                                            }
                                        } else if (TextUtils.equals(String.valueOf(-662), userInfoModel.code)) {
                                            // The server sent its own key and hash: log in again with them
                                            CipherBaseResModel cipherBaseResModel = (CipherBaseResModel) new Gson().fromJson(response, CipherBaseResModel.class);
                                            // If the -662 body lacks a key or a hash, the method
                                            // returns without calling the view. Otherwise login
                                            // restarts with i set to 0, so a later 60010 may again
                                            // retry once.
                                            if (cipherBaseResModel != null && !TextUtils.isEmpty(cipherBaseResModel.cipher_key) && !TextUtils.isEmpty(cipherBaseResModel.hash)) {
                                                LoginPresenter.this.login(userId, password, iSecurityService, cipherBaseResModel, 0, activity);
                                                return;
                                            }
                                            return;
                                        } else if (TextUtils.equals(String.valueOf(60010), userInfoModel.code) && i < 1) {
                                            // Retry once with local encryption
                                            LoginPresenter.this.login(userId, password, iSecurityService, (CipherBaseResModel) null, i + 1, activity);
                                            return;
                                        } else {
                                            // Reached for any other code, and for 60010 once i is
                                            // 1 or more. With i = 0, a first 60010 retries with i
                                            // = 1, and a second 60010 lands here. The shown
                                            // message is resolved from server_message, message and
                                            // code.
                                            userInfoModel.custom_message = ErrorMessages.resolveMessage(userInfoModel.server_message, userInfoModel.message, userInfoModel.code);
                                            if (LoginPresenter.this.isViewAttached()) {
                                                LoginPresenter.this.getView().onLoginFailed(userInfoModel);
                                            }
                                        }
                                    } catch (Throwable throwable) {
                                        // Logs the throwable under account_login, then reports
                                        // code -11 with the fixed network-error message, the same
                                        // result the pre-request failures use.
                                        SdkUtils.logError("account_login", throwable);
                                        UserInfoModel errorModel = new UserInfoModel();
                                        errorModel.custom_message = "网络异常，请重试";
                                        errorModel.code = String.valueOf(-11);
                                        if (LoginPresenter.this.isViewAttached()) {
                                            LoginPresenter.this.getView().onLoginFailed(errorModel);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Builds the request map: pwd is the cipher URL-encoded as UTF-8, and version is the Integer
     * 3, which is why the map holds Object values. The checked encoding exception is why run wraps
     * this call in a try.
     */
    public final Map<String, Object> buildParams(String userId, String cipherText) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userId, cipherText}, this, changeQuickRedirect, false, 4642, new Class[]{String.class, String.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("pwd", URLEncoder.encode(cipherText, "UTF-8"));
        hashMap.put("version", 3);
        return hashMap;
    }

    /**
     * The account is checked before the password, so when both are empty only the account prompt
     * is toasted. Returns true only when both are non-empty.
     */
    public final boolean checkInput(String userId, String password) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userId, password}, this, changeQuickRedirect, false, 4639, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.showToast(getLocalizedString("gsc_string_tip_account_input"));
            return false;
        } else if (!TextUtils.isEmpty(password)) {
            return true;
        } else {
            ToastUtils.showToast(getLocalizedString("gsc_string_pwd_input"));
            return false;
        }
    }

    /**
     * True only for a non-null model whose uid and access_key are both non-empty.
     */
    public final boolean isValidUser(UserInfoModel userInfoModel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userInfoModel}, this, changeQuickRedirect, false, 4640, new Class[]{UserInfoModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (userInfoModel == null || TextUtils.isEmpty(userInfoModel.uid) || TextUtils.isEmpty(userInfoModel.access_key)) {
            return false;
        }
        return true;
    }

    /**
     * Looks up a string resource by name through ResourceHelper and reads it from the view's
     * context, so it needs an attached view.
     */
    public final String getLocalizedString(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 4641, new Class[]{String.class}, String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : getView().getContext().getString(ResourceHelper.getStringResId(getView().getContext(), name));
    }

    /**
     * Returns the shared model; the anonymous callbacks reach it through LoginPresenter.this.
     */
    public LoginModel getLoginModel() {
        return this.loginModel;
    }
}
