/*
 * Exchanges an SSO code or access key for a user session. doLogin builds the request parameters,
 * sends them through TokenExchangePresenter, parses the JSON reply into a UserInfoModel and
 * reports success or error to the view. The loading indicator is shown before the request and
 * hidden in onComplete. A successful login with a valid model is also saved to UserDatabase.
 */
package com.calvalio.oauth_login.mvp;

import android.text.TextUtils;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.RequestParams;
import com.calvalio.base.utils.SdkUtils;
import com.calvalio.base.db.AppleConfigStore;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.RequestCallback;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class OAuthLoginPresenter extends BasePresenter<OAuthLoginView> {

    public TokenExchangePresenter tokenExchanger;
    public OAuthLoginPresenter() {
        tokenExchanger = new TokenExchangePresenter();
    }

    /**
     * keyType "2" maps to exchange type 11 and any other value maps to 10. For example, ("k", "0")
     * gives {access_key=k, key_type=0, version=3, acct_exchange_type=10}.
     */
    public final Map<String, Object> buildLoginParams(String accessKey, String keyType) {
      
        Map<String, Object> map = new HashMap<>();
        map.put("access_key", accessKey);
        map.put("key_type", keyType);
        map.put("version", "3");
        if (TextUtils.equals(keyType, "2")) {
            map.put("acct_exchange_type", "11");
        } else {
            map.put("acct_exchange_type", "10");
        }
        // Extra request info is added only when the config store holds an 'activate' value.
        if (AppleConfigStore.getInstance().hasValue("activate")) {
           
            RequestParams.putBdInfo(map);
        }


        return map;
    }

    /**
     * model 是否合法
     */
    public final boolean isValidModel(UserInfoModel model) {
        // A model with an empty uid or access_key is not cached, but success is still reported to
        // the view.
        return model != null && !TextUtils.isEmpty(model.uid) && !TextUtils.isEmpty(model.access_key);
    }

    public void doLogin(final String accessKey, String loginType) {
        // With the view detached, no request is sent and no loading is shown.
        if (!isViewDetached()) {
            getView().showLoading();
            Map<String, Object> map = buildLoginParams(accessKey, loginType);
            tokenExchanger.requestTokenExchange(map, new RequestCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    try {

                        UserInfoModel model = new Gson().fromJson(data, UserInfoModel.class);
                        // The login type is set to "4" whatever loginType was passed; the cache
                        // entry below uses the same "4".
                        model.login_type = "4";
                        if (TextUtils.equals("0", model.code)) { // 成功
                            RequestParams.disableBdInfo = true;
                            // When a purchase tip is shown, the user is neither saved nor reported
                            // as logged in here.
                            if (!SdkUtils.showPurchaseTipIfNeeded(model, getView().getContext())) {
                /*储存到缓存*/
                                if (isValidModel(model)) {
                                    UserDatabase.getInstance(getView().getContext())
                                            .saveUser(model.uid, "4", model.clone());
                                }
             
                                if (isViewAttached()) {
                                    getView().onLoginSuccess(model);
                                }
                            }


                        } else {

                            // The text shown to the user is resolved from server_message, message
                            // and code.
                            model.custom_message = ErrorMessages.resolveMessage(model.server_message,
                                    model.message,
                                    model.code);
                            if (isViewAttached()) {
                                getView().onLoginError(model);
                            }

                        }


                    } catch (Throwable t) {
                        // Any exception while handling the reply becomes code -11. That includes a
                        // null model, which Gson returns for empty input and which then fails on
                        // login_type.
                        SdkUtils.logError("bl_oauth_login", t);
                        UserInfoModel model = new UserInfoModel();
                        model.custom_message = "网络异常，请重试";
                        model.code = String.valueOf(-11);
                        if (isViewAttached()) {
                            getView().onLoginError(model);
                        }
                    }
                }

                @Override
                public void onFailure(String errMsg, int errNo) {
                    // Transport and non-JSON failures pass errNo through as the model code, so
                    // onLoginError compares it with its known codes.
                    UserInfoModel model = new UserInfoModel();
                    model.custom_message = errMsg;
                    model.code = String.valueOf(errNo);
                    if (isViewAttached()) {
                        getView().onLoginError(model);
                    }

                }

                @Override
                public void onComplete() {
                    // onComplete runs after both success and failure, so the loading indicator is
                    // hidden either way.
                    if (isViewAttached()) {
                        getView().hideLoading();
                    }
                }
            });

        }
    }
}
