/*
 * Validates a closed-beta code, sends uid, access_key and code through SealBindModel, and turns
 * the reply into a view callback. A reply body is parsed by Gson into BaseResModel, and code "0"
 * means success. Any other code gets custom_message from ErrorMessages.resolveMessage before
 * onActivateFailure. A parse error or other Throwable becomes code -11 with a fixed network
 * message. Transport failures pass their message and code straight through. Loading is shown
 * before the request and hidden in onComplete, and each callback checks that the view is still
 * attached, since the reply arrives after the call returns.
 */
package com.calvalio.activate.mvp;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.utils.SdkUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ActivatePresenter extends BasePresenter<ActivateView>
{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One model instance serves every submission from this presenter.
     */
    public SealBindModel sealBindModel = new SealBindModel();

    public void submitActivation(final String uid, String accessKey, String code) {
        if (!PatchProxy.proxy(new Object[]{uid, accessKey, code}, this, changeQuickRedirect, false, 3192, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            // With a detached view or an empty code the method returns without showing loading or
            // sending anything; isCodeValid shows its own toast.
            if (!this.isViewDetached() && this.isCodeValid(code)) {
                // Only onComplete hides this; SealBindModel calls onComplete after every outcome
                // it reports.
                this.getView().showLoading();
                Map<String, Object> prams = this.buildParams(uid, accessKey, code);
                this.sealBindModel.requestBind(prams, new RequestCallback() {
                    // Not an override of RequestCallback; it is reached only through onSuccess
                    // below.
                    public void handleResponse(String response) {
                        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3196, new Class[]{String.class}, Void.TYPE).isSupported) {
                            try {
                                Gson json = new Gson();
                                BaseResModel resModel = (BaseResModel)json.fromJson(response, BaseResModel.class);
                                // TextUtils.equals tolerates null, so a reply without a code field
                                // takes the failure branch.
                                if (TextUtils.equals("0", resModel.code)) {
                                    if (ActivatePresenter.this.isViewAttached()) {
                                        ActivatePresenter.this.getView().onActivateSuccess(resModel);
                                    }
                                } else {
                                    // The failure message is derived from the server's
                                    // server_message, message and code, so the view can rely on
                                    // custom_message alone.
                                    resModel.custom_message = ErrorMessages.resolveMessage(resModel.server_message, resModel.message, resModel.code);
                                    if (ActivatePresenter.this.isViewAttached()) {
                                        ActivatePresenter.this.getView().onActivateFailure(resModel);
                                    }
                                }
                            } catch (Throwable e) {
                                SdkUtils.logError("test_code", e);
                                BaseResModel resModel = new BaseResModel();
                                // The fixed text asks the user to retry after a network error.
                                resModel.custom_message = "网络异常，请重试";
                                resModel.code = String.valueOf(-11);
                                if (ActivatePresenter.this.isViewAttached()) {
                                    ActivatePresenter.this.getView().onActivateFailure(resModel);
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(String msg, int errorCode) {
                        if (!PatchProxy.proxy(new Object[]{msg, errorCode}, this, changeQuickRedirect, false, 3197, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            BaseResModel resModel = new BaseResModel();
                            // msg and errorCode come from SealBindModel, for example its -10001
                            // for a body that is not a JSON object.
                            resModel.custom_message = msg;
                            resModel.code = String.valueOf(errorCode);
                            if (ActivatePresenter.this.isViewAttached()) {
                                ActivatePresenter.this.getView().onActivateFailure(resModel);
                            }
                        }

                    }

                    @Override
                    public void onComplete() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3198, new Class[0], Void.TYPE).isSupported && ActivatePresenter.this.isViewAttached()) {
                            ActivatePresenter.this.getView().hideLoading();
                        }

                    }

                    @Override
                    public void onSuccess(Object object) {
                        if (!PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 3199, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            // The cast assumes SealBindModel passes the raw body string, which its
                            // onSuccess does.
                            this.handleResponse((String) object);
                        }

                    }
                });
            }

        }
    }

    public final boolean isCodeValid(String code) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 3193, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) (proxyResult.result);
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(this.getStringRes("gsc_string_closed_code"));
            return false;
        } else {
            return true;
        }
    }

    /**
     * The accessToken argument is sent under the key "access_key"; these three keys form the whole
     * request body.
     */
    public final Map<String, Object> buildParams(String uid, String accessToken, String code) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uid, accessToken, code}, this, changeQuickRedirect, false, 3195, new Class[]{String.class, String.class, String.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) (proxyResult.result);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("uid", uid);
            params.put("access_key", accessToken);
            params.put("code", code);
            return params;
        }
    }

    public final String getStringRes(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 3194, new Class[]{String.class}, String.class);
        // Needs an attached view for its Context. Its only caller runs after the isViewDetached
        // check in submitActivation.
        return proxyResult.isSupported ? (String) (proxyResult.result) : this.getView().getContext().getString(ResourceHelper.getStringResId(this.getView().getContext(), name));
    }
}
