/*
 * Drives two Apple sign-in steps for an attached AppleLoginView: fetching a login config and
 * logging in with an identity token. Each public entry returns early when the view is detached,
 * shows loading, builds a parameter map and hands it to its request object. The anonymous
 * RequestCallback parses the JSON reply with Gson, reports to the view only while it is attached,
 * and dismisses loading in onComplete. A config reply with code "0" is stored raw in
 * AppleConfigStore, and every config failure path first tries loadCachedConfig, which replays that
 * stored reply. A login reply with code "0" is saved to UserDatabase when it carries a session.
 */
package com.calvalio.apple.mvp;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.apple.model.AppleConfigResModel;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.db.AppleConfigStore;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.utils.RequestParams;
import com.calvalio.base.utils.SdkUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class AppleLoginPresenter extends BasePresenter<AppleLoginView> {
    /**
     * Handed to each PatchProxy.proxy call; an isSupported result makes the method return early,
     * with the proxied value where one is returned.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used by bindAccount to fetch the config; loginRequest below serves login.
     */
    public AppleConfigRequest bindRequest = new AppleConfigRequest();
    public AppleLoginRequest loginRequest = new AppleLoginRequest();

    public void login(String appleToken) {
        // Nothing is sent while no view is attached, so showLoading below has a view to call.
        if (PatchProxy.proxy(new Object[]{appleToken}, this, changeQuickRedirect, false, 3437, new Class[]{String.class}, Void.TYPE).isSupported || isViewDetached()) {
            return;
        }
        getView().showLoading();
        Map<String, Object> pm = buildLoginParams(appleToken);
        loginRequest.requestLogin(pm, new RequestCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 3448, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    UserInfoModel model = new Gson().fromJson(str, UserInfoModel.class);
                    // login_type "3" is set before the code check, so the view gets it on a failed
                    // reply as well; saveUser below stores under the same "3".
                    model.login_type = "3";
                    if (TextUtils.equals("0", model.code)) {
                        RequestParams.disableBdInfo = true;
                        // When the purchase tip is shown (the call returns true), this reply
                        // neither saves the user nor calls onLoginSuccess.
                        if (!SdkUtils.showPurchaseTipIfNeeded(model, getView().getContext())) {
                            // The user is stored only if hasValidSession finds a uid and an
                            // access_key; the view is told of success either way.
                            if (checkSession(AppleLoginPresenter.this, model)) {
                                UserDatabase.getInstance(getView().getContext()).saveUser(model.uid,"3",model.clone());
                            }
                            if (isViewAttached()) {
                                getView().onLoginSuccess(model);
                            }
                        }
                    } else {
                        // A failed reply keeps its parsed model and gets the message ErrorMessages
                        // resolves from server_message, message and code.
                        model.custom_message = ErrorMessages.resolveMessage(model.server_message, model.message, model.code);
                        if (isViewAttached()){
                            getView().onLoginFailure(model);
                        }
                    }
                } catch (Throwable e) {
                    // Any throwable above, such as malformed JSON from Gson, becomes a failure
                    // model with code "-11" and an empty custom message.
                    SdkUtils.logError("apple_login",e);
                    UserInfoModel model = new UserInfoModel();
                    model.custom_message = "";
                    model.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().onLoginFailure(model);
                    }
                }
            }

            @Override
            public void onFailure(String message, int code) {
                if (PatchProxy.proxy(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, 3449, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Transport failures are wrapped in a fresh model; for example, code 500 reaches
                // the view as code "500" with the given message.
                UserInfoModel model = new UserInfoModel();
                model.custom_message = message;
                model.code = String.valueOf(code);
                if (isViewAttached()) {
                    getView().onLoginFailure(model);
                }
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3450, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Loading is dismissed only here; none of the result handlers dismiss it.
                if (isViewAttached()) {
                    getView().dismissLoading();
                }
            }
        });
    }

    public void bindAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3436, new Class[0], Void.TYPE).isSupported || isViewDetached()) {
            return;
        }
        getView().showLoading();
        Map<String, Object> pm = buildBindParams();
        // This requests the config rather than a binding; its result reaches onConfigSuccess or
        // onConfigFailure.
        bindRequest.requestConfig(pm, new RequestCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 3447, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse(str);
            }

            private void handleResponse(String raw) {
                if (PatchProxy.proxy(new Object[]{raw}, this, changeQuickRedirect, false, 3444, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    AppleConfigResModel model = new Gson().fromJson(raw, AppleConfigResModel.class);
                    if (TextUtils.equals("0", model.code)) {
                        // The raw reply, not a re-serialized model, is cached, so loadCachedConfig
                        // later parses exactly what the server sent.
                        AppleConfigStore.getInstance().saveAppleConfig(raw);
                        if (isViewAttached()) {
                            getView().onConfigSuccess(model);
                        }
                    } else {
                        // For a non-zero code, a usable cached config is shown as a success;
                        // onConfigFailure runs only when there is none.
                        if (!fallbackToCache(AppleLoginPresenter.this)) {
                            model.custom_message = ErrorMessages.resolveMessage(model.server_message, model.message, model.code);
                            if (isViewAttached()) {
                                getView().onConfigFailure(model);
                            }
                        }
                    }
                } catch (Throwable config) {
                    // Parse and other errors take the same cache fallback; with no cache, the view
                    // gets code "-11" and an empty message.
                    SdkUtils.logError("apple_login",config);                     if (!fallbackToCache(AppleLoginPresenter.this)) {
                        AppleConfigResModel model = new AppleConfigResModel();
                        model.custom_message = "";
                        model.code = String.valueOf(-11);
                        if (isViewAttached()) {
                            getView().onConfigFailure(model);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String message, int code) {
                if (PatchProxy.proxy(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, 3445, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Transport failures also try the cache first, so a network error with a good
                // cached config still ends in onConfigSuccess.
                if (!fallbackToCache(AppleLoginPresenter.this)) {
                    AppleConfigResModel model = new AppleConfigResModel();
                    model.custom_message = message;
                    model.code = String.valueOf(code);
                    if (isViewAttached()) {
                        getView().onConfigFailure(model);
                    }
                }
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3446, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (isViewAttached()) {
                    getView().dismissLoading();
                }
            }
        });
    }

    /**
     * The config request carries only "version" = "3".
     */
    public final Map<String, Object> buildBindParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3439, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("version", "3");
        return map;
    }

    /**
     * For example, token "abc" gives version=3, apple_type=2 and id_token=abc, plus any extra info
     * added below.
     */
    public final Map<String, Object> buildLoginParams(String appleToken) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{appleToken}, this, changeQuickRedirect, false, 3440, new Class[]{String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("version", "3");
        map.put("apple_type", "2");
        map.put("id_token", appleToken);
        // RequestParams.putBdInfo adds to the map only when AppleConfigStore has an "activate"
        // value.
        if (AppleConfigStore.getInstance().hasValue("activate")) {
            RequestParams.putBdInfo(map);
        }
        return map;
    }

    /**
     * Takes the presenter explicitly so the anonymous callbacks can pass AppleLoginPresenter.this;
     * the body just delegates to loadCachedConfig.
     */
    public static boolean fallbackToCache(AppleLoginPresenter presenter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter}, null, changeQuickRedirect, true, 3442, new Class[]{AppleLoginPresenter.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return presenter.loadCachedConfig();
    }

    /**
     * Returns true only after a non-empty cached reply has parsed with code "0" and been passed to
     * onConfigSuccess. An empty cache, another code or any exception gives false, and the
     * exception is swallowed.
     */
    public final boolean loadCachedConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3441, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            String cache = AppleConfigStore.getInstance().getAppleConfig();
            if (!TextUtils.isEmpty(cache)) {
                AppleConfigResModel model = new Gson().fromJson(cache, AppleConfigResModel.class);
                if (TextUtils.equals("0", model.code)) {
                    getView().onConfigSuccess(model);
                    return true;
                }
            }
        } catch (Throwable cache) {
        }
        return false;
    }

    /**
     * Delegates to hasValidSession on the given presenter; the login callback uses it to decide
     * whether to save the user.
     */
    public static boolean checkSession(AppleLoginPresenter presenter, UserInfoModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter, model}, null, changeQuickRedirect, true, 3443, new Class[]{AppleLoginPresenter.class, UserInfoModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return presenter.hasValidSession(model);
    }

    public final boolean hasValidSession(UserInfoModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 3438, new Class[]{UserInfoModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Needs a non-null model with non-empty uid and access_key; null or "" in either field
        // gives false.
        return model != null && !TextUtils.isEmpty(model.uid) && !TextUtils.isEmpty(model.access_key);
    }
}
