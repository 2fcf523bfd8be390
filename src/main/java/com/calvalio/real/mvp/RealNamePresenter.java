/*
 * Drives real-name verification for a uid. It validates the inputs on the calling thread and shows
 * loading, then on a pool thread encrypts the ID card number, builds the request and submits it
 * through RealNameModel. The cipher comes from ISecurityService unless a CipherBaseResModel
 * carrying a server key is given; in that case RsaUtils encrypts the hash plus the number with
 * that key. Replies are parsed into RealNameResModel. Success marks the uid verified in
 * UserDatabase, and two codes make submitVerification call itself again. Failures after validation
 * reach the view through onAuthFailure, but only while it is attached.
 */
package com.calvalio.real.mvp;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.CipherBaseResModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.utils.RsaUtils;
import com.calvalio.base.utils.SdkUtils;
import com.calvalio.base.utils.ThreadPoolManager;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.real.model.RealNameResModel;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RealNamePresenter extends BasePresenter<RealNameAuthView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One model per presenter, reused by every submission including the resubmissions made from
     * handleResponse.
     */
    public RealNameModel realNameModel = new RealNameModel();

    /**
     * A null cipherModel means the ID card number is encrypted by securityService. retryCount
     * counts resubmissions after code 60010. activity supplies the UI thread for early failures
     * and the application context for UserDatabase.
     */
    public void submitVerification(String uid, String realName, String idcard, final ISecurityService securityService, final CipherBaseResModel cipherModel, final int retryCount, final Activity activity) {
        if (PatchProxy.proxy(new Object[]{uid, realName, idcard, securityService, cipherModel, new Integer(retryCount), activity}, this, changeQuickRedirect, false, 5605, new Class[]{String.class, String.class, String.class, ISecurityService.class, CipherBaseResModel.class, int.class, Activity.class}, void.class).isSupported) {
            return;
        }
        // Returns silently when no view is attached. Invalid input has already shown a toast
        // inside checkInput, and loading is never shown in either case.
        if (isViewDetached() || !checkInput(realName, idcard)) {
            return;
        }
        getView().showLoading();
        // Final copies let the runnables and callbacks capture the raw name and number so a
        // resubmission can encrypt them again.
        final String idcard2 = idcard;
        final String realName2 = realName;
        ThreadPoolManager.getInstance().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5610, new Class[0], void.class).isSupported) {
                    return;
                }
                String idCardEncrypt;
                Map<String, Object> networkParams;
                if (cipherModel == null) {
                    HashMap<String, String> cipherMap = securityService.rsaGameEncrypt(idcard2);
                    // A null map fails with code -11 and the generic retry message. Because no
                    // request is sent, onComplete never runs, so this runnable hides loading
                    // itself on the UI thread.
                    if (cipherMap == null) {
                        final RealNameResModel model = new RealNameResModel();
                        model.custom_message = "网络异常，请重试";
                        model.code = String.valueOf(-11);
                        Activity activity2 = activity;
                        final RealNameResModel realNameResModel = model;
                        activity2.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5612, new Class[0], void.class).isSupported && RealNamePresenter.this.isViewAttached()) {
                                    RealNamePresenter.this.getView().onAuthFailure(realNameResModel);
                                    RealNamePresenter.this.getView().hideLoading();
                                }
                            }
                        });
                        return;
                    }
                    // A null or empty cipher fails with the service's own rsa_message and
                    // rsa_code. If rsa_code is absent, String.valueOf turns the null into the text
                    // "null" as the code.
                    idCardEncrypt = cipherMap.get("rsa_cipher_str");
                    if (TextUtils.isEmpty(idCardEncrypt)) {
                        final RealNameResModel model2 = new RealNameResModel();
                        model2.custom_message = cipherMap.get("rsa_message");
                        model2.code = String.valueOf(cipherMap.get("rsa_code"));
                        Activity activity3 = activity;
                        final RealNameResModel realNameResModel2 = model2;
                        activity3.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5611, new Class[0], void.class).isSupported && RealNamePresenter.this.isViewAttached()) {
                                    RealNamePresenter.this.getView().onAuthFailure(realNameResModel2);
                                    RealNamePresenter.this.getView().hideLoading();
                                }
                            }
                        });
                        return;
                    }
                } else {
                    // Only the two PEM marker lines are removed, leaving the key body. The hash is
                    // prepended to the number; for example, hash "h1" and number "123" encrypt
                    // "h1123".
                    String idCardEncrypt2 = cipherModel.cipher_key.replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", "");
                    idCardEncrypt = RsaUtils.encryptWithPublicKey(cipherModel.hash + idcard2, idCardEncrypt2);
                }
                // Any exception while building parameters ends in the same -11 failure as a null
                // cipher map, again hiding loading here.
                try {
                    networkParams = RealNamePresenter.this.buildParams(uid, realName2, idCardEncrypt);
                } catch (Throwable e) {
                    RealNameResModel model3 = new RealNameResModel();
                    model3.custom_message = "网络异常，请重试";
                    model3.code = String.valueOf(-11);
                    Activity activity4 = activity;
                    final RealNameResModel realNameResModel3 = model3;
                    activity4.runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5613, new Class[0], void.class).isSupported && RealNamePresenter.this.isViewAttached()) {
                                RealNamePresenter.this.getView().onAuthFailure(realNameResModel3);
                                RealNamePresenter.this.getView().hideLoading();
                            }
                        }
                    });
                    return;
                }
                // From this point, loading is hidden by onComplete rather than by the
                // early-failure runnables.
                RealNamePresenter.this.realNameModel.submitRealName(networkParams, new RequestCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(Object str) {
                        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 5617, new Class[]{Object.class}, void.class).isSupported) {
                            handleResponse((String) str);
                        }
                    }

                    @Override
                    public void onFailure(String str, int i) {
                        if (PatchProxy.proxy(new Object[]{str, new Integer(i)}, this, changeQuickRedirect, false, 5615, new Class[]{String.class, int.class}, void.class).isSupported) {
                            return;
                        }
                        // Wraps the message and code from RealNameModel. Loading is not hidden
                        // here because onComplete follows.
                        RealNameResModel model3 = new RealNameResModel();
                        model3.custom_message = str;
                        model3.code = String.valueOf(i);
                        if (RealNamePresenter.this.isViewAttached()) {
                            RealNamePresenter.this.getView().onAuthFailure(model3);
                        }
                    }

                    public void handleResponse(String result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5614, new Class[]{String.class}, void.class).isSupported) {
                            return;
                        }
                        try {
                            CipherBaseResModel cipherModel2;
                            RealNameResModel model3 = new Gson().fromJson(result, RealNameResModel.class);
                            // Branches on the code. "0" succeeds. -662 with a non-empty cipher_key
                            // and hash resubmits with that key and retryCount reset to 0. 60010
                            // resubmits with local encryption while retryCount is below 1. For
                            // example, retryCount 0 with reply 60010 resubmits with 1; a second
                            // 60010 fails the 1 < 1 test and falls to the last branch.
                            if (TextUtils.equals("0", model3.code)) {
                                // The uid is stored as verified before attachment is checked, so
                                // it is recorded even if the screen has closed.
                                UserDatabase.getInstance(activity.getApplicationContext()).markRealnameVerified(uid);
                                if (RealNamePresenter.this.isViewAttached()) {
                                    RealNamePresenter.this.getView().onAuthSuccess(model3);
                                }
                            } else if (TextUtils.equals(String.valueOf(-662), model3.code) && (cipherModel2 = new Gson().fromJson(result, CipherBaseResModel.class)) != null && !TextUtils.isEmpty(cipherModel2.cipher_key) && !TextUtils.isEmpty(cipherModel2.hash)) {
                                // 服务端下发了加密公钥，使用它重新提交
                                RealNamePresenter.this.submitVerification(uid, realName2, idcard2, securityService, cipherModel2, 0, activity);
                            } else if (TextUtils.equals(String.valueOf(60010), model3.code) && retryCount < 1) {
                                // 重新加密后再试一次
                                RealNamePresenter.this.submitVerification(uid, realName2, idcard2, securityService, null, retryCount + 1, activity);
                            } else {
                                // Replaces any custom_message from the JSON with text derived from
                                // server_message, message and code.
                                model3.custom_message = ErrorMessages.resolveMessage(model3.server_message, model3.message, model3.code);
                                if (RealNamePresenter.this.isViewAttached()) {
                                    RealNamePresenter.this.getView().onAuthFailure(model3);
                                }
                            }
                        } catch (Throwable e) {
                            // Any exception while parsing or branching, such as a body Gson cannot
                            // map, is logged under "real_name" and reported as -11.
                            SdkUtils.logError("real_name", e);
                            RealNameResModel model4 = new RealNameResModel();
                            model4.custom_message = "网络异常，请重试";
                            model4.code = String.valueOf(-11);
                            if (RealNamePresenter.this.isViewAttached()) {
                                RealNamePresenter.this.getView().onAuthFailure(model4);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onSuccess or onFailure for every response that reached
                        // RealNameModel, so loading is hidden once per request.
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5616, new Class[0], void.class).isSupported && RealNamePresenter.this.isViewAttached()) {
                            RealNamePresenter.this.getView().hideLoading();
                        }
                    }
                });
            }
        });
    }

    /**
     * The name is checked first, so when both fields are empty only the name toast appears. Only
     * emptiness is tested.
     */
    public final boolean checkInput(String realName, String idCardNum) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{realName, idCardNum}, this, changeQuickRedirect, false, 5606, new Class[]{String.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showToast(getResString("gsc_string_real_name_input"));
            return false;
        } else if (!TextUtils.isEmpty(idCardNum)) {
            return true;
        } else {
            ToastUtils.showToast(getResString("gsc_string_card_num_input"));
            return false;
        }
    }

    /**
     * Looks up a string resource by its name through ResourceHelper on the view's context. A view
     * must be attached, which submitVerification checks before calling checkInput.
     */
    public final String getResString(String keyEn) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyEn}, this, changeQuickRedirect, false, 5607, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getView().getContext().getString(ResourceHelper.getStringResId(getView().getContext(), keyEn));
    }

    public final Map<String, Object> buildParams(String uid, String realName, String idCard) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uid, realName, idCard}, this, changeQuickRedirect, false, 5608, new Class[]{String.class, String.class, String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        // Flag 2 is Base64.NO_WRAP, so no line break is appended. For example, the bytes of "Li"
        // become "TGk=".
        map.put("real_name", Base64.encodeToString(realName.getBytes("UTF-8"), 2));
        // Cipher text may contain '+', '/' and '='; for example, "a+b=" becomes "a%2Bb%3D". A null
        // idCard throws here, and run() reports that as -11.
        String idCardEncoded = URLEncoder.encode(idCard, "UTF-8");
        map.put("id_card", idCardEncoded);
        // The value "3" matches the v3 endpoint that RealNameModel calls.
        map.put("version", "3");
        return map;
    }
}
