/*
 * Loads account info for a uid and turns the outcome into AccountProtectView calls. Loading is
 * shown before the request and hidden in onComplete, and onAccountInfoLoaded is called only for a
 * parsed response whose code is "0". Any other code and any transport failure go to
 * onAccountInfoFailed and are logged with logEvent. The view must be attached first, because
 * loadAccountInfo returns silently when it is detached.
 */
package com.calvalio.account_protect.mvp;

import android.text.TextUtils;

import com.calvalio.account_protect.mvp.modle.AccountProtectResModle;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.RequestCallback;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class AccountProtectPresenter extends BasePresenter<AccountProtectView> {

    public AccountInfoApi accountInfoApi;

    public AccountProtectPresenter() {
        accountInfoApi = new AccountInfoApi();
    }

    /**
     * @param uid 登录账号id
     */
    public void loadAccountInfo(final String uid) {
        // Returns before showLoading, so a detached view is never left with a loading state to
        // hide.
        if (isViewDetached()) {
            return;
        }
        getView().showLoading();
        Map<String, Object> params = buildParams(uid);
        accountInfoApi.requestAccountInfo(params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Gson maps JSON fields onto the model by name; a null code compares unequal to
                // "0" and takes the failure branch.
                AccountProtectResModle accountProtectResModle = new Gson().fromJson(result, AccountProtectResModle.class);
                if (TextUtils.equals("0", accountProtectResModle.code)) {
                    getView().onAccountInfoLoaded(accountProtectResModle);
                } else {
                    // custom_message is resolved from server_message, message and code before the
                    // view sees the model, so the failure callback gets a ready message.
                    accountProtectResModle.custom_message = ErrorMessages.resolveMessage(accountProtectResModle.server_message, accountProtectResModle.message, accountProtectResModle.code);
                    getView().onAccountInfoFailed(accountProtectResModle);
                    logEvent("getUserInfo", "accountProtect", accountProtectResModle.custom_message, uid, accountProtectResModle.code, accountProtectResModle.message);
                }
            }

            @Override
            public void onFailure(String custom_message, int error_code) {
                // Transport failures build an empty model carrying only custom_message; code and
                // message are not set here, and those unset values are what gets logged.
                AccountProtectResModle erroMessage = new AccountProtectResModle();
                erroMessage.custom_message = custom_message;
                getView().onAccountInfoFailed(erroMessage);
                logEvent("getUserInfo", "accountProtect", erroMessage.custom_message, uid, erroMessage.code, erroMessage.message);
            }

            @Override
            public void onComplete() {
                // AccountInfoApi calls this after both success and error, so loading is hidden
                // once per request.
                getView().hideLoading();
            }
        });
    }

    /**
     * 创建请求参数
     */
    public final Map<String, Object> buildParams(String uid) {
        // Sends version "3" alongside the uid; a null uid is stored as is, since HashMap accepts
        // null values.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("version", "3");
        return params;
    }

}
