/*
 * Drives the real-name screen. submitRealName validates the name and ID, encrypts the ID on a pool
 * thread and sends it through RealNameAuthModel, then reports onAuthSuccess or onAuthFailed to the
 * RealNameView. queryAccessKey sends an access key through ConfirmAuthModel and reports
 * onAuthReminder or onAuthNotice. The ID is encrypted by ISecurityService, or, when a
 * CipherBaseResModel is given, with its RSA public key over its hash followed by the ID. Server
 * replies can restart submitRealName, either with a new cipher key or once more, counted by
 * retryCount.
 */
package com.calvalio.real_modify.mvp;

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
import com.calvalio.real_modify.model.RealNameResModel;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RealNamePresenter extends BasePresenter<RealNameView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One model per request kind, created with the presenter and reused for every submission and
     * retry.
     */
    public RealNameAuthModel realNameModel = new RealNameAuthModel();
    public ConfirmAuthModel confirmAuthModel = new ConfirmAuthModel();

    /**
     * Static wrapper over buildRequestParams, called from the background Runnable. It adds only
     * the PatchProxy check.
     */
    public static Map createRequestParams(RealNamePresenter presenter, String uid, String realName, String idCard) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter, uid, realName, idCard}, null, changeQuickRedirect, true, 5674, new Class[]{RealNamePresenter.class, String.class, String.class, String.class}, Map.class);
        return result.isSupported ? (Map) result.result : presenter.buildRequestParams(uid, realName, idCard);
    }

    public static RealNameAuthModel getRealNameModel(RealNamePresenter presenter) {
        return presenter.realNameModel;
    }

    public final String getResString(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 5672, new Class[]{String.class}, String.class);
        // Finds a string resource by its name at run time through ResourceHelper, then loads it
        // from the view's Context. This needs an attached view, which callers of validateInput
        // have already checked.
        return result.isSupported ? (String) result.result : getView().getContext().getString(ResourceHelper.getStringResId(getView().getContext(), str));
    }

    public void submitRealName(final String uid, final String realName, final String idCard, final ISecurityService securityService, final CipherBaseResModel cipherModel, final int retryCount, final Activity activity) {
        // Returns without showing loading if the call is patched, if the view is detached, or if
        // validateInput rejects the input (validateInput shows its own toast).
        if (PatchProxy.proxy(new Object[]{uid, realName, idCard, securityService, cipherModel, new Integer(retryCount), activity}, this, changeQuickRedirect, false, 5669, new Class[]{String.class, String.class, String.class, ISecurityService.class, CipherBaseResModel.class, Integer.TYPE, Activity.class}, Void.TYPE).isSupported || isViewDetached() || !validateInput(realName, idCard)) return;
        // Loading stays visible until a failure path below or the request's onComplete hides it.
        getView().showLoading();
        // Encryption and parameter building run on the pool thread. Failures found here reach the
        // view only through activity.runOnUiThread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5675, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                String hash;
                // With no server-supplied cipher, the security service encrypts the ID card. Its
                // map holds the cipher under rsa_cipher_str, or an error under rsa_message and
                // rsa_code.
                if (cipherModel == null) {
                    HashMap<String, String> encryptResult = securityService.rsaGameEncrypt(idCard);
                    // A null map is reported as code -11 with a fixed retry message. The UI
                    // runnable checks attachment again because the screen may close while
                    // encryption runs.
                    if (encryptResult == null) {
                        final RealNameResModel resModel = new RealNameResModel();
                        resModel.custom_message = "网络异常，请重试";
                        resModel.code = String.valueOf(-11);
                        activity.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override // java.lang.Runnable
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5677, new Class[0], Void.TYPE).isSupported || !RealNamePresenter.this.isViewAttached()) {
                                    return;
                                }
                                RealNamePresenter.this.getView().onAuthFailed(resModel);
                                RealNamePresenter.this.getView().hideLoading();
                            }
                        });
                        return;
                    }
                    hash = encryptResult.get("rsa_cipher_str");
                    // An empty cipher shows the service's own message and code instead. A missing
                    // rsa_code becomes the text "null" through String.valueOf.
                    if (TextUtils.isEmpty(hash)) {
                        final RealNameResModel resModel = new RealNameResModel();
                        resModel.custom_message = encryptResult.get("rsa_message");
                        resModel.code = String.valueOf(encryptResult.get("rsa_code"));
                        activity.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override // java.lang.Runnable
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5676, new Class[0], Void.TYPE).isSupported || !RealNamePresenter.this.isViewAttached()) {
                                    return;
                                }
                                RealNamePresenter.this.getView().onAuthFailed(resModel);
                                RealNamePresenter.this.getView().hideLoading();
                            }
                        });
                        return;
                    }
                } else {
                    // The PEM begin and end markers are stripped from the server key. The
                    // plaintext is the server hash followed by the ID card: hash "h1" and ID "X"
                    // encrypt "h1X".
                    hash = RsaUtils.encryptWithPublicKey(cipherModel.hash + idCard, cipherModel.cipher_key.replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", ""));
                }
                Map<String, Object> params;
                try {
                    // The cipher text takes the idCard slot, so buildRequestParams URL-encodes the
                    // cipher and not the raw ID.
                    params = RealNamePresenter.createRequestParams(RealNamePresenter.this, uid, realName, hash);
                } catch (Throwable e) {
                    final RealNameResModel resModel = new RealNameResModel();
                    resModel.custom_message = "网络异常，请重试";
                    resModel.code = String.valueOf(-11);
                    activity.runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // java.lang.Runnable
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5678, new Class[0], Void.TYPE).isSupported || !RealNamePresenter.this.isViewAttached()) {
                                return;
                            }
                            RealNamePresenter.this.getView().onAuthFailed(resModel);
                            RealNamePresenter.this.getView().hideLoading();
                        }
                    });
                    return;
                }
                // Unlike the failures above, the view calls in this callback are not wrapped in
                // runOnUiThread.
                RealNamePresenter.getRealNameModel(RealNamePresenter.this).verifyRealName(params, new RequestCallback<String>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void handleResponse(String response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5679, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        try {
                            // The reply is parsed as RealNameResModel to read its code. Bad JSON,
                            // or a null model failing at resModel.code, falls into the catch
                            // below.
                            RealNameResModel resModel = (RealNameResModel) new Gson().fromJson(response, RealNameResModel.class);
                            CipherBaseResModel newCipherModel;
                            // The branches are checked in order. "0" succeeds. A -662 reply that
                            // carries both cipher_key and hash resubmits with that cipher and
                            // resets retryCount to 0. A 60010 reply resubmits through the security
                            // service only while retryCount is below 1. Trace: a first call with 0
                            // gets 60010 and retries with 1; a second 60010 fails the check 1 < 1
                            // and falls to the last branch.
                            if (TextUtils.equals("0", resModel.code)) {
                                // The uid is marked verified before the attachment check, so it is
                                // saved even when no view shows the result.
                                UserDatabase.getInstance(activity.getApplicationContext()).markRealnameVerified(uid);
                                if (RealNamePresenter.this.isViewAttached()) {
                                    RealNamePresenter.this.getView().onAuthSuccess(resModel);
                                }
                            } else if (TextUtils.equals(String.valueOf(-662), resModel.code) && (newCipherModel = (CipherBaseResModel) new Gson().fromJson(response, CipherBaseResModel.class)) != null && !TextUtils.isEmpty(newCipherModel.cipher_key) && !TextUtils.isEmpty(newCipherModel.hash)) {
                                // Resubmit, encrypting with the cipher key sent in this response
                                RealNamePresenter.this.submitRealName(uid, realName, idCard, securityService, newCipherModel, 0, activity);
                            } else if (TextUtils.equals(String.valueOf(60010), resModel.code) && retryCount < 1) {
                                // Resubmit once with the security service's encryption
                                RealNamePresenter.this.submitRealName(uid, realName, idCard, securityService, null, retryCount + 1, activity);
                            } else {
                                // Every other code, including a -662 reply without cipher_key or
                                // hash, fails here. resolveMessage builds custom_message from
                                // server_message, message and code.
                                resModel.custom_message = ErrorMessages.resolveMessage(resModel.server_message, resModel.message, resModel.code);
                                if (RealNamePresenter.this.isViewAttached()) {
                                    RealNamePresenter.this.getView().onAuthFailed(resModel);
                                }
                            }
                        } catch (Throwable e) {
                            // Parse and runtime errors are logged under the real_name tag and
                            // shown as the generic -11 failure.
                            SdkUtils.logError("real_name", e);
                            RealNameResModel resModel = new RealNameResModel();
                            resModel.custom_message = "网络异常，请重试";
                            resModel.code = String.valueOf(-11);
                            if (RealNamePresenter.this.isViewAttached()) {
                                RealNamePresenter.this.getView().onAuthFailed(resModel);
                            }
                        }
                    }

                    @Override // com.calvalio.base.mvp.RequestCallback
                    public void onFailure(String message, int code) {
                        if (PatchProxy.proxy(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, 5680, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Wraps the failure text and code in a RealNameResModel so the view gets
                        // one shape for every failure. onComplete hides loading afterwards, not
                        // this method.
                        RealNameResModel resModel = new RealNameResModel();
                        resModel.custom_message = message;
                        resModel.code = String.valueOf(code);
                        if (RealNamePresenter.this.isViewAttached()) {
                            RealNamePresenter.this.getView().onAuthFailed(resModel);
                        }
                    }

                    @Override // com.calvalio.base.mvp.RequestCallback
                    public void onComplete() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5681, new Class[0], Void.TYPE).isSupported || !RealNamePresenter.this.isViewAttached()) {
                            return;
                        }
                        // Hides loading for the sent request; the model calls this after both
                        // onSuccess and onFailure.
                        RealNamePresenter.this.getView().hideLoading();
                    }

                    @Override // com.calvalio.base.mvp.RequestCallback
                    public void onSuccess(String str) {
                        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 5682, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleResponse(str);
                    }
                });
            }
        });
    }

    public void queryAccessKey(String accessKey) {
        // Uses the same guard as submitRealName but does no input validation. An empty or null
        // accessKey is still put into the params.
        if (PatchProxy.proxy(new Object[]{accessKey}, this, changeQuickRedirect, false, 5670, new Class[]{String.class}, Void.TYPE).isSupported || isViewDetached()) return;
        getView().showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("access_key", accessKey);
        confirmAuthModel.confirmAuth(params, new RequestCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5683, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    RealNameResModel resModel = (RealNameResModel) new Gson().fromJson(response, RealNameResModel.class);
                    // Code "0" leads to onAuthReminder. Any other code, a parse failure or a
                    // network failure leads to onAuthNotice, so this flow never calls
                    // onAuthFailed.
                    if (TextUtils.equals("0", resModel.code)) {
                        if (RealNamePresenter.this.isViewAttached()) {
                            RealNamePresenter.this.getView().onAuthReminder(resModel);
                        }
                    } else {
                        resModel.custom_message = ErrorMessages.resolveMessage(resModel.server_message, resModel.message, resModel.code);
                        if (RealNamePresenter.this.isViewAttached()) {
                            RealNamePresenter.this.getView().onAuthNotice(resModel);
                        }
                    }
                } catch (Throwable e) {
                    // A reply that cannot be parsed becomes a -11 notice, not a reminder.
                    SdkUtils.logError("real_name", e);
                    RealNameResModel resModel = new RealNameResModel();
                    resModel.custom_message = "网络异常，请重试";
                    resModel.code = String.valueOf(-11);
                    if (RealNamePresenter.this.isViewAttached()) {
                        RealNamePresenter.this.getView().onAuthNotice(resModel);
                    }
                }
            }

            @Override // com.calvalio.base.mvp.RequestCallback
            public void onFailure(String message, int code) {
                if (PatchProxy.proxy(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, 5684, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                RealNameResModel resModel = new RealNameResModel();
                resModel.custom_message = message;
                resModel.code = String.valueOf(code);
                if (RealNamePresenter.this.isViewAttached()) {
                    RealNamePresenter.this.getView().onAuthNotice(resModel);
                }
            }

            @Override // com.calvalio.base.mvp.RequestCallback
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5685, new Class[0], Void.TYPE).isSupported || !RealNamePresenter.this.isViewAttached()) {
                    return;
                }
                // Hides loading once the confirmation call ends, whatever the outcome.
                RealNamePresenter.this.getView().hideLoading();
            }

            @Override // com.calvalio.base.mvp.RequestCallback
            public void onSuccess(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 5686, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse(str);
            }
        });
    }

    public final boolean validateInput(String realName, String idCard) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{realName, idCard}, this, changeQuickRedirect, false, 5671, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) return (boolean) result.result;
        // The checks run in order, so an empty name is reported before an empty ID and only one
        // toast appears. TextUtils.isEmpty also treats null as empty.
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showToast(getResString("gsc_string_real_name_input"));
            return false;
        }
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.showToast(getResString("gsc_string_card_num_input"));
            return false;
        }
        return true;
    }

    public final Map<String, Object> buildRequestParams(String uid, String realName, String idCard) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uid, realName, idCard}, this, changeQuickRedirect, false, 5673, new Class[]{String.class, String.class, String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // Builds the v3 form. uid is passed as given, real_name is UTF-8 Base64 with flag 2
        // (NO_WRAP, so no line breaks), id_card is UTF-8 URL-encoded, and version is fixed at "3".
        // Example: realName "Ab" becomes "QWI=".
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("real_name", Base64.encodeToString(realName.getBytes("UTF-8"), 2));
        params.put("id_card", URLEncoder.encode(idCard, "UTF-8"));
        params.put("version", "3");
        return params;
    }
}
